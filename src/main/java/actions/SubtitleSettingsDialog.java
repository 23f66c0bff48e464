/*
 * Edits subtitle size, text color, background color and on/off state in a full-screen dialog,
 * keeping changes in fields until OK saves them to preferences and calls listener.execute(). The
 * caller sets context and listener before the view is created. onCreateView picks size limits by
 * device class, loads the stored values and wires every row and button to onClick. The color rows
 * open a child ColorPickerFragment seeded with the current, unsaved values, whose ColorPickTarget
 * callback refers back to this dialog. Cancel discards edits.
 */
package actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import listeners.SettingsCallback;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.ColorPickTarget;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.WordModels;

public class SubtitleSettingsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Step and bounds for the size buttons; onCreateView always replaces these defaults before any
     * click can use them.
     */
    public int sizeStep = 5;
    public int minSize = 12;
    public int maxSize = 60;
    public TextView titleView, sizeLabel, sizeValue, textColorLabel, bgColorLabel;
    public ConstraintLayout enableRow, textColorRow, bgColorRow;
    public ImageButton decreaseButton, increaseButton;
    public ImageView textColorPreview, bgColorPreview;
    public SwitchCompat enableSwitch;
    public SettingsCallback listener;

    public WordModels words = new WordModels();
    public boolean enabled = false;
    public AppUtils prefsHelper;
    public int subtitleSize;
    public String textColor, bgColor;
    public Context context;


    public final void openColorPicker(boolean isTextColor) {
        // Uses the child fragment manager, so the picker is attached to and looked up under this
        // dialog.
        final FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_subtitle_color");
        // If a picker is already attached under the tag, it is passed to FragmentHelpers.remove
        // and this click opens no new picker.
        if (prev != null) {
            app.util.FragmentHelpers.remove(ft, prev, null, false);
            return;
        }
        Context pickerContext = getContext();
        ColorPickerFragment dialog = new ColorPickerFragment();
        // The picker gets the current unsaved colors and size, so its preview matches edits made
        // since this dialog opened.
        dialog.context = pickerContext;
        dialog.isTextColorMode = isTextColor;
        dialog.textColor = textColor;
        dialog.backgroundColor = bgColor;
        dialog.textSize = subtitleSize;
        dialog.callback = new ColorPickTarget(5, this, isTextColor);
        dialog.show(fm, "fragment_subtitle_color");
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ly_text_color) {
            openColorPicker(true);
            return;
        }

        if (id == R.id.ly_bg_color) {
            openColorPicker(false);
            return;
        }

        if (id == R.id.ly_enable) {
            // Toggles only the local flag and the switch; nothing is stored until OK.
            enabled = !enabled;
            enableSwitch.setChecked(enabled);
            return;
        }

        if (id == R.id.btn_minus) {
            // Decreases only while the result stays above minSize: on a phone (min 6, step 2), 10
            // goes to 8, then 8 > 8 fails and the size stays at 8.
            if (subtitleSize > minSize + sizeStep) {
                subtitleSize -= sizeStep;
                sizeValue.setText(subtitleSize + "pt");
            }
            return;
        }

        if (id == R.id.btn_plus) {
            // Increases only while the result stays below maxSize: on a phone (max 48, step 2), 44
            // goes to 46, then 46 < 46 fails. Saved values outside the range are not clamped.
            if (subtitleSize < maxSize - sizeStep) {
                subtitleSize += sizeStep;
                sizeValue.setText(subtitleSize + "pt");
            }
            return;
        }

        if (id == R.id.btn_ok) {
            // Each value gets its own editor and apply, which write asynchronously; the listener
            // runs after all three are queued, and then the dialog closes.
            prefsHelper.setSubtitleSize(subtitleSize);
            SharedPreferences.Editor colorEditor = ((SharedPreferences) prefsHelper.preferences).edit();
            colorEditor.putString("subtitle_color", textColor);
            colorEditor.apply();
            SharedPreferences.Editor bgEditor = ((SharedPreferences) prefsHelper.preferences).edit();
            bgEditor.putString("subtitle_bg_color", bgColor);
            bgEditor.apply();
            SharedPreferences.Editor enableEditor = ((SharedPreferences) prefsHelper.preferences).edit();
            enableEditor.putBoolean("subtitle_enable", enabled);
            enableEditor.apply();
            listener.execute();
            dismiss();
            return;
        }

        if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);

        prefsHelper = new AppUtils(context, 0);
        words = AppHelper.getWords(context);


        // Tablets get step 5 between 12 and 1000; other devices get step 2 between 6 and 48.
        if (AppHelper.isTablet(context)) {
            sizeStep = 5;
            minSize = 12;
            maxSize = 1000;
        } else {
            sizeStep = 2;
            minSize = 6;
            maxSize = 48;
        }

        subtitleSize = prefsHelper.getSubtitleSize();
        textColor = prefsHelper.getSubtitleTextColor();
        bgColor = prefsHelper.getSubtitleBackgroundColor();
        enabled = prefsHelper.isSubtitleEnabled();

        titleView = view.findViewById(R.id.txt_header);
        sizeLabel = view.findViewById(R.id.str_subtitle_size);
        textColorLabel = view.findViewById(R.id.str_text_color);
        bgColorLabel = view.findViewById(R.id.str_bg_color);
        sizeValue = view.findViewById(R.id.txt_subtitle_size);
        enableRow = view.findViewById(R.id.ly_enable);
        textColorRow = view.findViewById(R.id.ly_text_color);
        bgColorRow = view.findViewById(R.id.ly_bg_color);
        decreaseButton = view.findViewById(R.id.btn_minus);
        increaseButton = view.findViewById(R.id.btn_plus);
        textColorPreview = view.findViewById(R.id.image_subtitle_color);
        bgColorPreview = view.findViewById(R.id.image_background_color);
        enableSwitch = view.findViewById(R.id.switch_subtitle);

        ((TextView) view.findViewById(R.id.str_enable)).setText(words.getEnable_subtitles());

        enableRow.setOnClickListener(this);
        textColorRow.setOnClickListener(this);
        bgColorRow.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);


        Button okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        sizeLabel.setText(words.getSubtitel_size());
        titleView.setText(words.getSubtitle_settings());
        textColorLabel.setText(words.getSubtitel_color());
        bgColorLabel.setText(words.getSubtitel_background());
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        sizeValue.setText(subtitleSize + "pt");
        // Color.parseColor throws IllegalArgumentException for an unparsable string, so stored
        // colors must be in a form it accepts, such as #RRGGBB.
        textColorPreview.setBackgroundColor(Color.parseColor(textColor));
        bgColorPreview.setBackgroundColor(Color.parseColor(bgColor));
        enableSwitch.setChecked(enabled);

        // Starts D-pad focus on the enable row.
        enableRow.requestFocus();

        return view;
    }
}
