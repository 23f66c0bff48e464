package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import actions.ActionHandler;

import app.ui.adapters.FocusChangeListener;
import app.ui.adapters.PlaylistClickListener;
import app.ui.adapters.PortalCardViewHolder;
import app.ui.adapters.PortalViewHolder;

import rendaNor.app4k.models.AppInfoModel;

import shadeed.xplayer.R;

/**
 * The playlist screen's grid: a row per stored playlist, then the "add playlist" row. A click hands
 * the row's playlist (null for the add row) and position to the listener with true; a row taking
 * focus hands its position with false (FocusChangeListener modes 2 and 3). The row at
 * selectedIndex, the playlist in use, shows activated.
 * localVersionNewer is kept as the screen passes it (installed version newer than the panel's).
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {
    public List items = new ArrayList();
    public ActionHandler listener;
    public int selectedIndex = -1;
    public boolean localVersionNewer;
    public String addPlaylistText;

    @Override
    public int getItemCount() {
        // One row more than the list holds, for the add-playlist row, so an empty list still shows
        // that row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add row is the single position equal to items.size(); with 3 playlists, positions 0
        // to 2 are type 0 and position 3 is type 1.
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = app.util.ViewHelpers.inflate(parent, R.layout.item_connect, parent, false);
        // Both types inflate item_connect; onBindViewHolder picks which holder class to cast to by
        // the same position test.
        return viewType == 1 ? new PortalCardViewHolder(view) : new PortalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean addRow = position >= items.size();
        AppInfoModel.UrlModel item = addRow ? null : (AppInfoModel.UrlModel) items.get(position);
        TextView name = addRow ? ((PortalCardViewHolder) holder).nameView : ((PortalViewHolder) holder).nameView;
        name.setText(addRow ? addPlaylistText : item.getName());
        // With selectedIndex -1 no row shows activated.
        holder.itemView.setActivated(position == selectedIndex);
        holder.itemView.setOnClickListener(new PlaylistClickListener(this, position, addRow ? 0 : 1));
        holder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, position, holder, addRow ? 3 : 2));
    }
}
