package rendaNor.app4k.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The portal's series info: the series' info part and its seasons.
 */
public class InfoSerie {
    private Info info;
    /**
     * Starts empty, so a series info without a seasons key still gives an empty list; an explicit
     * JSON null or setSeasons(null) makes it null.
     */
    private List<Season> seasons = new ArrayList<>();

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    /**
     * The "info" part of the series info: the backdrop images, which portals send as a list or as
     * one address.
     */
    public static class Info {
        /**
         * nullSafe = false hands a JSON null to the adapter, which returns an empty list; with the
         * default wrapper the field would become null.
         */
        @JsonAdapter(value = BackdropsAdapter.class, nullSafe = false)
        private List<String> backdrop_path = new ArrayList<>();

        public List<String> getBackdrop_path() {
            return backdrop_path;
        }

        public void setBackdrop_path(List<String> backdrop_path) {
            this.backdrop_path = backdrop_path;
        }
    }

    /** Reads backdrop_path given as an array of addresses or as a single address. */
    public static final class BackdropsAdapter extends TypeAdapter<List<String>> {
        @Override
        public void write(JsonWriter out, List<String> value) throws IOException {
            // Always writes an array, so a single address read in is written back as a one-element
            // array.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (String item : value) {
                out.value(item);
            }
            out.endArray();
        }

        @Override
        public List<String> read(JsonReader in) throws IOException {
            // Every accepted shape gives a non-null list: null gives [], ["a","b"] gives [a, b],
            // "a" gives [a].
            List<String> list = new ArrayList<>();
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    // nextString also takes numbers, as text; a null, object or nested array
                    // element throws and fails the whole read.
                    list.add(in.nextString());
                }
                in.endArray();
            } else {
                // A bare address becomes a one-element list; an object or a boolean here throws
                // instead.
                list.add(in.nextString());
            }
            return list;
        }
    }
}
