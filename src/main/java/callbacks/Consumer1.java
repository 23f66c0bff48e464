package callbacks;

/**
 * The single-choice lists' callback (ExternalPlayerAdapter, LanguageColorAdapter): told of the row
 * chosen, and whether it was clicked (true) or only focused (false).
 */
public interface Consumer1 {
    void onPlayerSelected(int position, boolean clicked);
}
