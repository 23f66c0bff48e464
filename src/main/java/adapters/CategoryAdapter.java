package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;
import app.ui.adapters.CategoryHolder;
import kotlin.jvm.functions.Function3;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.pages.catchup.CatchupSelectionHandler;

/**
 * Live category list: each row shows the category's name and its channel count (a user group
 * counts the channels put in it; in catch-up, only channels with an archive), and the selected row
 * is drawn highlighted. Clicks and focus go to the listener through ItemClickListener kind 10 and
 * ItemFocusListener kind 6.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * May be null, in which case the list shows no rows.
     */
    public List categories;
    public final boolean m3u;
    /**
     * Only rows bound after a change show the new highlight, so a change needs the affected rows
     * rebound.
     */
    public int selectedPosition;
    public final Function3 listener;
    public final AppUtils prefs;

    public CategoryAdapter(Context context, List categories, boolean m3u, int selectedPosition, Function3 listener) {
        this.context = context;
        this.categories = categories;
        this.m3u = m3u;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.prefs = new AppUtils(context, 0);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty rather than throwing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        CategoryModel category = (CategoryModel) categories.get(position);
        TextView nameView = categoryHolder.nameView;
        TextView countView = categoryHolder.countView;
        View itemView = categoryHolder.itemView;
        nameView.setText(category.getName());
        AppUtils db = AppUtils.getInstance(context);
        // Matching is by name, so any category whose name equals a user group's name counts that
        // group's channels. A count query runs on every bind.
        long count = prefs.getGroupNames().contains(category.getName())
                ? db.groupChannelsQuery("", prefs.getGroupChannels(category.getName())).count()
                : db.getChannels(category, "", m3u, 0, listener instanceof CatchupSelectionHandler).count();
        countView.setText(String.valueOf(count));
        // Listeners are set on every bind, so a recycled row reports its current position and
        // category.
        itemView.setOnClickListener(new ItemClickListener(this, position, category, 10));
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, categoryHolder, position, category, 6));
        // Both branches set colour and visibility because holders are reused. Without the else
        // branch, a recycled row would keep a stale highlight.
        if (selectedPosition == position) {
            nameView.setTextColor(context.getResources().getColor(R.color.white));
            countView.setTextColor(context.getResources().getColor(R.color.white));
            categoryHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(context.getResources().getColor(R.color.white_60));
            countView.setTextColor(context.getResources().getColor(R.color.white_60));
            categoryHolder.selectedView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new CategoryHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_live_category, parent, false));
    }
}
