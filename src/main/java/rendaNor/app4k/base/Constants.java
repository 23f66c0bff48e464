package rendaNor.app4k.base;

/**
 * The episode subtitle search: the address the TMDB id and the season and episode numbers are
 * appended to, and the key sent with it. The address is a hidden value this build does not hold,
 * so it stays null; the key is the one the movie search sends.
 */
public final class Constants {
    /**
     * Not final and left null here, so it must be set before an episode search uses it.
     */
    public static String OPEN_SUBTITLE_SERIES_APIE;
    public static final String OPEN_SUBTITLE_SERIES_APIP = NativeBridge2.secretP;
}
