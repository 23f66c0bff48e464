// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (a merged lambda; kind selects it).
package platform;

/** Which value of the context to report: 2 target SDK, 3 min SDK, 4 device type, else installer. */
public class ContextValueExtractor {
    public final int kind;

    public ContextValueExtractor(int kind) {
        this.kind = kind;
    }
}
