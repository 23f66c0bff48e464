package listeners;

/**
 * Told of an action on a list row: what the four values are depends on the implementer's kind.
 */
public interface ItemActionListener {
    /**
     * Callers cast the values by kind. Some kinds may leave values unused.
     */
    void onItemAction(Object o1, Object o2, Object o3, Object o4);
}
