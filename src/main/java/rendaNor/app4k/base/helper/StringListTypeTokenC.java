package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

/**
 * Another List<String> holder; each call site uses its own subclass of a_2.
 */
class StringListTypeTokenC extends a_2<List<String>> {
    public StringListTypeTokenC() {}
}
