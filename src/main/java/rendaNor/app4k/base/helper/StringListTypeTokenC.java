package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Another List<String> holder; each call site uses its own subclass of a_2.
 */
class StringListTypeTokenC extends TypeToken<List<String>> {
    public StringListTypeTokenC() {}
}
