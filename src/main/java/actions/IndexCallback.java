/*
 * Receives a chosen list position as an int index.
 */
package actions;

public interface IndexCallback {
    void onIndexSelected(int index);
}
