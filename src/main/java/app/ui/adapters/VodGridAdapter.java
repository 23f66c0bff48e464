package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.adapters.ModelClickListener;
import app.util2.MiscHelper;
import io.realm.OrderedRealmCollection;
import io.realm.RealmCollection;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

import images.ImageLoader;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid of movie or series posters backed by a live Realm collection. Mode 0 binds SeriesModel
 * rows; any other mode binds MovieModel rows with a progress bar fed by getPro. Between
 * onAttachedToRecyclerView and onDetachedFromRecyclerView, the adapter listens for collection
 * changes and redraws every row on each change. getItemCount and getItem yield nothing once the
 * collection is invalid. Each row gets click, focus and long-click listener objects built with
 * this adapter, the position and the model.
 */
public final class VodGridAdapter extends RecyclerView.Adapter
{
    public final int mode;
    /**
     * Listening works only for RealmResults; registerListener and unregisterListener throw
     * IllegalArgumentException for any other OrderedRealmCollection when attach or detach runs on
     * valid data.
     */
    public OrderedRealmCollection collection;
    /**
     * Set true in the constructor, so attach and detach always try to manage the listener.
     */
    public final boolean autoListen;
    /**
     * Calls notifyDataSetChanged on any change, redrawing the whole grid without per-item ranges.
     */
    public final RealmChangeListener listener;
    public final boolean registered;
    /**
     * context, selectedPosition, extra and callback are set by the caller after construction.
     */
    public Context context;
    public int selectedPosition;
    public Object extra;
    /** The screen's wrapper: a TaggedWrapper of MoviesFragment, a MultiPurposeHandler of SeriesFragment. */
    public Object callback;

    public VodGridAdapter(OrderedRealmCollection collection, int mode) {
        this.mode = mode;
        this.collection = collection;
        this.autoListen = true;
        this.listener = results -> notifyDataSetChanged();
        this.registered = true;
    }

    @Override
    public int getItemCount() {
        // A null or invalid collection, such as one whose Realm has been closed, reports zero
        // rows.
        return isDataValid() ? collection.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The listener is added only if the data is valid at attach time; a collection that
        // becomes valid later is not watched until the next attach.
        if (autoListen && isDataValid()) {
            registerListener(collection);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                VodViewHolder seriesHolder = (VodViewHolder) holder;
                ImageView favorite = seriesHolder.favorite;
                SeriesModel model = (SeriesModel) getItem(position);

                if (model.isIs_favorite()) {
                    favorite.setVisibility(View.VISIBLE);
                } else {
                    favorite.setVisibility(View.GONE);
                }

                ImageLoader.load(context, seriesHolder.image, model.getStream_icon(), R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
                seriesHolder.itemView.setOnClickListener(new ModelClickListener(this, position, model, 17));
                seriesHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, seriesHolder, position, 4));
                seriesHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, model, position, 0));
                // The selected poster pulls focus each time it is bound.
                if (selectedPosition == position) {
                    seriesHolder.itemView.requestFocus();
                }
                break;

            default:
                VodViewHolder movieHolder = (VodViewHolder) holder;
                ImageView fav = movieHolder.favorite;
                ProgressBar progress = movieHolder.progress;
                MovieModel movieModel = (MovieModel) getItem(position);

                if (movieModel.isIs_favorite()) {
                    fav.setVisibility(View.VISIBLE);
                } else {
                    fav.setVisibility(View.GONE);
                }

                // A value of 0 hides the bar; any other value, for example 40, is set as the
                // progress and the bar is shown.
                if (movieModel.getPro() == 0) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setProgress(movieModel.getPro());
                    progress.setVisibility(View.VISIBLE);
                }

                // Movies use getStreamIcon while series use getStream_icon; both pass the same
                // placeholder, error image and numeric arguments.
                ImageLoader.load(context, movieHolder.image, movieModel.getStreamIcon(), R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
                movieHolder.itemView.setOnClickListener(new ModelClickListener(this, position, movieModel, 18));
                movieHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, movieHolder, position, 7));
                movieHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, movieModel, position, 1));

                if (selectedPosition == position) {
                    movieHolder.itemView.requestFocus();
                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches build the same VodViewHolder on item_vod; only binding differs by mode.
        switch (mode) {
            case 0:
                return new VodViewHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_vod, parent, false));
            default:
                return new VodViewHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_vod, parent, false));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Mirrors onAttachedToRecyclerView, so the Realm listener is removed when the adapter
        // leaves the RecyclerView.
        if (autoListen && isDataValid()) {
            unregisterListener(collection);
        }
    }

    public final void registerListener(OrderedRealmCollection collection) {
        RealmChangeListener listener;

        if (collection instanceof RealmResults) {
            RealmResults results = (RealmResults) collection;
            listener = this.listener;

            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            } else {
                results.addChangeListener(listener);
            }
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    /**
     * For example, with 5 items getItem(5) returns null and getItem(-1) throws
     * IllegalArgumentException; with invalid data any non-negative index returns null.
     */
    public final io.realm.RealmModel getItem(int index) {

        if(index < 0)
            throw new IllegalArgumentException(app.util.FragmentHelpers.withPrefix(index, "Only indexes >= 0 are allowed. Input was: "));

        List list = this.collection;
        // The size check comes before the validity check; a null collection skips it and returns
        // null through isDataValid.
        if(list != null && index >= list.size() )
            return null;

        if(!this.isDataValid())
            return null;
        else
            return (io.realm.RealmModel) this.collection.get(index);

    }

    /**
     * True only for a non-null collection whose isValid reports true; getItemCount, getItem and
     * the attach and detach hooks all depend on it.
     */
    public final boolean isDataValid() {
        RealmCollection data = collection;

        if(data != null)
        {
            return data.isValid();
        }
        else
        {
            {
                return false;
            }
        }
    }

    public final void unregisterListener(OrderedRealmCollection collection) {
        if (collection instanceof RealmResults) {
            RealmResults results = (RealmResults) collection;
            RealmChangeListener listener = this.listener;
            results.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }
}
