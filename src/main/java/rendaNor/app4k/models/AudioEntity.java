package rendaNor.app4k.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable holder for one audio stream, with JSON keys given by the SerializedName annotations.
 */
public class AudioEntity implements Serializable {

    /**
     * Nested objects default to empty instances, so the getters return non-null unless a setter
     * stores null.
     */
    @SerializedName("tags")
    private TagsEntity tags = new TagsEntity();
    @SerializedName("disposition")
    private DispositionEntity disposition = new DispositionEntity();
    /**
     * Numeric-looking values such as bit rate and sample rate are kept as strings, unparsed.
     */
    @SerializedName("bit_rate")
    private String bitRate = "";
    @SerializedName("start_time")
    private String startTime = "";
    @SerializedName("start_pts")
    private int startPts = 0;
    @SerializedName("time_base")
    private String timeBase = "";
    @SerializedName("avg_frame_rate")
    private String avgFrameRate = "";
    @SerializedName("r_frame_rate")
    private String rFrameRate = "";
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
    @SerializedName("bits_per_sample")
    private int bitsPerSample = 0;
    @SerializedName("channel_layout")
    private String channelLayout = "";
    @SerializedName("channels")
    private int channels = 0;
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

    @SerializedName("index")
    private int index = 0;

    public void setTags(TagsEntity tags) {
        this.tags = tags;
    }
    public TagsEntity getTags() {
        return tags;
    }

    public void setDisposition(DispositionEntity disposition) {
        this.disposition = disposition;
    }
    public DispositionEntity getDisposition() {
        return disposition;
    }

    public void setBitRate(String bit_rate) {
        this.bitRate = bit_rate;
    }
    public String getBitRate() {
        return bitRate;
    }

    public void setStartTime(String start_time) {
        this.startTime = start_time;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartPts(int start_pts) {
        this.startPts = start_pts;
    }
    public int getStartPts() {
        return startPts;
    }

    public void setTimeBase(String time_base) {
        this.timeBase = time_base;
    }
    public String getTimeBase() {
        return timeBase;
    }

    public void setAvgFrameRate(String avg_frame_rate) {
        this.avgFrameRate = avg_frame_rate;
    }
    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public void setRFrameRate(String r_frame_rate) {
        this.rFrameRate = r_frame_rate;
    }
    public String getRFrameRate() {
        return rFrameRate;
    }

    public void setLoroSurmixlev(String loro_surmixlev) {
        this.loroSurmixlev = loro_surmixlev;
    }
    public String getLoroSurmixlev() {
        return loroSurmixlev;
    }

    public void setLoroCmixlev(String loro_cmixlev) {
        this.loroCmixlev = loro_cmixlev;
    }
    public String getLoroCmixlev() {
        return loroCmixlev;
    }

    public void setLtrtSurmixlev(String ltrt_surmixlev) {
        this.ltrtSurmixlev = ltrt_surmixlev;
    }
    public String getLtrtSurmixlev() {
        return ltrtSurmixlev;
    }

    public void setLtrtCmixlev(String ltrt_cmixlev) {
        this.ltrtCmixlev = ltrt_cmixlev;
    }
    public String getLtrtCmixlev() {
        return ltrtCmixlev;
    }

    public void setDmixMode(String dmix_mode) {
        this.dmixMode = dmix_mode;
    }
    public String getDmixMode() {
        return dmixMode;
    }

    public void setBitsPerSample(int bits_per_sample) {
        this.bitsPerSample = bits_per_sample;
    }
    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setChannelLayout(String channel_layout) {
        this.channelLayout = channel_layout;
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

    public void setSampleRate(String sample_rate) {
        this.sampleRate = sample_rate;
    }
    public String getSampleRate() {
        return sampleRate;
    }

    public void setSampleFmt(String sample_fmt) {
        this.sampleFmt = sample_fmt;
    }
    public String getSampleFmt() {
        return sampleFmt;
    }

    public void setCodecTag(String codec_tag) {
        this.codecTag = codec_tag;
    }
    public String getCodecTag() {
        return codecTag;
    }

    public void setCodecTagString(String codec_tag_string) {
        this.codecTagString = codec_tag_string;
    }
    public String getCodecTagString() {
        return codecTagString;
    }

    public void setCodecTimeBase(String codec_time_base) {
        this.codecTimeBase = codec_time_base;
    }
    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public void setCodecType(String codec_type) {
        this.codecType = codec_type;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecLongName(String codec_long_name) {
        this.codecLongName = codec_long_name;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public void setCodecName(String codec_name) {
        this.codecName = codec_name;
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
