/*
 * Handles clicks on list rows for several adapters, with mode choosing how the stored owner is
 * cast and which selection rule applies. Single-choice modes move a selectedIndex and redraw the
 * old and new rows. A tick mode flips a boolean per row, and a multi-select mode toggles
 * membership in a list of positions. Two modes hand the row's LabeledIndex to an ActionHandler.
 * The default mode applies a playback speed and closes the player's settings window, always using
 * the position captured when the listener was created at bind time.
 */
package app.ui.adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import actions.ActionHandler;
import callbacks.CallbackAction;
import selection.SelectionListener;
import rendaNor.app4k.base.LabeledIndex;
import playerui.PlayerControlView;

public final class RowClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    public RowClickListener(androidx.recyclerview.widget.RecyclerView.Adapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ListAdapter listAdapter = (ListAdapter) this.owner;
                ((ActionHandler)listAdapter.items).invoke(((LabeledIndex)((ArrayList)listAdapter.context).get(position)), this.position, true);
                return;
            case 1:
                CastAdapter tickAdapter = (CastAdapter) this.owner;
                boolean[] booleanSelection = (boolean[]) tickAdapter.data;
                int itemIndex = this.position;
                // Flips the row's flag, for example from false to true, then redraws only that row
                // and reports the new value.
                booleanSelection[itemIndex] = !booleanSelection[itemIndex];
                tickAdapter.notifyItemChanged(itemIndex);
                ((SelectionListener)tickAdapter.callback).onSelectionChanged(itemIndex, booleanSelection[itemIndex]);
                return;
            case 2:
                LanguageColorAdapter languageAdapter = (LanguageColorAdapter) this.owner;
                int previousSelected = languageAdapter.selectedIndex;
                languageAdapter.selectedIndex = this.position;
                // Both the old and new rows are redrawn so the old one loses its mark. Clicking
                // the already selected row notifies the same row twice.
                languageAdapter.notifyItemChanged(previousSelected);
                languageAdapter.notifyItemChanged(languageAdapter.selectedIndex);
                ((CallbackAction)languageAdapter.listener).onPositionSelected(this.position, true);
                return;
            case 3:
                ExternalPlayerAdapter externalPlayerAdapter = (ExternalPlayerAdapter) this.owner;
                int previousSelectedIndex = externalPlayerAdapter.selectedIndex;
                externalPlayerAdapter.selectedIndex = this.position;
                externalPlayerAdapter.notifyItemChanged(previousSelectedIndex);
                externalPlayerAdapter.notifyItemChanged(externalPlayerAdapter.selectedIndex);
                externalPlayerAdapter.listener.onPositionSelected(this.position, true);
                return;
            case 4:
                ContentAdapter contentAdapter = (ContentAdapter) this.owner;
                ((ActionHandler)contentAdapter.data).invoke((LabeledIndex)((List)contentAdapter.items).get(position), this.position, true);
                return;
            case 5:
                MultiSelectAdapter multiSelectAdapter = (MultiSelectAdapter) this.owner;
                ArrayList selectedPositions = multiSelectAdapter.selectedPositions;
                int currentPos = this.position;
                // contains boxes the int to an Integer. remove is given an Integer, so the list
                // removes that value rather than the element at index currentPos.
                if (selectedPositions.contains(currentPos)) {
                    selectedPositions.remove(Integer.valueOf(currentPos));
                } else {
                    selectedPositions.add(Integer.valueOf(currentPos));
                }
                // Only the clicked row is redrawn, and no listener is told of the change.
                multiSelectAdapter.notifyItemChanged(currentPos);
                return;
            case 6:
                LanguageColorAdapter colorAdapter = (LanguageColorAdapter) this.owner;
                int previousColorIndex = colorAdapter.selectedIndex;
                colorAdapter.selectedIndex = this.position;
                colorAdapter.notifyItemChanged(previousColorIndex);
                colorAdapter.notifyItemChanged(colorAdapter.selectedIndex);
                ((CallbackAction)colorAdapter.listener).onPositionSelected(this.position, true);
                return;
            default:
                ContentAdapter pickerAdapter = (ContentAdapter) this.owner;
                PlayerControlView playerView = (PlayerControlView) pickerAdapter.listener;
                // items holds one speed value per row. Clicking the current speed skips the
                // setter, but the settings window is dismissed either way.
                if (position != pickerAdapter.selectedPosition) {
                    PlayerControlView.setPlaybackSpeed(playerView, ((float[]) pickerAdapter.items)[position]);
                }
                playerView.settingsWindow.dismiss();
        }
    }
}
