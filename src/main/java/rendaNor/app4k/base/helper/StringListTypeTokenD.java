package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

/**
 * List<String> holder used at its own call site; no behaviour beyond the superclass.
 */
class StringListTypeTokenD extends a_2<List<String>> {
    public StringListTypeTokenD() {}
}
