package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * List<String> holder used at its own call site; no behaviour beyond the superclass.
 */
class StringListTypeTokenD extends TypeToken<List<String>> {
    public StringListTypeTokenD() {}
}
