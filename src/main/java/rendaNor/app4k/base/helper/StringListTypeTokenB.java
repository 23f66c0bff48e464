package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Holds List<String> in its superclass signature; behaves the same as the other string-list
 * subclasses.
 */
class StringListTypeTokenB extends TypeToken<List<String>> {
    public StringListTypeTokenB() {}
}
