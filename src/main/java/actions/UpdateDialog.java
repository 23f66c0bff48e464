/*
 * Update prompt whose header, description and button labels the caller sets as plain fields before
 * the view is created. OK starts an APK download through the presenter when canDownload is true
 * and otherwise just closes. Cancel always closes.
 */
package actions;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.settings.ApkDownloadTask;
import app.settings.MainPresenter;
import app.settings.SettingsOptionListener;
import shadeed.xplayer.R;
import app.util.AppUtils;

public class UpdateDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public TextView headerView;
    public TextView descriptionView;

    public Button okButton;
    public Button cancelButton;

    /**
     * These are copied into the views once in onCreateView, so changing them later does not update
     * a shown dialog.
     */
    public String headerText = "";
    public String descriptionText = "";
    public String okText = "";
    public String cancelText = "";
    public boolean canDownload = false;
    /**
     * Must be set when canDownload is true, since its owner supplies the presenter whose latest
     * version link is downloaded.
     */
    public SettingsOptionListener presenterHost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);


        descriptionView = view.findViewById(R.id.txt_description);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerView = view.findViewById(R.id.txt_header);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        headerView.setText(headerText);
        descriptionView.setText(descriptionText);
        okButton.setText(okText);
        cancelButton.setText(cancelText);

        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // On a download the dialog stays open, and ApkDownloadTask receives the presenter and
            // a single-element array holding the latest APK link.
            if (canDownload) {
                MainPresenter presenter = presenterHost.owner;
                AppUtils.prepare();
                AsyncTask apkDownloadTask = new ApkDownloadTask(presenter);
                apkDownloadTask.execute(new String[]{presenter.latestVersion.getApk_link()});
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            this.dismiss();
        }
    } /* onClick */

} /* UpdateDialog */
