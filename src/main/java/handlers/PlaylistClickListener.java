package handlers;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import rendaNor.app4k.pages.playlist.PlaylistActivity;

/**
 * The playlist screen's buttons: 0 pay, 1 reload the app info, 2 open the website, 3 copy the MAC
 * address, 4 copy the device key.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaylistActivity activity;
    public final int kind;

    public PlaylistClickListener(PlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Any kind from 0 to 3 has its own case. Every other kind falls to the device key
                // copy.
                activity.billingHelper.launchBillingFlow();
                break;
            case 1:
                activity.requestAppInfo();
                break;
            case 2:
                try {
                    // The link is used as the text shows it. When no app can open it, the click
                    // does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.linkText.getText().toString())));
                } catch (ActivityNotFoundException ignored) {
                    // No browser on the device.
                }
                break;
            case 3:
                copy(activity.macAddressText);
                break;
            default:
                copy(activity.deviceKeyText);
                break;
        }
    }

    private void copy(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is both the clip's label and its content. The toast repeats what was copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(view.getText(), view.getText()));
        Toast.makeText(activity, view.getText(), Toast.LENGTH_SHORT).show();
    }
}
