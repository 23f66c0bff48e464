// Stand-in for androidx emoji2's FontProviderHelper.
package fontfetch;

/** Fetches fonts from a font provider. */
public class FontProviderHelper {
}
