// Stand-in for androidx.emoji2's EmojiCompat.InitCallback (emoji2 is not on the classpath).
package androidx.emoji2.text;

/**
 * Told once emoji data has loaded (a) or failed to load (b).
 */
public abstract class j_2 {
    public void a() {
    }

    public void b() {
    }
}
