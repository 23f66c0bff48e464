package requests;

/**
 * The request callback under the name the playlist dialog uses.
 */
public interface DataRequestCallback extends RequestCallback {
}
