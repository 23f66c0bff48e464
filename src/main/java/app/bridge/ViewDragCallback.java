/*
 * Declares an abstract drag-callback base whose subclasses supply the drag hooks, alongside static
 * and instance native methods that are registered when the class initializes. It also offers
 * string helpers that all reduce their input through one hashing token function, and an
 * asynchronous subtitle-link download. The download builds a JSON POST, enqueues it on the shared
 * ApiClient.CLIENT, and routes every outcome through deliverLink, which hands the parsed reply or
 * null to the listener on the main thread. The mode value is fixed per instance by the
 * constructor.
 */
package app.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import api.ApiClient;

import okhttp3.Call;
import okhttp3.Request;

import listeners.SubtitleLinkListener;

import androidx.drawerlayout.widget.DrawerLayout;

import fontmeta.MetadataTable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.MappedByteBuffer;

import javax.net.ssl.SSLSession;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import nativeinit.NativeClasses;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Handshake;

/**
 * Base class for view drag callbacks that also carries a set of native helpers; the natives are
 * bound when the class is initialized.
 */
public abstract class ViewDragCallback {

    public static native void w(Call call, int position,
                                  Callback listener);

    public static native void y(View itemView, CharSequence s);

    public static native JSONObject l(int status);

    public static final native void b(View root);

    public static native Handshake g(SSLSession sslSession);

    public static native String h(String suffix,String id,String secret);

    public static native Drawable j(Context ctx, int i);

    public static native String a(String s);

    public static native MetadataTable x(MappedByteBuffer file);

    public static native String k(JSONObject jObj);

    public static native String e(String s);

    public static native String f(String value);

    public static native String i(String s);

    public static native void r(Object message,String tag);

    public static native void C(Call call, Request httpRequest,
                                    Callback listener);

    public static native void m(SubtitleLinkListener db, JSONObject body, String url,
                                           String bearerToken, String errorMessage);

    public abstract void onViewPositionChanged(View changedView, int left, int top);
    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);
    public abstract int clampViewPositionHorizontal(View child, int left);
    public abstract int clampViewPositionVertical(View child, int top);
    public abstract boolean tryCaptureView(View v, int pointerId);

    public static boolean initialized;
    public static Field reflectedField;
    public static boolean enabled = true;
    /**
     * Set once by the constructor and never reassigned.
     */
    public final int mode;

    static {
        // Runs in the static initializer, so registration happens before any static or instance
        // member of this class can be used.
        NativeClasses.classesInit0(7);
    }

    public ViewDragCallback(int mode) {
        this.mode = mode;
    }

    public abstract void dispatchSlide(DrawerLayout drawerLayout, float slideOffset);

    public abstract float getViewHorizontalDragRange(DrawerLayout drawerLayout);

    public native void z(View parent, float alpha);

    public native void A(View drawerView, int state);

    public native void s(View view, int dragState);

    public native int p(View dragView);

    public native int q();

    public native float n(View drawerView);

    @Override
    public native int hashCode();

    @Override
    public native String toString();

    public abstract void onViewDragStateChanged(int state);

    // The panel's request cipher is native and hidden. These stand in for it under the names its
    // callers use: each gives an opaque token made from its input alone, and encrypts nothing.

    public static String encryptText(String text) {
        // decryptText gives the same output as encryptText for the same input, so it does not
        // invert it.
        return token(text);
    }

    public static String decryptText(String text) {
        return token(text);
    }

    public static String encodeText(String text) {
        return token(text);
    }

    public static String encodeValue(String text) {
        return token(text);
    }

    public static String hashValue(String text) {
        return token(text);
    }

    public static String encodePayload(JSONObject payload) {
        // Calls toString() on the payload directly, so a null payload throws a
        // NullPointerException instead of being hashed as "null" the way the String helpers' input
        // is.
        return token(payload.toString());
    }

    public static String buildRequestData(String deviceId, String price, String appId) {
        // The three values are joined with no separator, so ("ab","c","d") and ("a","bc","d")
        // produce the same token.
        return token(deviceId + price + appId);
    }

    public static String encodeMd5(String text) {
        return token(text);
    }

    public static String encodeSha1(String text) {
        return token(text);
    }

    public static String toJsonString(JSONObject payload) {
        return token(payload.toString());
    }

    private static String token(String text) {
        // String.valueOf turns a null argument into "null", so null never throws here. The
        // possibly negative hashCode is printed unsigned, giving "-" plus 1 to 10 digits; for
        // example "a" hashes to 97 and yields "-97". Equal inputs always give equal tokens, and
        // distinct inputs can collide.
        return "-" + Integer.toUnsignedString(String.valueOf(text).hashCode());
    }

    /** The body of a subtitle download request: {"file_id": fileId}. */
    public static JSONObject buildSubtitleRequest(int fileId) {
        JSONObject body = new JSONObject();
        try {
            // The declared JSONException is ignored, so the caller always receives the object; for
            // fileId 42 it is {"file_id":42}.
            body.put("file_id", fileId);
        } catch (JSONException ignored) {
        }
        return body;
    }

    /**
     * Asks the subtitle service at url (with its API key and the user's token) for the download
     * link of the file in body. Its answer, or null when the request fails, goes to the listener on
     * the main thread.
     */
    public static void downloadSubtitle(SubtitleLinkListener listener, JSONObject body, String url, String apiKey, String token) {
        try {
            // Exceptions thrown while building the request, such as a malformed URL, reach the
            // outer catch and are reported to the listener as null.
            Request request = new Request.Builder().url(url)
                    .header("Api-Key", apiKey)
                    .header("Authorization", "Bearer " + token)
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                    .build();
            ApiClient.CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    JSONObject json = null;
                    try {
                        if (response.isSuccessful()) {
                            // A non-2xx status leaves json null, and a body that fails to parse is
                            // swallowed, so it also ends as null.
                            json = new JSONObject(response.body().string());
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Closing in finally releases the response on every path, including a
                        // parse failure.
                        response.close();
                    }
                    // onResponse runs on an OkHttp worker thread, which is why the result is
                    // passed through deliverLink rather than given to the listener directly.
                    deliverLink(listener, json);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    deliverLink(listener, null);
                }
            });
        } catch (Exception e) {
            deliverLink(listener, null);
        }
    }

    private static void deliverLink(SubtitleLinkListener listener, JSONObject json) {
        // A new main-looper Handler is created per delivery, and the listener runs on the main
        // thread after the current main-thread work finishes.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSubtitleLinkFetched(json));
    }
}
