/*
 * Dialog fragment that acts as its own click listener and request callback. Its lifecycle, click
 * and result handlers and the host and DNS getters are native, so their work is not visible in
 * Java. The public fields hold its views, inputs and host details for that native code and for
 * outside callers. ViewClickDispatcher action 0 calls confirmListener, and action 5 calls U with
 * hostLabel.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import nx.bx_2;

import protection.strings.runtime.text.codec.support.StringDecoder;
import requests.RequestCallback;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.WordModels;

public class AppInfoFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, RequestCallback {


    public TabLayout tabLayout;
    public Button saveButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView nameView;
    public TextView dnsView;
    public TextView statusView;
    public TextView detailView;
    public TextView versionView;
    public EditText nameInput;
    public EditText dnsInput;
    public EditText dnsUrlInput;
    public EditText passInput;
    public Context context;
    public AppUtils realmHelper;
    public WordModels words = new WordModels();
    public AppInfoModel appInfo;
    public List items = new ArrayList<>();
    /**
     * Starts at -1, which no TabLayout tab position equals.
     */
    public int selectedTab = -1;
    public String dnsValue = "";
    public String decodedValue = StringDecoder.decode("ScKit-b4ed6e4361d8d50d9cdf18262ba4f8ca", "ScKit-330c621680c5e864");
    public String hostName = "";
    public String hostAddress = "";
    public String hostLabel = "";
    public String hostNote = "";

    /**
     * Must be set before the confirm click that ViewClickDispatcher action 0 forwards here,
     * because that call is made without a null check.
     */
    public ConfirmListener confirmListener;
    public boolean autoDetect = true;
    // The playlist the dialog reports to the panel, and its access code.
    public String playlistName;
    public String playlistUrl;
    public String playlistType;
    public String accessCode;
    // The views the key listener keeps the focus between.
    public View leftFirstView;
    public View leftSecondView;
    public View centerView;
    public View rightFirstView;
    public View rightSecondView;

    static {
        // Runs once when the class is loaded, before any instance's native methods can run.
        bx_2.classesInit0(11);
    }

    /**
     * Receives hostLabel from ViewClickDispatcher action 5 after the no-connection dialog closes
     * with callback kind 6.
     */
    public final native void U(String label);

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, rather than
     * returning null.
     */
    public final androidx.fragment.app.FragmentActivity getHostActivity() {
        return requireActivity();
    }

    public final native void V();

    public final native void W();

    @Override
    public final native void onResult(DataRequestBody requestBody, int position);

    public native String getDNS();

    public native String getDNSURL();

    @Override
    public final native void onClick(View view);

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
} /* AppInfoFragment */
