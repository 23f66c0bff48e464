package playlist;

/**
 * One entry of an M3U playlist: its stream address, display name, group (group-title) and logo
 * (tvg-logo).
 */
public final class PlaylistItem {
    /**
     * All four fields are public and set from outside; nothing here checks them.
     */
    public String url;
    public String name;
    public String group;
    public String logo;

    /**
     * Returns the display name as stored, null included.
     */
    public String getName() {
        return name;
    }
}
