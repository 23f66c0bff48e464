/*
 * Immutable holder that pairs a MainPresenter with an integer index.
 */
package app.settings;

public final class OwnerIndex {
    public final MainPresenter owner;

    public final int index;

    public OwnerIndex(MainPresenter owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
