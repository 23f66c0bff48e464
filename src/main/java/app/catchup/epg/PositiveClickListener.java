package app.catchup.epg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * OK button of the "install external player" dialog: opens the store page of the missing player,
 * VLC for position 1 and MX Player for 2. The kind names the screen (0 EPG, 1 movie info, 2
 * movies, 3 catch-up, 4 series episodes); all of them do the same.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final int position;

    public PositiveClickListener(Fragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only position 1 picks VLC. Position 2 and any other value open the MX Player page.
        String appPackageName = position == 1 ? "org.videolan.vlc" : "com.mxtech.videoplayer.ad";
        // The Play Store app is tried first, then the store's web page.
        try {
            // setPackage limits the intent to the Play Store app. If that app is missing,
            // startActivity throws and the web page is opened instead.
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)).setPackage("com.android.vending"));
        } catch (Exception e) {
            // This call is not inside the try, so an exception from it is not caught here.
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
