/*
 * Plain data holder for the properties of one audio stream, which Gson fills from snake_case JSON
 * keys named by each field's SerializedName and Java serialization can copy whole. Every field
 * starts with a non-null default, an empty string, zero or a fresh nested object, and Gson builds
 * the object through its no-argument constructor, so keys missing from the JSON keep those
 * defaults. The accessors only store and return fields, with no checks or conversion.
 */
package rendaNor.app4k.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable holder for one audio stream, with JSON keys given by the SerializedName annotations.
 */
public class AudioEntity implements Serializable {

    /**
     * Nested objects are serialized with this one, so TagsEntity and DispositionEntity must be
     * Serializable too, or writing fails with NotSerializableException.
     */
    @SerializedName("tags")
    private TagsEntity tags = new TagsEntity();
    @SerializedName("disposition")
    private DispositionEntity disposition = new DispositionEntity();
    /**
     * Numeric-looking values such as bit rate and start time are kept as text exactly as read;
     * callers must parse them, and an empty string means the key was absent or empty.
     */
    @SerializedName("bit_rate")
    private String bitRate = "";
    @SerializedName("start_time")
    private String startTime = "";
    /**
     * Read as an int, so a JSON value with a fraction or outside the int range makes Gson's parse
     * fail.
     */
    @SerializedName("start_pts")
    private int startPts = 0;
    @SerializedName("time_base")
    private String timeBase = "";
    @SerializedName("avg_frame_rate")
    private String avgFrameRate = "";
    @SerializedName("r_frame_rate")
    private String rFrameRate = "";
    /**
     * The four mix-level fields are plain strings, copied without validation.
     */
    @SerializedName("loro_surmixlev")
    private String loroSurmixlev = "";
    @SerializedName("loro_cmixlev")
    private String loroCmixlev = "";
    @SerializedName("ltrt_surmixlev")
    private String ltrtSurmixlev = "";
    @SerializedName("ltrt_cmixlev")
    private String ltrtCmixlev = "";
    @SerializedName("dmix_mode")
    private String dmixMode = "";
    /**
     * Like channels and index below, a primitive int, so a JSON null leaves the default 0 instead
     * of null.
     */
    @SerializedName("bits_per_sample")
    private int bitsPerSample = 0;
    /**
     * channel_layout is text while channels is a count; nothing here keeps the two consistent.
     */
    @SerializedName("channel_layout")
    private String channelLayout = "";
    @SerializedName("channels")
    private int channels = 0;
    /**
     * Sample rate is a string, not a number, e.g. "48000" stays "48000".
     */
    @SerializedName("sample_rate")
    private String sampleRate = "";
    @SerializedName("sample_fmt")
    private String sampleFmt = "";
    @SerializedName("codec_tag")
    private String codecTag = "";
    @SerializedName("codec_tag_string")
    private String codecTagString = "";
    @SerializedName("codec_time_base")
    private String codecTimeBase = "";
    @SerializedName("codec_type")
    private String codecType = "";
    @SerializedName("codec_long_name")
    private String codecLongName = "";
    @SerializedName("codec_name")
    private String codecName = "";

    /**
     * A plain int defaulting to 0, so an instance read from JSON without this key cannot be told
     * apart from one whose index is 0.
     */
    @SerializedName("index")
    private int index = 0;

    /**
     * Stores the given reference as is, null included; a later getTags then returns null, unlike
     * the non-null default.
     */
    public void setTags(TagsEntity tags) {
        this.tags = tags;
    }
    /**
     * Returns the held object itself, so changes a caller makes to it show up in this entity.
     */
    public TagsEntity getTags() {
        return tags;
    }

    public void setDisposition(DispositionEntity disposition) {
        this.disposition = disposition;
    }
    public DispositionEntity getDisposition() {
        return disposition;
    }

    /**
     * Like the other setters, accepts null with no check.
     */
    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }
    public String getBitRate() {
        return bitRate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartPts(int startPts) {
        this.startPts = startPts;
    }
    public int getStartPts() {
        return startPts;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }
    public String getTimeBase() {
        return timeBase;
    }

    public void setAvgFrameRate(String avgFrameRate) {
        this.avgFrameRate = avgFrameRate;
    }
    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }
    public String getRFrameRate() {
        return rFrameRate;
    }

    public void setLoroSurmixlev(String loroSurmixlev) {
        this.loroSurmixlev = loroSurmixlev;
    }
    public String getLoroSurmixlev() {
        return loroSurmixlev;
    }

    public void setLoroCmixlev(String loroCmixlev) {
        this.loroCmixlev = loroCmixlev;
    }
    public String getLoroCmixlev() {
        return loroCmixlev;
    }

    public void setLtrtSurmixlev(String ltrtSurmixlev) {
        this.ltrtSurmixlev = ltrtSurmixlev;
    }
    public String getLtrtSurmixlev() {
        return ltrtSurmixlev;
    }

    public void setLtrtCmixlev(String ltrtCmixlev) {
        this.ltrtCmixlev = ltrtCmixlev;
    }
    public String getLtrtCmixlev() {
        return ltrtCmixlev;
    }

    public void setDmixMode(String dmixMode) {
        this.dmixMode = dmixMode;
    }
    public String getDmixMode() {
        return dmixMode;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }
    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setChannelLayout(String channelLayout) {
        this.channelLayout = channelLayout;
    }
    public String getChannelLayout() {
        return channelLayout;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }
    public int getChannels() {
        return channels;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }
    public String getSampleRate() {
        return sampleRate;
    }

    public void setSampleFmt(String sampleFmt) {
        this.sampleFmt = sampleFmt;
    }
    public String getSampleFmt() {
        return sampleFmt;
    }

    public void setCodecTag(String codecTag) {
        this.codecTag = codecTag;
    }
    public String getCodecTag() {
        return codecTag;
    }

    public void setCodecTagString(String codecTagString) {
        this.codecTagString = codecTagString;
    }
    public String getCodecTagString() {
        return codecTagString;
    }

    public void setCodecTimeBase(String codecTimeBase) {
        this.codecTimeBase = codecTimeBase;
    }
    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecLongName(String codecLongName) {
        this.codecLongName = codecLongName;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public String getCodecName() {
        return codecName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
