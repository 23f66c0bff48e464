package app.ui.adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import actions.ActionHandler;
import callbacks.CallbackAction;
import selection.SelectionListener;
import rendaNor.app4k.base.LabeledIndex;
import playerui.PlayerControlView;

/**
 * One click listener shared by several adapters; mode picks which adapter type owner is cast to,
 * so mode and owner must be passed as a matching pair.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    public ItemClickListener(androidx.recyclerview.widget.RecyclerView.Adapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Mode 0 keeps its labelled rows in the field named context and the action handler
                // in items, the reverse of what the names suggest.
                ListAdapter listAdapter = (ListAdapter) this.owner;
                ((ActionHandler)listAdapter.items).invoke(((LabeledIndex)((ArrayList)listAdapter.context).get(position)), this.position, true);
                return;
            case 1:
                CastAdapter catchupReloadTask = (CastAdapter) this.owner;
                boolean[] booleanSelection = (boolean[]) catchupReloadTask.data;
                int itemIndex = this.position;
                // Toggles the flag in place, so the array is shared state and position must be
                // within its length.
                booleanSelection[itemIndex] = !booleanSelection[itemIndex];
                // Rebind before notifying the listener, so the row already shows the new state
                // when the callback runs.
                catchupReloadTask.notifyItemChanged(itemIndex);
                ((SelectionListener)catchupReloadTask.callback).onSelectionChanged(itemIndex, booleanSelection[itemIndex]);
                return;
            case 2:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
                int previousSelected = channelAdapter.selectedIndex;
                channelAdapter.selectedIndex = this.position;
                // The previous row is redrawn first; if it is the same row, it is simply redrawn
                // twice.
                channelAdapter.notifyItemChanged(previousSelected);
                channelAdapter.notifyItemChanged(channelAdapter.selectedIndex);
                ((CallbackAction)channelAdapter.listener).onPositionSelected(this.position, true);
                return;
            case 3:
                ExternalPlayerAdapter externalPlayerAdapter = (ExternalPlayerAdapter) this.owner;
                int previousSelectedIndex = externalPlayerAdapter.selectedIndex;
                externalPlayerAdapter.selectedIndex = this.position;
                externalPlayerAdapter.notifyItemChanged(previousSelectedIndex);
                externalPlayerAdapter.notifyItemChanged(externalPlayerAdapter.selectedIndex);
                externalPlayerAdapter.listener.onPlayerSelected(this.position, true);
                return;
            case 4:
                ContentAdapter contentAdapter = (ContentAdapter) this.owner;
                ((ActionHandler)contentAdapter.data).invoke((LabeledIndex)((List)contentAdapter.items).get(position), this.position, true);
                return;
            // Mode 5 toggles membership of the position in a list of boxed Integers.
            case 5:
                CategoryAdapter3 categoryAdapter3 = (CategoryAdapter3) this.owner;
                ArrayList selectedItems = categoryAdapter3.selectedPositions;
                int currentPos = this.position;
                if (selectedItems.contains(currentPos)) {
                    // Boxing matters here: remove(int) would remove by index rather than by value.
                    selectedItems.remove(Integer.valueOf(currentPos));
                } else {
                    selectedItems.add(Integer.valueOf(currentPos));
                }
                categoryAdapter3.notifyItemChanged(currentPos);
                return;
            case 6:
                ChannelAdapter channelAdapter6 = (ChannelAdapter) this.owner;
                int previousChannelSelectedIndex = channelAdapter6.selectedIndex;
                channelAdapter6.selectedIndex = this.position;
                channelAdapter6.notifyItemChanged(previousChannelSelectedIndex);
                channelAdapter6.notifyItemChanged(channelAdapter6.selectedIndex);
                ((CallbackAction)channelAdapter6.listener).onPositionSelected(this.position, true);
                return;
            // Every mode other than 0 to 6 lands here, so an unknown mode is treated as the
            // float-value picker.
            default:
                ContentAdapter contentAdapter7 = (ContentAdapter) this.owner;
                PlayerControlView playerView = (PlayerControlView) contentAdapter7.listener;
                // Clicking the already-selected value skips applying it, but the dialog is still
                // dismissed.
                if (position != contentAdapter7.selectedPosition) {
                    PlayerControlView.setPlaybackSpeed(playerView, ((float[]) contentAdapter7.items)[position]);
                }
                playerView.settingsWindow.dismiss();
        }
    }
}
