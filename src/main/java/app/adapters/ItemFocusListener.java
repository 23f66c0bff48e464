/*
 * Reacts to focus moving onto or off a list row, with the behavior chosen by a kind fixed at
 * construction. Each branch casts the owner adapter and the two payload fields to the types its
 * kind expects, and restyles the row on both gain and loss through background, scale or the text's
 * selected state. Apart from kind 0's two toggle callbacks, adapter listeners are notified only on
 * gain. They receive the same calls ItemClickListener makes, but with false where a click passes
 * true. Whether item or extra holds the view holder depends on the kind, so callers must use the
 * matching constructor and argument order. An unlisted kind falls to a ContentAdapter season
 * branch.
 */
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
import app.ui.adapters.VodCategoryAdapter;
import app.ui.adapters.CategoryHolder;
import app.ui.adapters.EpisodePlayHolder;
import app.ui.adapters.ContentAdapter;
import app.ui.adapters.DateHeaderViewHolder;
import app.ui.adapters.EpgItemViewHolder;
import app.ui.adapters.EpisodeAdapter;
import app.ui.adapters.EpisodeHolder;
import app.ui.adapters.PlayerEpisodeAdapter;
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
 * All fields are final and captured at bind time, so a recycled row needs a new instance to report
 * its new position.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    /**
     * These numbers are separate from ItemClickListener's: the same adapter can sit under a
     * different number, such as EpisodeAdapter, which is 3 here and 5 there.
     */
    public final int kind;
    public final RecyclerView.Adapter owner;

    /**
     * Kinds 3, 5, 4, 2 and 10 put the model here and the view holder in extra. All other kinds,
     * including the default, put the holder here and the model in extra.
     */
    public final Object item;
    public final Object extra;

    public final int position;

    /**
     * Fixes kind to 0, the MediaAdapter poster branch, with the holder as item and the model as
     * extra.
     */
    public ItemFocusListener(MediaAdapter owner, int position, PosterViewHolder item, BaseModel extra) {
        this.kind = 0;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.extra = extra;
    }

    /**
     * General form. The caller decides which of item and extra is the holder, and this must match
     * the kind's expected order.
     */
    public ItemFocusListener(RecyclerView.Adapter owner, Object item, int position, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Typed overload that puts a ViewHolder in item and a Serializable in extra, matching the
     * holder-first kinds.
     */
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
                // Episode rows notify the series listener only on gain. The image background swaps
                // between the selected and plain drawables on both gain and loss.
                EpisodeAdapter adapter = (EpisodeAdapter) this.owner;
                EpisodeModel model = (EpisodeModel) this.item;
                EpisodeHolder holder = (EpisodeHolder) this.extra;

                TextView titleView = holder.titleView;
                View img = holder.episodeImage;

                if (hasFocus) {
                    adapter.seriesListener.onItemSelected(model, position, false);
                    img.setBackgroundResource(R.drawable.video_selected_bg);
                    titleView.setSelected(true);
                } else {
                    img.setBackgroundResource(R.drawable.video_bg);
                    titleView.setSelected(false);
                }
                break;
            }
            case 5: {
                // Catch-up EPG rows change only the title's selected state, apart from notifying
                // the listener on gain.
                CatchUpAdapter adapter = (CatchUpAdapter) this.owner;
                CatchUpEpg epg = (CatchUpEpg) this.item;
                TextView titleView = ((CatchUpHolder) this.extra).titleView;

                if (hasFocus) {
                    adapter.listener.invoke(epg, position, false);
                    titleView.setSelected(true);
                } else {
                    titleView.setSelected(false);
                }
                break;
            }
            case 7: {
                // Channel rows set the focus background before the listener runs. Loss resets the
                // background to transparent. Both booleans passed to onItemAction are false.
                ContentAdapter adapter = (ContentAdapter) this.owner;
                EpgItemViewHolder holder = (EpgItemViewHolder) this.item;
                EPGChannel channel = (EPGChannel) this.extra;

                TextView timeView = holder.timeView;
                View itemView = holder.itemView;

                if (hasFocus) {
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg);

                    ((ChannelActionCallback)adapter.listener).onItemAction(channel, position, false, false);
                    timeView.setSelected(true);
                } else {
                    itemView.setBackgroundResource(android.R.color.transparent);
                    timeView.setSelected(false);
                }
                break;
            }
            case 9: {
                // Series results are shown at full size with the selected background on gain. On
                // loss they shrink to 95% with the plain background, so the focused card stands
                // out from its neighbours.
                CastAdapter adapter = (CastAdapter) this.owner;
                TitleLogoHolder holder = (TitleLogoHolder) this.item;
                SeriesModel series = (SeriesModel) this.extra;

                TextView titleView = holder.titleView;
                View logoView = holder.logoView;

                if (hasFocus) {
                    logoView.setScaleX(1.0f);
                    logoView.setScaleY(1.0f);

                    titleView.setSelected(true);
                    logoView.setBackgroundResource(R.drawable.video_selected_bg);

                    ((ResultSelectListener)adapter.listener).invoke(series, position, false);
                } else {
                    logoView.setScaleX(0.95f);
                    logoView.setScaleY(0.95f);

                    titleView.setSelected(false);
                    logoView.setBackgroundResource(R.drawable.video_bg);
                }
                break;
            }
            case 11: {
                // Same pattern as kind 9, but for movie results passed to the
                // ResultSelectListener.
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

                    ((ResultSelectListener)adapter.listener).invoke(movie, position, false);
                } else {
                    logoView.setScaleX(0.95f);
                    logoView.setScaleY(0.95f);

                    titleView.setSelected(false);
                    logoView.setBackgroundResource(R.drawable.video_bg);
                }
                break;
            }
            case 4: {
                // Player episode rows swap only the row background, and tell the ActionHandler on
                // gain.
                PlayerEpisodeAdapter adapter = (PlayerEpisodeAdapter) this.owner;
                EpisodeModel episode = (EpisodeModel) this.item;
                EpisodePlayHolder holder = (EpisodePlayHolder) this.extra;

                View view = holder.itemView;

                if (hasFocus) {
                    ((ActionHandler)adapter.actionHandler).onItemSelected(episode, position, false);
                    view.setBackgroundResource(R.drawable.video_selected_bg);
                } else {
                    view.setBackgroundResource(R.drawable.video_bg);
                }
                break;
            }
            case 1: {
                // setTextStyle runs on both gain and loss, before the title's selected state
                // changes. The handler gets the position ahead of the item, as in the click
                // listener.
                MenuAdapter adapter = (MenuAdapter) this.owner;
                MenuItemViewHolder holder = (MenuItemViewHolder) this.item;
                ChannelItem channel = (ChannelItem) this.extra;

                adapter.setTextStyle(hasFocus, holder);
                TextView titleView = holder.title;
                if (hasFocus) {
                    titleView.setSelected(true);
                    ((ActionHandler)adapter.subtitlesOrListener).invoke(position, channel, false);
                } else {
                    titleView.setSelected(false);
                }
                break;
            }
            case 8: {
                // Channel cards scale between 1.0 and 0.95. Only the loss path assigns a
                // background.
                CastAdapter adapter = (CastAdapter) this.owner;
                CardViewHolder holder = (CardViewHolder) this.item;
                EPGChannel channel = (EPGChannel) this.extra;

                if (hasFocus) {
                    View itemView = holder.itemView;
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);

                    holder.titleView.setSelected(true);
                    ((ResultSelectListener)adapter.listener).invoke(channel, position, false);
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
                // Cast circles shrink to 90% on loss, more than the 95% other cards use. The white
                // border background appears only while focused.
                CastAdapter adapter = (CastAdapter) this.owner;
                CastModel cast = (CastModel) this.item;
                CastHolder holder = (CastHolder) this.extra;

                View contentView = holder.contentView;
                if (hasFocus) {
                    ((ActionHandler)adapter.listener).onItemSelected(cast, position, false);
                    contentView.setScaleX(1f);
                    contentView.setScaleY(1f);

                    contentView.setBackgroundResource(R.drawable.circle_bg_white_border);
                } else {
                    contentView.setScaleX(0.9f);
                    contentView.setScaleY(0.9f);

                    contentView.setBackgroundResource(R.color.trans_parent);
                }
                break;
            }
            case 10: {
                // Category rows notify the listener first, then set the focus background and the
                // selected name. Loss restores transparency.
                VodCategoryAdapter adapter = (VodCategoryAdapter) this.owner;
                CategoryModel category = (CategoryModel) this.item;
                CategoryHolder holder = (CategoryHolder) this.extra;

                TextView nameView = holder.nameView;
                View itemView = holder.itemView;
                if (hasFocus) {
                    adapter.listener.invoke(category, position, false);
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg);

                    nameView.setSelected(true);
                } else {
                    itemView.setBackgroundResource(android.R.color.transparent);
                    nameView.setSelected(false);
                }
                break;
            }
            case 6: {
                // Same styling as kind 10 on CategoryAdapter, except the name is marked selected
                // before the listener runs.
                CategoryAdapter adapter = (CategoryAdapter) this.owner;
                CategoryHolder holder = (CategoryHolder) this.item;

                View itemView = holder.itemView;
                TextView nameView = holder.nameView;
                CategoryModel category = (CategoryModel) this.extra;

                if (hasFocus) {
                    nameView.setSelected(true);

                    adapter.listener.invoke(category, position, false);
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
                } else {
                    itemView.setBackgroundResource(android.R.color.transparent);
                    nameView.setSelected(false);
                }
                break;
            }
            case 0: {
                MediaAdapter adapter = (MediaAdapter) this.owner;
                PosterViewHolder holder = (PosterViewHolder) this.item;
                BaseModel model = (BaseModel) this.extra;

                View itemView = holder.itemView;
                // The listeners are told when the first item gains focus, and when focus lands
                // anywhere while the adapter's row index is 0. Both are told `false` on focus
                // loss.
                adapter.firstPosterListener.invoke(hasFocus && position == 0);
                adapter.firstRowListener.invoke(hasFocus && adapter.rowIndex == 0);

                if (hasFocus) {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);

                    // Gaining focus also reports the poster to the click listener with false, the
                    // same call a click makes with true.
                    adapter.clickListener.onItemSelected(position, false, model);
                } else {
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                }
                break;
            }
            default: {
                // Season header rows, and any unlisted kind: the background toggles between a
                // translucent white and transparent, and the season listener is told only about
                // gains.
                ContentAdapter adapter = (ContentAdapter) this.owner;
                // The holder is cast to DateHeaderViewHolder, so any other holder type in item
                // throws a ClassCastException here.
                RecyclerView.ViewHolder holder = (DateHeaderViewHolder) this.item;
                Season season = (Season) this.extra;

                View itemView = holder.itemView;

                if (hasFocus) itemView.setBackgroundResource(R.color.white_20);
                else itemView.setBackgroundResource(R.color.trans_parent);

                if (hasFocus) ((SeasonSelectHandler)adapter.listener).onItemSelected(season, this.position, false);
                break;
            }
        }
    }
}
