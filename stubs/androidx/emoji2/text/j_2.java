// Stand-in for androidx.emoji2's EmojiCompat.InitCallback (emoji2 is not on the classpath).
package androidx.emoji2.text;

/**
 * Told once emoji data has loaded (onInitialized) or failed to load (onFailed).
 */
public abstract class j_2 {
    public void onInitialized() {
    }

    public void onFailed() {
    }
}
