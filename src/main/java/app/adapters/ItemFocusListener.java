package app.adapters;

import android.view.View;
import android.widget.TextView;

import actions.ActionHandler;
import actions.ChannelActionCallback;

import app.ui.adapters.CardViewHolder;
import app.ui.adapters.CastAdapter;
import app.ui.adapters.CastHolder;
import app.ui.adapters.CatchUpAdapter;
import app.ui.adapters.CatchUpHolder;
import adapters.CategoryAdapter;
import app.ui.adapters.CategoryAdapter2;
import app.ui.adapters.CategoryHolder;
import app.ui.adapters.ChannelHolder;
import app.ui.adapters.ContentAdapter;
import app.ui.adapters.DateHeaderViewHolder;
import app.ui.adapters.EpgItemViewHolder;
import app.ui.adapters.EpisodeAdapter;
import app.ui.adapters.EpisodeHolder;
import app.ui.adapters.EpisodeHolderHost;
import app.ui.adapters.MovieHolder;
import app.ui.adapters.TitleLogoHolder;

import java.io.Serializable;

import app.search.ResultSelectListener;

import shadeed.xplayer.R;

import rendaNor.app4k.models.BaseModel;
import rendaNor.app4k.models.CastModel;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.ChannelItem;
import rendaNor.app4k.pages.MenuAdapter;
import rendaNor.app4k.pages.MenuItemViewHolder;
import rendaNor.app4k.pages.series.SeasonSelectHandler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mirrors ItemClickListener for focus changes, which is how a D-pad or remote moves through the
 * rows. On focus it notifies the same callbacks with `false` to mark a focus event rather than a
 * click. It also switches each row between its focused and unfocused look. As with clicks, `kind`
 * decides how `owner`, `item` and `extra` are cast, and the holder/model order differs per kind.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.Adapter owner;

    public final Object item;
    public final Object extra;

    public final int position;

    /**
     * Poster rows always use kind 0 and keep the holder in `item` and the model in `extra`.
     */
    public ItemFocusListener(MediaAdapter owner, int position, PosterViewHolder item, BaseModel extra) {
        this.kind = 0;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.extra = extra;
    }

    public ItemFocusListener(RecyclerView.Adapter owner, Object item, int position, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.extra = extra;
    }

    public ItemFocusListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder item, Serializable extra, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 3: {
                EpisodeAdapter adapter = (EpisodeAdapter) this.owner;
                EpisodeModel model = (EpisodeModel) this.item;
                EpisodeHolder holder = (EpisodeHolder) this.extra;

                TextView titleView = holder.titleView;
                View img = holder.episodeImage;

                // Callbacks fire only on gaining focus, so moving focus away never reports a
                // selection.
                if (hasFocus) {
                    adapter.seriesListener.onItemSelected(model, position, false);
                    img.setBackgroundResource(R.drawable.video_selected_bg);
                    // Setting the title to selected lets a marquee-style TextView scroll long text
                    // while the row has focus.
                    titleView.setSelected(true);
                } else {
                    img.setBackgroundResource(R.drawable.video_bg);
                    titleView.setSelected(false);
                }
                break;
            }
            case 5: {
                CatchUpAdapter adapter = (CatchUpAdapter) this.owner;
                CatchUpEpg epg = (CatchUpEpg) this.item;
                TextView titleView = ((CatchUpHolder) this.extra).titleView;

                if (hasFocus) {
                    adapter.listener.onItemSelected(epg, position, false);
                    titleView.setSelected(true);
                } else {
                    titleView.setSelected(false);
                }
                break;
            }
            case 7: {
                ContentAdapter adapter = (ContentAdapter) this.owner;
                EpgItemViewHolder holder = (EpgItemViewHolder) this.item;
                EPGChannel channel = (EPGChannel) this.extra;

                TextView mName = holder.timeView;
                View mView = holder.itemView;

                if (hasFocus) {
                    mView.setBackgroundResource(R.drawable.live_item_focus_bg);

                    ((ChannelActionCallback)adapter.listener).onItemAction(channel, position, false, false);
                    mName.setSelected(true);
                } else {
                    mView.setBackgroundResource(android.R.color.transparent);
                    mName.setSelected(false);
                }
                break;
            }
            case 9: {
                CastAdapter adapter = (CastAdapter) this.owner;
                TitleLogoHolder holder = (TitleLogoHolder) this.item;
                SeriesModel series = (SeriesModel) this.extra;

                TextView titleView = holder.titleView;
                View logoView = holder.logoView;

                if (hasFocus) {
                    // The focused card is drawn at full size and unfocused cards shrink to 95%, so
                    // focus reads as the card growing.
                    logoView.setScaleX(1.0f);
                    logoView.setScaleY(1.0f);

                    titleView.setSelected(true);
                    logoView.setBackgroundResource(R.drawable.video_selected_bg);

                    ((ResultSelectListener)adapter.listener).onItemSelected(series, position, false);
                } else {
                    logoView.setScaleX(0.95f);
                    logoView.setScaleY(0.95f);

                    titleView.setSelected(false);
                    logoView.setBackgroundResource(R.drawable.video_bg);
                }
                break;
            }
            case 11: {
                CastAdapter adapter = (CastAdapter) this.owner;
                MovieHolder holder = (MovieHolder) this.item;
                MovieModel movie = (MovieModel) this.extra;

                TextView titleView = holder.titleView;
                View logoView = holder.logoView;

                if (hasFocus) {
                    logoView.setScaleX(1.0f);
                    logoView.setScaleY(1.0f);

                    titleView.setSelected(true);
                    logoView.setBackgroundResource(R.drawable.video_selected_bg);

                    ((ResultSelectListener)adapter.listener).onItemSelected(movie, position, false);
                } else {
                    logoView.setScaleX(0.95f);
                    logoView.setScaleY(0.95f);

                    titleView.setSelected(false);
                    logoView.setBackgroundResource(R.drawable.video_bg);
                }
                break;
            }
            case 4: {
                EpisodeHolderHost adapter = (EpisodeHolderHost) this.owner;
                EpisodeModel episode = (EpisodeModel) this.item;
                ChannelHolder holder = (ChannelHolder) this.extra;

                View view = holder.itemView;

                // The callback runs before the background changes. The other kinds vary this
                // order, but each one both notifies and restyles on focus.
                if (hasFocus) {
                    ((ActionHandler)adapter.actionHandler).onItemSelected(episode, position, false);
                    view.setBackgroundResource(R.drawable.video_selected_bg);
                } else {
                    view.setBackgroundResource(R.drawable.video_bg);
                }
                break;
            }
            case 1: {
                MenuAdapter adapter = (MenuAdapter) this.owner;
                MenuItemViewHolder holder = (MenuItemViewHolder) this.item;
                ChannelItem channel = (ChannelItem) this.extra;

                adapter.setTextStyle(hasFocus, holder);
                TextView mTitle = holder.title;
                if (hasFocus) {
                    mTitle.setSelected(true);
                    ((ActionHandler)adapter.subtitlesOrListener).onItemSelected(position, channel, false);
                } else {
                    mTitle.setSelected(false);
                }
                break;
            }
            case 8: {
                CastAdapter adapter = (CastAdapter) this.owner;
                CardViewHolder holder = (CardViewHolder) this.item;
                EPGChannel channel = (EPGChannel) this.extra;

                if (hasFocus) {
                    // Unlike the other card kinds, focus here does not set a background. Only
                    // losing focus restores `video_selector_colored`.
                    View itemView = holder.itemView;
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);

                    holder.titleView.setSelected(true);
                    ((ResultSelectListener)adapter.listener).onItemSelected(channel, position, false);
                } else {
                    View itemView = holder.itemView;
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);

                    holder.titleView.setSelected(false);
                    itemView.setBackgroundResource(R.drawable.video_selector_colored);
                }
                break;
            }
            case 2: {
                CastAdapter adapter1 = (CastAdapter) this.owner;
                CastModel item1 = (CastModel) this.item;
                CastHolder holder1 = (CastHolder) this.extra;

                View v3 = holder1.contentView;
                if (hasFocus) {
                    ((ActionHandler)adapter1.listener).onItemSelected(item1, position, false);
                    v3.setScaleX(1f);
                    v3.setScaleY(1f);

                    v3.setBackgroundResource(R.drawable.circle_bg_white_border);
                } else {
                    // Cast circles shrink to 90% when unfocused, which is a smaller scale than the
                    // 95% used for posters.
                    v3.setScaleX(0.9f);
                    v3.setScaleY(0.9f);

                    v3.setBackgroundResource(R.color.trans_parent);
                }
                break;
            }
            case 10: {
                CategoryAdapter2 adapter2 = (CategoryAdapter2) this.owner;
                CategoryModel category = (CategoryModel) this.item;
                CategoryHolder holder2 = (CategoryHolder) this.extra;

                TextView mName = holder2.nameView;
                View c = holder2.itemView;
                if (hasFocus) {
                    adapter2.listener.onItemSelected(category, position, false);
                    c.setBackgroundResource(R.drawable.live_item_focus_bg);

                    mName.setSelected(true);
                } else {
                    c.setBackgroundResource(android.R.color.transparent);
                    mName.setSelected(false);
                }
                break;
            }
            case 6: {
                CategoryAdapter adapter2 = (CategoryAdapter) this.owner;
                CategoryHolder holder2 = (CategoryHolder) this.item;

                View c = holder2.itemView;
                TextView mName = holder2.nameView;
                CategoryModel category = (CategoryModel) this.extra;

                if (hasFocus) {
                    mName.setSelected(true);

                    adapter2.listener.onItemSelected(category, position, false);
                    c.setBackgroundResource(R.drawable.live_item_focus_bg);
                } else {
                    c.setBackgroundResource(android.R.color.transparent);
                    mName.setSelected(false);
                }
                break;
            }
            case 0: {
                MediaAdapter adapter1 = (MediaAdapter) this.owner;
                PosterViewHolder vh2 = (PosterViewHolder) this.item;
                BaseModel fav2 = (BaseModel) this.extra;

                View itemView = vh2.itemView;
                // The highlighters are told when the first item gains focus, and when focus lands
                // anywhere while the adapter's column index is 0. Both are told `false` on focus
                // loss.
                adapter1.focusHighlighter.invoke(hasFocus && position == 0);
                adapter1.secondaryFocusHighlighter.invoke(hasFocus && adapter1.columnIndex == 0);

                if (hasFocus) {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);

                    adapter1.clickListener.onItemSelected(position, false, fav2);
                } else {
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                }
                break;
            }
            // Unknown kinds fall back to the season header branch, which expects a ContentAdapter,
            // a DateHeaderViewHolder and a Season.
            default: {
                ContentAdapter adapter = (ContentAdapter) this.owner;
                RecyclerView.ViewHolder holder = (DateHeaderViewHolder) this.item;
                Season season = (Season) this.extra;

                View v2 = holder.itemView;

                if (hasFocus) v2.setBackgroundResource(R.color.white_20);
                else v2.setBackgroundResource(R.color.trans_parent);

                if (hasFocus) ((SeasonSelectHandler)adapter.listener).onItemSelected(season, this.position, false);
                break;
            }
        }
    }
}
