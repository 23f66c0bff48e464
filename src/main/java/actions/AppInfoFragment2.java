/*
 * Declares the state of a dialog fragment that also receives request results. The public button,
 * text view, helper, model and counter fields are there for the native methods to read and set. No
 * Java code in this class assigns any of them, apart from the starting values of level, words and
 * position.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import buffers.CharArrayBuffer;
import loader.ClassInitializer;
import requests.RequestCallback;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.BillingManager;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.WordModels;

/**
 * All behaviour is native, including the lifecycle overrides and the RequestCallback method onResult. The
 * static block runs when the class first loads, before any instance exists.
 */
public class AppInfoFragment2 extends androidx.fragment.app.DialogFragment implements RequestCallback {
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Context context;
    public String firstText;
    public String secondText;
    public AppUtils prefs;
    public int level = 0;
    /**
     * words starts as a new WordModels rather than null, so the field is non-null from
     * construction on.
     */
    public WordModels words = new WordModels();
    public BillingManager dialogHelper;
    public AppInfoModel appInfo;
    public TextView titleView;
    public TextView subtitleView;
    public TextView nameView;
    public TextView detailView;
    public TextView statusView;
    public TextView priceView;
    public TextView versionView;
    public CharArrayBuffer imageLoader;
    public int position = 0;

    public final native void U();

    @Override // androidx.fragment.app.DialogFragment
    public final native void onCreate(Bundle bundle);

    @Override // androidx.fragment.app.DialogFragment
    public final native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Receives a DataRequestBody and an int code through the RequestCallback interface, so this
     * fragment can be registered as a request's callback.
     */
    @Override
    public final native void onResult(DataRequestBody body, int code);

    static {
        ClassInitializer.classesInit0(5);
    }
}
