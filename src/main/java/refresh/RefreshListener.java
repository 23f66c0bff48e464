package refresh;

/**
 * Told that a saved order changed, so the lists showing it are drawn again.
 */
public interface RefreshListener {
    /**
     * Carries no data, so the listener must read the changed order itself.
     */
    void onRefresh();
}
