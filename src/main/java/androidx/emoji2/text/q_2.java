package androidx.emoji2.text;

/**
 * A single string value and the kind it was made for: kind 8 names a YouTube app package that
 * trailers are handed to (AppUtils.youtubeApps); kind 2 carries the purchase token of an
 * acknowledge request.
 */
public final class q_2 {
    public final int kind;
    public String o;

    /**
     * Leaves o null until a caller assigns it.
     */
    public q_2(int kind) {
        this.kind = kind;
    }

    public q_2(String value, int kind) {
        this.kind = kind;
        this.o = value;
    }
}
