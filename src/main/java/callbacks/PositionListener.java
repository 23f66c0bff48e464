package callbacks;

/**
 * The single-choice lists' callback (ExternalPlayerAdapter, LanguageColorAdapter): told of the row
 * chosen, and whether it was clicked (true) or only focused (false).
 */
public interface PositionListener {
    /**
     * position is the row's index in the list. clicked tells a click from a move of focus.
     */
    void onPositionSelected(int position, boolean clicked);
}
