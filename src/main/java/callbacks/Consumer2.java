package callbacks;

import kotlin.jvm.functions.Function1;

/**
 * The multi-select list's callback (MultiSelectAdapter): it is given the position of the row that
 * took the focus.
 */
public interface Consumer2 extends Function1 {
}
