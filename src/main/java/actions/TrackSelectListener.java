/*
 * Receives the position picked in a track list.
 */
package actions;

public interface TrackSelectListener {

    void onIndexSelected(int index);
}
