package rendaNor.app4k.base.helper;

import java.util.List;

import r9.a_2;

/**
 * Holds List<String> in its superclass signature; behaves the same as the other string-list
 * subclasses.
 */
class StringListTypeTokenB extends a_2<List<String>> {
    public StringListTypeTokenB() {}
}
