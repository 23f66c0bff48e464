/*
 * Full-screen dialog telling the user there is no connection, with the caller's message below the
 * title and a Retry button. The caller must set context before the view is created, because the
 * labels are loaded from it. The retry click goes through ViewClickDispatcher in mode 5, and key
 * events go through FocusKeyListener in mode 10.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import callbacks.FragmentCallback;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;

public class NoConnectionFragment extends DialogFragment {

    public WordModels words = new WordModels();
    public TextView noConnectionView, checkNetworkView;
    public Button retryButton;
    public Context context;
    public FragmentCallback callback;
    public String message = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_connection, container, false);

        words = AppHelper.getWords(context);
        noConnectionView = view.findViewById(R.id.txt_no_connection);
        checkNetworkView = view.findViewById(R.id.txt_check_network);

        noConnectionView.setText(words.getNo_connection());
        checkNetworkView.setText(message);

        retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setText(words.getRetry());

        retryButton.setOnClickListener(new ViewClickDispatcher(5, this));

        // Focus starts on Retry, so the button can be pressed without moving focus first.
        retryButton.requestFocus();
        getDialog().setOnKeyListener(new FocusKeyListener(this, 10));

        return view;
    }

}
