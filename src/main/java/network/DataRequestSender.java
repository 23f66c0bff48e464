package network;

import api.ApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

import requests.RequestCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a data request to the panel and hands its answer (null on failure) to the host: a
 * RequestCallback with the request code, or the playlist screen's payment answer.
 */
public final class DataRequestSender {

    private DataRequestSender() {
    }

    public static void sendRequest(Object host, int code, DataRequestBody body, String url, String... headers) {
        // Insertion order is kept, and the i-th header is sent as X-Auth-(i+1). Example: two
        // headers give X-Auth-1 and X-Auth-2.
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < headers.length; i++) {
            values.put("X-Auth-" + (i + 1), headers[i]);
        }
        try {
            ApiClient.create(url).sendData(url, body, values).enqueue(new Callback<DataRequestBody>() {
                @Override
                public void onResponse(Call<DataRequestBody> call, Response<DataRequestBody> response) {
                    // A non-2xx answer is handed on as null, the same as a failure.
                    deliver(host, code, response.isSuccessful() ? response.body() : null);
                }

                @Override
                public void onFailure(Call<DataRequestBody> call, Throwable t) {
                    deliver(host, code, null);
                }
            });
        } catch (Exception e) {
            // Building the call can throw. The host still hears null.
            deliver(host, code, null);
        }
    }

    private static void deliver(Object host, int code, DataRequestBody answer) {
        // A host that is neither type is not told.
        if (host instanceof RequestCallback) {
            ((RequestCallback) host).onResult(answer, code);
        } else if (host instanceof PlaylistActivity) {
            ((PlaylistActivity) host).onPaymentResponse(answer);
        }
    }
}
