package http;

import android.os.Handler;
import android.os.Looper;

import api.ApiClient;

import java.io.IOException;

import listeners.SubtitleFetchListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A GET of a JSON document sent with an API key; kind 2 is the online subtitle search, whose
 * answer (null on failure) goes to the listener on the main thread.
 */
public final class JsonRequest {
    /**
     * kind is not read here.
     */
    public final int kind;
    public SubtitleFetchListener listener;

    public JsonRequest(int kind) {
        this.kind = kind;
    }

    public void request(String url, String key) {
        try {
            // The key is sent in the Api-Key header.
            Request request = new Request.Builder().url(url).header("Api-Key", key).build();
            ApiClient.CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    JSONObject json = null;
                    try {
                        // Only a 2xx answer whose body parses as a JSON object is delivered. Any
                        // other answer, bad JSON included, gives null.
                        if (response.isSuccessful()) {
                            json = new JSONObject(response.body().string());
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Closed on every path to release the connection.
                        response.close();
                    }
                    deliver(json);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(null);
                }
            });
        } catch (Exception e) {
            // Building the request throws on a malformed url. The listener still hears null, on
            // the main thread.
            deliver(null);
        }
    }

    private void deliver(JSONObject json) {
        // Posted to the main thread, so a listener set right after request() is in place.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSubtitlesFetched(json);
            }
        });
    }
}
