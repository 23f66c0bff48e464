package actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.WordModels;

import shadeed.xplayer.R;

/**
 * Adds a playlist (editIndex -1) or edits the stored one at editIndex: a name and an address (an
 * M3U link, or a portal link with username and password). Saving puts it into the playlists of the
 * stored app info and tells the listener. An address that is no web link is refused, and so is
 * any change while no app info from the panel is stored.
 */
public class AddPlaylistDialog extends DialogFragment {
    /**
     * context, listener and editIndex are read in onCreateView and save, so the caller assigns
     * them before showing the dialog.
     */
    public Context context;
    public ConfirmListener listener;
    public int editIndex = -1;
    public EditText nameInput;
    public EditText urlInput;
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_playlist, container, false);
        words = AppHelper.getWords(context);
        nameInput = view.findViewById(R.id.edit_name);
        urlInput = view.findViewById(R.id.edit_url);
        ((TextView) view.findViewById(R.id.txt_header)).setText(editIndex < 0 ? words.getAdd_playlist() : words.getEdit());
        AppInfoModel appInfo = new AppUtils(context, 0).getAppInfo();
        // With no stored app info, an edit opens with empty fields.
        if (editIndex >= 0 && appInfo != null) {
            AppInfoModel.UrlModel playlist = appInfo.getResult().get(editIndex);
            nameInput.setText(playlist.getName());
            urlInput.setText(playlist.getUrl());
        }
        Button okButton = view.findViewById(R.id.btn_ok);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        okButton.setOnClickListener(v -> save());
        cancelButton.setOnClickListener(v -> dismiss());
        return view;
    }

    /** Stores the playlist as entered; a new one gets a fresh id and is not protected. */
    public final void save() {
        // The address is trimmed before the check, so surrounding spaces do not fail it and are
        // not stored.
        String url = urlInput.getText().toString().trim();
        AppUtils helper = new AppUtils(context, 0);
        AppInfoModel appInfo = helper.getAppInfo();
        // The address check comes before the app info check, so a bad address is reported even
        // when no app info is stored.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Toast.makeText(context, words.getInvalid_url(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (appInfo == null) {
            Toast.makeText(context, words.getNo_connection(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing list is replaced with a new one, so the first playlist can be added.
        List<AppInfoModel.UrlModel> playlists = appInfo.getResult() == null ? new ArrayList<>() : appInfo.getResult();
        // editIndex must lie inside the list, or get throws.
        AppInfoModel.UrlModel old = editIndex >= 0 ? playlists.get(editIndex) : null;
        JsonObject json = new JsonObject();
        // An edit keeps the old id and protection flag. A new id is the current time in
        // milliseconds as decimal text.
        json.addProperty("id", old != null ? old.getId() : String.valueOf(System.currentTimeMillis()));
        json.addProperty("name", nameInput.getText().toString().trim());
        json.addProperty("url", url);
        json.addProperty("is_protected", old != null ? old.getIs_protected() : "0");
        // Gson fills UrlModel from these JSON names, and any field not set here keeps its default.
        AppInfoModel.UrlModel playlist = new Gson().fromJson(json, AppInfoModel.UrlModel.class);
        if (old != null) {
            playlists.set(editIndex, playlist);
        } else {
            playlists.add(playlist);
        }
        // Needed because playlists may be the new list made above.
        appInfo.setResult(playlists);
        helper.saveAppInfo(appInfo);
        // The listener must be set. The dialog is not dismissed here.
        listener.onConfirm();
    }
}
