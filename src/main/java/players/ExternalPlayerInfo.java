package players;

/**
 * An installed external video player that a stream can be handed to by intent: its package and
 * the activity that plays the stream.
 */
public class ExternalPlayerInfo {
    public final String packageName;
    /**
     * The fully qualified name of the activity that the intent names.
     */
    public final String className;
    /** The kind of player (2 for MX Player). */
    public final int kind;

    public ExternalPlayerInfo(String packageName, String className, int kind) {
        this.packageName = packageName;
        this.className = className;
        this.kind = kind;
    }
}
