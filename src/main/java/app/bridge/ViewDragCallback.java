package app.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import api.ApiCall;
import api.ApiRequest;

import data.LocalDatabase;

import dialogs.DeleteDialog;

import fontmeta.MetadataTable;

import java.lang.reflect.Field;
import java.nio.MappedByteBuffer;

import javax.net.ssl.SSLSession;

import media.CompletionListener;

import nativeinit.NativeClasses;

import org.json.JSONObject;

import tls.SessionInfo;

/**
 * Base class for view drag callbacks that also carries a set of native helpers; the natives are
 * bound when the class is initialized.
 */
public abstract class ViewDragCallback {

    public static native void w(ApiCall call, int position,
                                  CompletionListener listener);

    public static native void y(View itemView, CharSequence s);

    public static native JSONObject l(int status);

    public static final native void b(View root);

    public static native SessionInfo g(SSLSession sslSession);

    public static native String h(String suffix,String id,String secret);

    public static native Drawable j(Context ctx, int i);

    public static native String a(String s);

    public static native MetadataTable x(MappedByteBuffer file);

    public static native String k(JSONObject jObj);

    public static native String e(String s);

    public static native String f(String value);

    public static native String i(String s);

    public static native void r(Object message,String tag);

    public static native void C(ApiCall call, ApiRequest httpRequest,
                                    CompletionListener listener);

    public static native void m(LocalDatabase db, JSONObject body, String url,
                                           String bearerToken, String errorMessage);

    public abstract void onViewPositionChanged(View changedView, int left, int top);
    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);
    public abstract int clampViewPositionHorizontal(View child, int left);
    public abstract int clampViewPositionVertical(View child, int top);
    public abstract boolean tryCaptureView(View v, int pointerId);

    /**
     * These are mutable static flags shared by every instance. enabled starts out true.
     */
    public static boolean initialized;
    public static Field reflectedField;
    public static boolean enabled = true;
    public final int mode;

    static {
        NativeClasses.classesInit0(7);
    }

    /**
     * mode is fixed at construction and cannot be changed later.
     */
    public ViewDragCallback(int mode) {
        this.mode = mode;
    }

    public abstract void dispatchSlide(DeleteDialog drawerLayout, float slideOffset);

    public abstract float getViewHorizontalDragRange(DeleteDialog drawerLayout);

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
}
