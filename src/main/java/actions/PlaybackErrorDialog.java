/*
 * Error dialog shown over playback, with a title, a description, Exit and Play Next. Callers build
 * it with newInstance and set listener before a button can be pressed. When isLastItem is true,
 * Play Next is hidden and Exit gets focus; otherwise Play Next starts focused. The buttons go to
 * PlaybackErrorClickListener kinds 1 and 0, which call the ExitDialogCallback.
 */
package actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import shadeed.xplayer.R;

public class PlaybackErrorDialog extends DialogFragment {

    public TextView titleLabel,descriptionLabel;
    public Button exitButton, playNextButton;
    public String title,description;
    public boolean isLastItem = false;

    public ExitDialogCallback listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    /**
     * The values are held in plain fields that onCreateView reads when it builds the view.
     */
    public static PlaybackErrorDialog newInstance(String title, String desc, boolean isLastItem) {
        PlaybackErrorDialog fragment = new PlaybackErrorDialog();
        fragment.title = title;
        fragment.description = desc;
        fragment.isLastItem = isLastItem;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);

        titleLabel = view.findViewById(R.id.txt_quit);
        descriptionLabel = view.findViewById(R.id.txt_description);
        titleLabel.setText(title);
        descriptionLabel.setText(description);
        // The layout's ids are reused: btn_ok becomes Exit and btn_cancel becomes Play Next.
        exitButton = view.findViewById(R.id.btn_ok);
        playNextButton = view.findViewById(R.id.btn_cancel);
        // The button text is fixed English, not taken from WordModels like the other dialogs.
        exitButton.setText("Exit");
        playNextButton.setText("Play Next");
        titleLabel.setAllCaps(true);

        if (isLastItem) {
            playNextButton.setVisibility(View.GONE);
            exitButton.requestFocus();
        } else {
            playNextButton.requestFocus();
        }

        playNextButton.setOnClickListener(new PlaybackErrorClickListener(this, 0));
        exitButton.setOnClickListener(new PlaybackErrorClickListener(this, 1));

        return view;
    }

}
