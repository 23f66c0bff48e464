/*
 * Binds category rows, each with its name, a count of matching movies or series and a selection
 * marker, and attaches focus and click listeners that carry the row's position and model. Counts
 * come from AppUtils queries run at bind time, so they reflect the stored data each time a row is
 * bound.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;

/**
 * Category list showing each category's item count, taken either from the movies or from the series.
 */
public final class VodCategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List categories;
    public final kotlin.jvm.functions.Function3 listener;
    public int selectedPosition;
    /**
     * Passed unchanged to the count queries.
     */
    public final boolean showAll;
    /**
     * True counts with queryMovies; false counts with getSeriesQuery.
     */
    public final boolean forMovies;

    public VodCategoryAdapter(Context context, ArrayList categoryModels, int selectedPosition, boolean showAll, boolean forMovies, kotlin.jvm.functions.Function3 listener) {
        this.context = context;
        this.categories = categoryModels;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.forMovies = forMovies;
        this.showAll = showAll;
    }

    @Override
    public final int getItemCount() {
        List list = this.categories;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        CategoryHolder categoryHolder = (CategoryHolder) baseViewHolder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(position);
        TextView nameView = categoryHolder.nameView;
        View marker = categoryHolder.selectedView;
        View itemView = categoryHolder.itemView;
        TextView countView = categoryHolder.countView;
        nameView.setText(categoryModel.getName());
        if (this.forMovies) {
            // The count runs a full query with empty search text on every bind, so scrolling
            // repeats it for each row shown.
            countView.setText("" + AppUtils.getInstance((Context) this.context).queryMovies(categoryModel, "", this.showAll, 0).count());
        } else {
            countView.setText("" + AppUtils.getInstance((Context) this.context).getSeriesQuery(categoryModel, "", this.showAll, 0).count());
        }
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, categoryModel, position, categoryHolder, 10));
        itemView.setOnClickListener(new ItemClickListener(this, position, categoryModel, 14));
        // The selected row gets a white name and count plus the marker; others get white_60 text
        // and no marker, which resets recycled rows.
        if (this.selectedPosition == position) {
            nameView.setTextColor(this.context.getResources().getColor(R.color.white));
            countView.setTextColor(this.context.getResources().getColor(R.color.white));
            marker.setVisibility(View.VISIBLE);
        } else {
            nameView.setTextColor(this.context.getResources().getColor(R.color.white_60));
            countView.setTextColor(this.context.getResources().getColor(R.color.white_60));
            marker.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Every row uses the live-category layout regardless of view type.
        return new CategoryHolder(app.util.ViewHelpers.inflate(viewGroup, R.layout.item_live_category, viewGroup, false));
    }
}
