// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (emoji2 is not on the classpath).
package androidx.emoji2.text;

import android.content.Context;

/**
 * Loads the emoji font: n is the context, p the font fetcher, q the lock, u the callback waiting for
 * the result; c fetches the font and b releases the loader.
 */
public class s_2 {
    public final Context n;
    public final fontfetch.FontFetcher p;
    public final Object q = new Object();
    public emoji.LoadCallback u;

    public s_2(Context context, fontfetch.FontFetcher fetcher) {
        this.n = context;
        this.p = fetcher;
    }

    /** Fetches the font; this stand-in has no font provider and finds none. */
    public androidx.core.provider.FontsContractCompat.FontInfo c() {
        throw new RuntimeException("fetchFonts failed (no font provider)");
    }

    /** Drops the callback once loading has finished. */
    public void b() {
        synchronized (this.q) {
            this.u = null;
        }
    }
}
