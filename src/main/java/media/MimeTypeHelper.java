package media;

/**
 * MediaUtil under the name the series player uses.
 */
public class MimeTypeHelper extends MediaUtil {

    public static String getAdaptiveMimeType(int contentType) {
        return getMimeTypeForContentType(contentType);
    }
}
