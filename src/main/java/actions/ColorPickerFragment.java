/*
 * Shows a full-screen dialog with a five-column grid of subtitle colours, listing either text
 * colours or background colours depending on isTextColorMode. The caller must set context,
 * textColor, backgroundColor and textSize before onCreateView runs, because the view code reads
 * them without checks. onCreateView finds the current colour in the matching string-array resource
 * to preselect its cell and paints a preview in both current colours. It then gives the grid an
 * adapter whose clicks go to a CallbackAction holding this fragment. Button clicks and dialog keys
 * go to ColorPickerClickListener and FocusKeyListener, which also receive this fragment.
 */
package actions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapters.LanguageColorAdapter;

import callbacks.CallbackAction;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.ColorPickTarget;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.view.LiveVerticalGridView;
import rendaNor.app4k.models.WordModels;

public class ColorPickerFragment extends DialogFragment {

    public String textColors[];
    public String backgroundColors[];
    public LanguageColorAdapter adapter;
    public LiveVerticalGridView colorGrid;
    public Button okButton, cancelButton;
    public TextView headerView, subtitleView;
    public AppUtils helper;
    public int textSize;
    public String textColor, backgroundColor;
    public Context context;
    /**
     * Index into the active colour array of the entry shown as selected; onCreateView sets it and
     * passes it to the adapter.
     */
    public int selectedIndex = 0;
    public int previousIndex = 0;
    public boolean isTextColorMode = true;
    /** Where the picked colour goes. */
    public ColorPickTarget callback;

    public WordModels strings = new WordModels();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full-screen translucent theme with no title bar, so the inflated layout supplies the
        // whole frame.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        int defaultIndex = 0;

        View view = layoutInflater.inflate(R.layout.fragment_select_color, viewGroup, false);

        // Replaces the default WordModels with the words for context, so context must already be
        // set.
        strings = AppHelper.getWords(context);

        headerView = view.findViewById(R.id.txt_header);
        subtitleView = view.findViewById(R.id.txt_subtitle);
        colorGrid = view.findViewById(R.id.recycler_colors);

        okButton = view.findViewById(R.id.btn_ok);
        // Action code 0 marks OK and 1 marks Cancel for the shared listener class.
        okButton.setOnClickListener(new ColorPickerClickListener(this, 0));
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ColorPickerClickListener(this, 1));
        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());

        // On TV the grid's own column count is used, with looping off and focus kept across
        // layouts; elsewhere a five-column GridLayoutManager is installed instead.
        if (AppHelper.isTv(context)) {
            colorGrid.setNumColumns(5);
            colorGrid.setLoop(false);
            colorGrid.setPreserveFocusAfterLayout(true);
        }
        else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            colorGrid.setLayoutManager(layoutManager);
        }


        if (isTextColorMode) {
            headerView.setText(strings.getSubtitel_color());
        }
        else {
            headerView.setText(strings.getSubtitel_background());
        }

        textColors = getResources().getStringArray(R.array.subtitle_colors);
        backgroundColors = getResources().getStringArray(R.array.subtitle_background_colors);

        // Preselect the entry matching the current color, falling back to the first one
        if (isTextColorMode) {
            // The scan starts at 0 and compares case-insensitively: if textColor matches the third
            // entry it stops at 2, and if nothing matches it reaches the array length and resets
            // to 0; a null textColor throws here.
            int defaultIndex2 = defaultIndex;
            while (true) {
                if (defaultIndex2 >= textColors.length) {
                    defaultIndex2 = defaultIndex;
                    break;
                }
                if (textColor.equalsIgnoreCase(textColors[defaultIndex2])) {
                    break;
                }
                defaultIndex2++;
            }
            selectedIndex = defaultIndex2;
        }
        else {
            while (true) {
                if (defaultIndex >= backgroundColors.length) {
                    defaultIndex = 0;
                    break;
                }
                if (backgroundColor.equalsIgnoreCase(backgroundColors[defaultIndex])) {
                    break;
                }
                defaultIndex++;
            }
            selectedIndex = defaultIndex;
        }

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so both
        // current colours must be valid colour strings such as "#RRGGBB".
        subtitleView.setBackgroundColor(Color.parseColor(backgroundColor));
        subtitleView.setTextColor(Color.parseColor(textColor));
        // Size is in points, so a textSize of 12 shows 12pt preview text.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);

        String[] colors;
        if (isTextColorMode) {
            colors = textColors;
        }
        else {
            colors = backgroundColors;
        }
        int selection = selectedIndex;

        // Grid clicks go through CallbackAction with code 10 and this fragment.
        CallbackAction clickAction = new CallbackAction(10, this);
        adapter = new LanguageColorAdapter(1);
        adapter.data = colors;
        adapter.selectedIndex = selection;
        adapter.listener = clickAction;
        colorGrid.setAdapter(adapter);

        // Key events on the dialog go to FocusKeyListener with code 12 and this fragment.
        getDialog().setOnKeyListener(new FocusKeyListener(this, 12));

        return view;
    }

}
