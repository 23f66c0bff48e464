// Stand-in for Firebase's ComponentContainer.
package di;

/** Looks up a component by its type. */
public interface ComponentLookup {
    <T> T lookup(Class<T> type);
}
