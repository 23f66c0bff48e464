package rendaNor.app4k.models;

/**
 * The subtitle service's login, kept in the preferences as JSON: its token authorises downloads.
 */
public class SubtitleLoginModel {
    /**
     * Null when the stored JSON has no token key.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
