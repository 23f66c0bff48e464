// Stand-in for Kotlin's CoroutineSingletons.
package intrinsics;

/** Markers of coroutine states. */
public enum SuspendState {
    COROUTINE_SUSPENDED
}
