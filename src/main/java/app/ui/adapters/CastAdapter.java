package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import shadeed.xplayer.R;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;

import images.ImageLoader;

import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.CastModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One adapter for several small lists, picked by mode: 0 a movie's cast (items of CastModel,
 * listener the movie page's ActionHandler), 2/3/4 the search results of channels, series and
 * movies (listener the ResultSelectListener; on TV rows answer click and focus, elsewhere touch),
 * and 1 a list of names to tick (data the ticks, callback told of each change).
 */
public final class CastAdapter extends RecyclerView.Adapter {
    /**
     * mode is fixed when the adapter is built and picks the layout, holder and binding. A new mode
     * needs a case in both onCreateViewHolder and onBindViewHolder.
     */
    public final int mode;
    public List items;
    public Context context;
    public Object listener;
    public String[] names;
    public boolean[] data;
    public Object callback;

    public CastAdapter(int mode) {
        this.mode = mode;
    }

    /** The list of names to tick; checked holds one tick per name and is changed in place. */
    public CastAdapter(String[] names, boolean[] checked, Object callback) {
        // names and checked must be the same length, because the count comes from checked and
        // binding reads names at the same position.
        this.mode = 1;
        this.names = names;
        this.data = checked;
        this.callback = callback;
    }

    /** Ticks or clears every name. */
    public final void setAllChecked(boolean checked) {
        // Only the ticks change. names is left as it is.
        for (int i = 0; i < data.length; i++) {
            data[i] = checked;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (mode == 1) {
            // For mode 1, the count comes from data, not names.
            return data == null ? 0 : data.length;
        }
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode 4 and any other mode above 3 fall to default, the movie layout.
        switch (mode) {
            case 0:
                return new CastHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_cast, parent, false));
            case 1:
                return new CheckableViewHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_hide_category, parent, false));
            case 2: {
                View view = app.util.ViewHelpers.inflate(parent, R.layout.item_home_vod, parent, false);
                CardViewHolder holder = new CardViewHolder(view);
                holder.titleView = view.findViewById(R.id.txt_name);
                holder.imageView = view.findViewById(R.id.image_logo);
                return holder;
            }
            case 3: {
                View view = app.util.ViewHelpers.inflate(parent, R.layout.item_home_vod, parent, false);
                TitleLogoHolder holder = new TitleLogoHolder(view);
                holder.titleView = view.findViewById(R.id.txt_name);
                holder.logoView = view.findViewById(R.id.image_logo);
                return holder;
            }
            default:
                return new MovieHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_home_vod, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        View view = baseHolder.itemView;
        // When context is set, it is used instead of the row's own context, both for the TV check
        // and for image loading.
        Context ctx = context != null ? context : view.getContext();
        // The TV check is read on every bind, so rows get TV or touch listeners for the current
        // device.
        boolean tv = AppHelper.isTv(ctx);
        switch (mode) {
            case 0: {
                CastHolder holder = (CastHolder) baseHolder;
                CastModel cast = (CastModel) items.get(position);
                holder.nameView.setText(cast.getName());
                // The photo address is TMDB's image prefix (hidden) and the cast member's path.
                ImageLoader.load(ctx, holder.imageView, NativeBridge2.secretI + cast.getProfile_path(), R.drawable.media_placeholder, R.drawable.media_error_bg, 200, 200, 100);
                // The scale is set again on every bind, so a recycled row that was enlarged comes
                // back at 0.9.
                holder.contentView.setScaleX(0.9f);
                holder.contentView.setScaleY(0.9f);
                // The kind is always the last argument, but the order of the other arguments
                // differs by kind, as in the focus listener here and in mode 2. Each call must
                // follow the order its kind expects.
                view.setOnClickListener(new ItemClickListener(this, position, cast, 3));
                view.setOnFocusChangeListener(new ItemFocusListener(this, cast, position, holder, 2));
                return;
            }
            case 1: {
                CheckableViewHolder holder = (CheckableViewHolder) baseHolder;
                holder.label.setText(names[position]);
                holder.label.setChecked(data[position]);
                view.setOnClickListener(new RowClickListener(this, position, 1));
                // Focus only swaps the background. The tick changes through the click listener.
                view.setOnFocusChangeListener((row, hasFocus) -> row.setBackgroundResource(hasFocus ? R.drawable.live_item_focus_bg : R.color.trans_parent));
                return;
            }
            case 2: {
                CardViewHolder holder = (CardViewHolder) baseHolder;
                EPGChannel channel = (EPGChannel) items.get(position);
                holder.titleView.setText(channel.getName());
                // Channel icons are requested at 520x400, while series and movie posters are
                // requested at 670x1000.
                ImageLoader.load(ctx, holder.imageView, channel.getStream_icon(), R.drawable.tv_icon, R.drawable.tv_icon, 520, 400, 0);
                // Mode 2 scales the whole row, while modes 3 and 4 scale only the logo.
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                view.setBackgroundResource(R.drawable.video_selector_colored);
                if (tv) {
                    // Setting a listener replaces the one from the row's previous use, so a
                    // recycled row reports its current position and item.
                    view.setOnClickListener(new ItemClickListener(this, position, channel, 12));
                    view.setOnFocusChangeListener(new ItemFocusListener(this, holder, position, channel, 8));
                } else {
                    // Off TV, only a touch listener is set. Click and focus handle the remote on
                    // TV.
                    view.setOnTouchListener(new CardTouchListener(this, holder, channel, position, 0));
                }
                return;
            }
            case 3: {
                TitleLogoHolder holder = (TitleLogoHolder) baseHolder;
                SeriesModel series = (SeriesModel) items.get(position);
                holder.titleView.setText(series.getName());
                ImageLoader.load(ctx, holder.logoView, series.getStream_icon(), R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
                holder.logoView.setScaleX(0.95f);
                holder.logoView.setScaleY(0.95f);
                holder.logoView.setBackgroundResource(R.drawable.video_bg);
                if (tv) {
                    view.setOnClickListener(new ItemClickListener(this, position, series, 13));
                    view.setOnFocusChangeListener(new ItemFocusListener(this, holder, position, series, 9));
                } else {
                    view.setOnTouchListener(new CardTouchListener(this, holder, series, position, 1));
                }
                return;
            }
            default: {
                MovieHolder holder = (MovieHolder) baseHolder;
                MovieModel movie = (MovieModel) items.get(position);
                holder.titleView.setText(movie.getName());
                ImageLoader.load(ctx, holder.logoView, movie.getStreamIcon(), R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
                holder.logoView.setScaleX(0.95f);
                holder.logoView.setScaleY(0.95f);
                holder.logoView.setBackgroundResource(R.drawable.video_bg);
                if (tv) {
                    view.setOnClickListener(new ItemClickListener(this, position, movie, 15));
                    view.setOnFocusChangeListener(new ItemFocusListener(this, holder, position, movie, 11));
                } else {
                    view.setOnTouchListener(new CardTouchListener(this, holder, movie, position, 2));
                }
            }
        }
    }
}
