package rendaNor.app4k.models;

/**
 * A movie or episode watched part way: kept in the preferences as JSON.
 */
public class ResumeModel {
    /**
     * Field names are the JSON keys in the preferences; renaming one makes entries saved earlier
     * read that value as null or 0.
     */
    private String name;
    private String stream_id;
    private String tmdb_id;
    /**
     * Primitives, so JSON saved without them reads back as 0, the same as a stored zero.
     */
    private long last_position;
    private int pro;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public long getLast_position() {
        return last_position;
    }

    public void setLast_position(long last_position) {
        this.last_position = last_position;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
