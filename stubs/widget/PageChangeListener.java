// Stand-in for a pager's page change callback.
package widget;

/** Told of a pager's scroll state, selected page and scrolling. */
public interface PageChangeListener {
    void onStateChanged(int state);

    void onSelected(int position);

    void onScrolled(int position, float offset);
}
