package playlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U playlist (#EXTM3U, then #EXTINF lines with tvg-* and group-title attributes, each
 * followed by its stream address) into PlaylistItems. Text that does not start with #EXTM3U gives
 * an empty list.
 */
public final class M3uParser {
    /**
     * name="value" pairs. Names hold letters, digits, _ and -, and values cannot contain a quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private M3uParser() {
    }

    public static List<PlaylistItem> parse(Reader source) throws IOException {
        List<PlaylistItem> items = new ArrayList<>();
        BufferedReader reader = new BufferedReader(source);
        String line = reader.readLine();
        // A leading byte order mark is dropped before the header check. An empty source gives an
        // empty list.
        if (line == null || !line.replace("\uFEFF", "").trim().startsWith("#EXTM3U")) {
            return items;
        }
        PlaylistItem item = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                // A new #EXTINF replaces any pending one that had no address yet.
                item = readInfo(line);
            } else if (line.startsWith("#EXTGRP:")) {
                // group-title comes first. #EXTGRP only fills a group that is still missing.
                if (item != null && item.group == null) {
                    // 8 is the length of "#EXTGRP:".
                    item.group = line.substring(8).trim();
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                if (item == null) {
                    // An address with no #EXTINF before it still becomes an item, named after the
                    // address.
                    item = new PlaylistItem();
                }
                if (item.name == null || item.name.isEmpty()) {
                    item.name = line;
                }
                item.url = line;
                items.add(item);
                // Cleared, so the next address needs info of its own.
                item = null;
            }
        }
        return items;
    }

    /** The attributes and the title (after the first comma outside quotes) of an #EXTINF line. */
    private static PlaylistItem readInfo(String line) {
        int comma = -1;
        boolean quoted = false;
        // Stops at the first comma outside quotes, so a comma in a value does not cut the title.
        for (int i = 0; i < line.length() && comma < 0; i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                comma = i;
            }
        }
        String attributes = comma < 0 ? line : line.substring(0, comma);
        Map<String, String> values = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(attributes);
        while (matcher.find()) {
            // Names are lower-cased, so TVG-NAME matches too. A repeated name keeps its last
            // value.
            values.put(matcher.group(1).toLowerCase(), matcher.group(2));
        }
        PlaylistItem item = new PlaylistItem();
        // Example: #EXTINF:-1 tvg-name="A, B",News gives the title "News".
        item.name = comma < 0 ? "" : line.substring(comma + 1).trim();
        if (item.name.isEmpty()) {
            // May still be null. parse then names the item after its address.
            item.name = values.get("tvg-name");
        }
        item.group = values.get("group-title");
        item.logo = values.get("tvg-logo");
        return item;
    }
}
