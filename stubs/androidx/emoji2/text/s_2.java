// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (emoji2 is not on the classpath).
package androidx.emoji2.text;

import android.content.Context;

/**
 * Loads the emoji font: its context, font provider helper, lock and the callback waiting for the
 * result; fetchFonts fetches the font and cleanUp releases the loader.
 */
public class s_2 {
    public final Context context;
    public final fontfetch.FontProviderHelper fontProviderHelper;
    public final Object lock = new Object();
    public emoji.LoadCallback callback;

    public s_2(Context context, fontfetch.FontProviderHelper fontProviderHelper) {
        this.context = context;
        this.fontProviderHelper = fontProviderHelper;
    }

    /** Fetches the font; this stand-in has no font provider and finds none. */
    public androidx.core.provider.FontsContractCompat.FontInfo fetchFonts() {
        // Always throws; the library asks the font provider for the font.
        throw new RuntimeException("fetchFonts failed (no font provider)");
    }

    /** Drops the callback once loading has finished. */
    public void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
