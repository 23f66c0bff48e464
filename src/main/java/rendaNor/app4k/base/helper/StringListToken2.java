package rendaNor.app4k.base.helper;

import java.util.List;

/**
 * Same type argument as StringListToken1; each use keeps its own class.
 */
class StringListToken2 extends com.google.gson.reflect.TypeToken<List<String>> {
    public StringListToken2() {}
}
