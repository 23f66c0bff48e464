package rendaNor.app4k.base.helper;

import java.util.List;

/**
 * A subclass so that List<String> stays as its superclass type argument.
 */
class StringListToken1 extends r9.a_2<List<String>> {
    public StringListToken1() {}
}
