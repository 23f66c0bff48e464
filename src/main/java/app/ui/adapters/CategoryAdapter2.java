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
 * Category list showing each category's item count, taken either from favorites or from streams.
 */
public final class CategoryAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    public List categories;
    public final kotlin.jvm.functions.Function3 listener;
    public int selectedPosition;
    public final boolean showAll;
    public final boolean useFavorites;

    public CategoryAdapter2(Context context, ArrayList categoryModels, int i, boolean z, boolean b, kotlin.jvm.functions.Function3 catchupPresenter) {
        this.context = context;
        this.categories = categoryModels;
        this.listener = catchupPresenter;
        this.selectedPosition = i;
        this.useFavorites = b;
        this.showAll = z;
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
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int n) {
        CategoryHolder categoryHolder = (CategoryHolder) baseViewHolder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(n);
        TextView textView = categoryHolder.nameView;
        View view = categoryHolder.selectedView;
        View itemView = categoryHolder.itemView;
        TextView textView2 = categoryHolder.countView;
        textView.setText(categoryModel.getName());
        if (this.useFavorites) {
            // The count comes from a query run on every bind, so each scroll rebind repeats the
            // query; showAll is passed through to it.
            textView2.setText("" + AppUtils.getInstance((Context) this.context).queryMovies(categoryModel, "", this.showAll, 0).count());
        } else {
            textView2.setText("" + AppUtils.getInstance((Context) this.context).getSeriesQuery(categoryModel, "", this.showAll, 0).count());
        }
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, categoryModel, n, categoryHolder, 10));
        itemView.setOnClickListener(new ItemClickListener(this, n, categoryModel, 14));
        // The selected row uses full white for name and count and shows its marker; other rows are
        // dimmed to white_60.
        if (this.selectedPosition == n) {
            textView.setTextColor(this.context.getResources().getColor(R.color.white));
            textView2.setTextColor(this.context.getResources().getColor(R.color.white));
            view.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(this.context.getResources().getColor(R.color.white_60));
            textView2.setTextColor(this.context.getResources().getColor(R.color.white_60));
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new CategoryHolder(android.support.v4.media.session.ViewHelpers.inflate(viewGroup, R.layout.item_live_category, viewGroup, false));
    }
}
