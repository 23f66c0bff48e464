package requests;

import rendaNor.app4k.models.DataRequestBody;

/**
 * Receives the panel's answer to a data request, with the request code it was sent under; the
 * answer is null when the request failed.
 */
public interface RequestCallback {
    /**
     * data is null on failure; code tells apart the requests one callback serves.
     */
    void onResult(DataRequestBody data, int code);
}
