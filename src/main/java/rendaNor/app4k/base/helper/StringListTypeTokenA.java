package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

/**
 * Empty subclass so the generic argument List<String> survives erasure through the superclass
 * signature.
 */
class StringListTypeTokenA extends a_2<List<String>> {
    public StringListTypeTokenA() {}
}
