// Stand-in for the IPTV portal (an Xtream-style player_api.php server), serving a JSON data file.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * A portal on 127.0.0.1: player_api.php answers the login and every action from the data file,
 * get.php gives the same content as an M3U playlist, and the stream addresses (live/, movie/,
 * series/, timeshift/) give a second of silent MPEG-TS audio (an HLS playlist for .m3u8). EPG times
 * in the file are minutes from the start of the current hour, so guide and catch-up stay current.
 */
public final class PortalServer {
    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final String username;
    private final String password;
    private final HttpServer server;
    private final byte[] media = MediaFile.create();

    public PortalServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        username = data.get("username").getAsString();
        password = data.get("password").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a portal serving dataFile at port (0 = any free port). */
    public static PortalServer start(Path dataFile, int port) throws IOException {
        PortalServer portal = new PortalServer(dataFile, port);
        portal.server.start();
        return portal;
    }

    public void stop() {
        server.stop(0);
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /** The portal's M3U address, which the app also reads as the portal's server and account. */
    public String getPlaylistUrl() {
        return getAddress() + "/get.php?username=" + username + "&password=" + password + "&type=m3u_plus";
    }

    /** Usage: PortalServer data-file [port]. */
    public static void main(String[] args) throws IOException {
        PortalServer portal = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("address=" + portal.getAddress());
        System.out.println("username=" + portal.getUsername());
        System.out.println("password=" + portal.getPassword());
        System.out.println("playlist=" + portal.getPlaylistUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/player_api.php")) {
                send(exchange, 200, "application/json", JSON.toJson(answer(query)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get.php")) {
                if (authorized(query.get("username"), query.get("password"))) {
                    send(exchange, 200, "audio/x-mpegurl", playlist().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 401, "text/plain", new byte[0]);
                }
            } else {
                stream(exchange, path.split("/"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean authorized(String user, String pass) {
        return username.equals(user) && password.equals(pass);
    }

    private JsonElement answer(Map<String, String> query) {
        if (!authorized(query.get("username"), query.get("password"))) {
            JsonObject refused = new JsonObject();
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            refused.add("user_info", userInfo);
            return refused;
        }
        String action = query.get("action");
        String category = query.get("category_id");
        if (action == null) {
            return login();
        }
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                return array(action.substring(4));
            case "get_live_streams":
                return inCategory(array("live_streams"), category);
            case "get_vod_streams":
                return inCategory(array("vod_streams"), category);
            case "get_series":
                return inCategory(array("series"), category);
            case "get_vod_info":
                return vodInfo(query.get("vod_id"));
            case "get_series_info":
                JsonElement info = data.getAsJsonObject("series_info").get(String.valueOf(query.get("series_id")));
                return info == null ? new JsonArray() : info;
            case "get_short_epg":
                return epg(query.get("stream_id"), query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 4, false);
            case "get_simple_data_table":
                return epg(query.get("stream_id"), Integer.MAX_VALUE, true);
            default:
                return new JsonArray();
        }
    }

    private JsonObject login() {
        long now = System.currentTimeMillis() / 1000L;
        JsonObject userInfo = data.getAsJsonObject("user_info").deepCopy();
        userInfo.addProperty("username", username);
        userInfo.addProperty("password", password);
        userInfo.addProperty("auth", 1);
        // Expiry is now plus exp_days and creation a day back at each login, not dates stored for
        // the account.
        userInfo.addProperty("exp_date", String.valueOf(now + userInfo.remove("exp_days").getAsLong() * 86400L));
        userInfo.addProperty("created_at", String.valueOf(now - 86400L));
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("url", "127.0.0.1");
        serverInfo.addProperty("port", String.valueOf(server.getAddress().getPort()));
        serverInfo.addProperty("server_protocol", "http");
        serverInfo.addProperty("timezone", TimeZone.getDefault().getID());
        serverInfo.addProperty("timestamp_now", now);
        serverInfo.addProperty("time_now", format(now));
        JsonObject login = new JsonObject();
        login.add("user_info", userInfo);
        login.add("server_info", serverInfo);
        return login;
    }

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonArray inCategory(JsonArray items, String category) {
        if (category == null || category.isEmpty()) {
            return items;
        }
        JsonArray matching = new JsonArray();
        for (JsonElement item : items) {
            if (category.equals(item.getAsJsonObject().get("category_id").getAsString())) {
                matching.add(item);
            }
        }
        return matching;
    }

    private static JsonObject find(JsonArray items, String key, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement vodInfo(String id) {
        JsonObject movie = find(array("vod_streams"), "stream_id", String.valueOf(id));
        if (movie == null) {
            return new JsonArray();
        }
        JsonObject movieData = new JsonObject();
        for (String key : new String[]{"stream_id", "name", "category_id", "container_extension"}) {
            movieData.add(key, movie.get(key));
        }
        JsonObject answer = new JsonObject();
        answer.add("info", data.getAsJsonObject("vod_info").get(id));
        answer.add("movie_data", movieData);
        return answer;
    }

    /**
     * The channel's listings: the short EPG keeps the first limit that have not ended; the data
     * table keeps all, with now_playing and has_archive (ended, within the channel's archive days).
     */
    private JsonObject epg(String streamId, int limit, boolean table) {
        JsonArray listings = new JsonArray();
        JsonObject channel = find(array("live_streams"), "stream_id", String.valueOf(streamId));
        JsonArray programmes = data.getAsJsonObject("epg").getAsJsonArray(String.valueOf(streamId));
        long now = System.currentTimeMillis() / 1000L;
        long hour = now - now % 3600L;
        boolean archive = channel != null && channel.has("tv_archive") && channel.get("tv_archive").getAsInt() == 1;
        long archiveFrom = channel == null || !channel.has("tv_archive_duration") ? now
                : now - channel.get("tv_archive_duration").getAsLong() * 86400L;
        for (int i = 0; programmes != null && i < programmes.size() && listings.size() < limit; i++) {
            JsonObject programme = programmes.get(i).getAsJsonObject();
            long start = hour + programme.get("start").getAsLong() * 60L;
            long stop = start + programme.get("length").getAsLong() * 60L;
            if (!table && stop <= now) {
                continue;
            }
            JsonObject listing = new JsonObject();
            listing.addProperty("id", streamId + "" + i);
            listing.addProperty("epg_id", streamId);
            listing.addProperty("title", base64(programme.get("title").getAsString()));
            listing.addProperty("lang", "en");
            listing.addProperty("start", format(start));
            listing.addProperty("end", format(stop));
            listing.addProperty("description", base64(programme.get("description").getAsString()));
            listing.addProperty("channel_id", channel == null ? "" : channel.get("epg_channel_id").getAsString());
            listing.addProperty("start_timestamp", String.valueOf(start));
            listing.addProperty("stop_timestamp", String.valueOf(stop));
            if (table) {
                listing.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                listing.addProperty("has_archive", archive && stop <= now && start >= archiveFrom ? 1 : 0);
            }
            listings.add(listing);
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    /** Live channels, movies, then every series episode, as "Name S01 E02". */
    private String playlist() {
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        String base = getAddress();
        for (JsonElement element : array("live_streams")) {
            JsonObject channel = element.getAsJsonObject();
            entry(m3u, channel.get("epg_channel_id").getAsString(), channel.get("name").getAsString(),
                    channel.get("stream_icon").getAsString(), categoryName("live_categories", channel),
                    base + "/live/" + username + "/" + password + "/" + channel.get("stream_id").getAsString() + ".ts");
        }
        for (JsonElement element : array("vod_streams")) {
            JsonObject movie = element.getAsJsonObject();
            entry(m3u, "", movie.get("name").getAsString(), movie.get("stream_icon").getAsString(),
                    categoryName("vod_categories", movie), base + "/movie/" + username + "/" + password + "/"
                            + movie.get("stream_id").getAsString() + "." + movie.get("container_extension").getAsString());
        }
        for (JsonElement element : array("series")) {
            JsonObject series = element.getAsJsonObject();
            JsonElement list = data.getAsJsonObject("series_info").getAsJsonObject(series.get("series_id").getAsString())
                    .get("episodes");
            // Episodes come keyed by season number, or as an array of seasons from season 1.
            JsonObject episodes = list.isJsonObject() ? list.getAsJsonObject() : new JsonObject();
            for (int i = 0; list.isJsonArray() && i < list.getAsJsonArray().size(); i++) {
                episodes.add(String.valueOf(i + 1), list.getAsJsonArray().get(i));
            }
            for (Map.Entry<String, JsonElement> season : episodes.entrySet()) {
                for (JsonElement item : season.getValue().getAsJsonArray()) {
                    JsonObject episode = item.getAsJsonObject();
                    String name = String.format("%s S%02d E%02d", series.get("name").getAsString(),
                            Integer.parseInt(season.getKey()), episode.get("episode_num").getAsInt());
                    entry(m3u, "", name, series.get("cover").getAsString(), categoryName("series_categories", series),
                            base + "/series/" + username + "/" + password + "/" + episode.get("id").getAsString() + "."
                                    + episode.get("container_extension").getAsString());
                }
            }
        }
        return m3u.toString();
    }

    private static void entry(StringBuilder m3u, String id, String name, String logo, String group, String url) {
        m3u.append("#EXTINF:-1 tvg-id=\"").append(id).append("\" tvg-name=\"").append(name)
                .append("\" tvg-logo=\"").append(logo).append("\" group-title=\"").append(group).append("\",")
                .append(name).append('\n').append(url).append('\n');
    }

    private String categoryName(String categories, JsonObject item) {
        JsonObject category = find(array(categories), "category_id", item.get("category_id").getAsString());
        return category == null ? "" : category.get("category_name").getAsString();
    }

    /** /kind/user/pass/…/id.ext: the media file, or for .m3u8 a one-segment HLS playlist of it. */
    private void stream(HttpExchange exchange, String[] parts) throws IOException {
        boolean known = parts.length >= 5 && parts[1].matches("live|movie|series|timeshift");
        if (!known) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (!authorized(parts[2], parts[3])) {
            send(exchange, 401, "text/plain", new byte[0]);
        } else if (parts[parts.length - 1].endsWith(".m3u8")) {
            String segment = parts[parts.length - 1].replace(".m3u8", ".ts");
            String hls = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.0,\n" + segment + "\n#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", hls.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "video/mp2t", media);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query == null) {
            return values;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A second of silent MPEG-1 Layer III audio (mono, 32 kHz, 32 kbit/s) in an MPEG transport
     * stream: PAT, PMT, then one packet per frame carrying the PCR and a PES with the frame.
     */
    static final class MediaFile {
        private static final int PMT_PID = 0x1000;
        private static final int AUDIO_PID = 0x100;
        private static final int FRAME_SIZE = 144;
        private static final int FRAMES = 28;

        private MediaFile() {
        }

        static byte[] create() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(section(0, new int[]{0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01,
                    0xE0 | PMT_PID >> 8, PMT_PID & 0xFF}), 0, 188);
            out.write(section(PMT_PID, new int[]{0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00,
                    0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF, 0xF0, 0x00, 0x03, 0xE0 | AUDIO_PID >> 8,
                    AUDIO_PID & 0xFF, 0xF0, 0x00}), 0, 188);
            for (int i = 0; i < FRAMES; i++) {
                long pts = 90000L + 3240L * i;
                byte[] packet = new byte[188];
                int p = 0;
                packet[p++] = 0x47;
                packet[p++] = (byte) (0x40 | AUDIO_PID >> 8);
                packet[p++] = (byte) (AUDIO_PID & 0xFF);
                packet[p++] = (byte) (0x30 | i & 0x0F);
                int payload = 14 + FRAME_SIZE;
                packet[p++] = (byte) (183 - payload);
                packet[p++] = 0x10;
                long pcr = pts - 9000L;
                packet[p++] = (byte) (pcr >> 25);
                packet[p++] = (byte) (pcr >> 17);
                packet[p++] = (byte) (pcr >> 9);
                packet[p++] = (byte) (pcr >> 1);
                packet[p++] = (byte) ((pcr & 1) << 7 | 0x7E);
                packet[p++] = 0;
                while (p < 188 - payload) {
                    packet[p++] = (byte) 0xFF;
                }
                int[] pes = {0x00, 0x00, 0x01, 0xC0, 0x00, 8 + FRAME_SIZE, 0x80, 0x80, 0x05,
                        (int) (0x21 | (pts >> 29) & 0x0E), (int) (pts >> 22) & 0xFF, (int) ((pts >> 14) & 0xFE | 1),
                        (int) (pts >> 7) & 0xFF, (int) ((pts << 1) & 0xFE | 1)};
                for (int b : pes) {
                    packet[p++] = (byte) b;
                }
                // Frame header: MPEG-1 Layer III, no CRC, 32 kbit/s, 32 kHz, mono; all-zero side
                // information and main data decode to silence.
                packet[p] = (byte) 0xFF;
                packet[p + 1] = (byte) 0xFB;
                packet[p + 2] = 0x18;
                packet[p + 3] = (byte) 0xC0;
                out.write(packet, 0, 188);
            }
            return out.toByteArray();
        }

        /** One packet of a PSI table: pointer field, the section, its CRC-32, then stuffing. */
        private static byte[] section(int pid, int[] section) {
            byte[] packet = new byte[188];
            java.util.Arrays.fill(packet, (byte) 0xFF);
            packet[0] = 0x47;
            packet[1] = (byte) (0x40 | pid >> 8);
            packet[2] = (byte) (pid & 0xFF);
            packet[3] = 0x10;
            packet[4] = 0;
            int crc = 0xFFFFFFFF;
            for (int i = 0; i < section.length; i++) {
                packet[5 + i] = (byte) section[i];
                crc ^= section[i] << 24;
                for (int bit = 0; bit < 8; bit++) {
                    crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
                }
            }
            for (int i = 0; i < 4; i++) {
                packet[5 + section.length + i] = (byte) (crc >>> 24 - 8 * i);
            }
            return packet;
        }
    }
}
