package helpers;

import rendaNor.app4k.models.DataRequestBody;

/**
 * The panel request sender (network.ImageLoader) under the name the parental PIN change uses.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Sends body to url with the auth headers; the answer, null on failure, goes to host. */
    public static void sendDataRequest(Object host, int code, DataRequestBody body, String url, String... headers) {
        network.ImageLoader.sendRequest(host, code, body, url, headers);
    }
}
