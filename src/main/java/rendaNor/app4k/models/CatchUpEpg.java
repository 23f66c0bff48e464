package rendaNor.app4k.models;

import app.util.AppUtils;

/**
 * One programme of a channel's EPG, as the portal lists it: title and description in base64,
 * start as "yyyy-MM-dd HH:mm:ss", start and stop in epoch seconds, and the now-playing and
 * archive flags (1 = yes).
 */
public class CatchUpEpg {
    private String id;
    private String title;
    private String description;
    private String start;
    private long start_timestamp;
    private long stop_timestamp;
    private int now_playing;
    private int has_archive;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public int getHas_archive() {
        return has_archive;
    }

    /**
     * How far the programme has run now, from 0 to 100.
     */
    public int getProgress() {
        // A length of zero or less returns 0, which avoids dividing by zero for empty or reversed
        // programmes.
        long length = stop_timestamp - start_timestamp;
        if (length <= 0) {
            return 0;
        }
        long elapsed = System.currentTimeMillis() / 1000L - start_timestamp;
        // Clamped to 0..100, so the result is 0 before the start and 100 after the stop. Example:
        // 1800 of 3600 seconds gives 50.
        return (int) Math.max(0L, Math.min(100L, elapsed * 100L / length));
    }

    /**
     * The programme's length, for example "1h 30m".
     */
    public String getReadableDuration() {
        // The duration is in seconds, so it is multiplied by 1000 for formatDuration, and the
        // result is trimmed.
        return AppUtils.formatDuration((stop_timestamp - start_timestamp) * 1000L, true, true).trim();
    }

    /**
     * The portal's catch-up address of this programme:
     * server/timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/streamId.ts.
     */
    public String getUrl(String server, String username, String password, String streamId) {
        // Whole minutes, rounded down: 5400 seconds gives 90.
        long minutes = (stop_timestamp - start_timestamp) / 60L;
        // start must hold at least "yyyy-MM-dd HH:mm" (16 characters), otherwise substring throws;
        // "yyyy-MM-dd 20:30:00" becomes "yyyy-MM-dd:20-30".
        String begin = start.substring(0, 10) + ":" + start.substring(11, 16).replace(':', '-');
        return server + "/timeshift/" + username + "/" + password + "/" + minutes + "/" + begin + "/"
                + streamId + ".ts";
    }
}
