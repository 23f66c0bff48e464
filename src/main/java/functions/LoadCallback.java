package functions;

import kotlin.jvm.functions.Function0;

/**
 * The action run once something has loaded or been saved; load() is the same call.
 */
public interface LoadCallback extends Function0 {
    default Object load() {
        return invoke();
    }
}
