package rendaNor.app4k.models;

import java.util.List;

/**
 * The portal's EPG answer for one channel.
 */
public class CatchUpEpgResponse {
    private List<CatchUpEpg> epg_listings;

    /**
     * Null when the answer has no epg_listings; the field name must match that JSON key.
     */
    public List<CatchUpEpg> getEpg_listings() {
        return epg_listings;
    }
}
