package rendaNor.app4k.base.helper;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Empty subclass so the generic argument List<String> survives erasure through the superclass
 * signature.
 */
class StringListTypeTokenA extends TypeToken<List<String>> {
    public StringListTypeTokenA() {}
}
