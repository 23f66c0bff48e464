/*
 * Gives Gson the full generic type List<String>, which a class literal cannot express.
 */
package rendaNor.app4k.base.helper;

import java.util.List;

class StringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
    public StringListToken() {}
}
