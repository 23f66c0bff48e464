/*
 * Drives several different RecyclerView lists from one adapter, with the list kind fixed in
 * viewType at construction. Each constructor parks its inputs in the untyped items, data and
 * listener slots. getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same
 * kind and cast those slots back, so a slot's meaning changes with the kind. Kind 0 shows catchup
 * dates, 1 movie credits, 2 live channels, 3 seasons and 4 settings, and any other value gives a
 * player sub-settings list. selectedPosition marks the highlighted row, and setItems swaps the
 * list and rebinds everything.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import shadeed.xplayer.R;

import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieCreditModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.pages.movie.MovieCreditActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;
import actions.ActionHandler;
import actions.ChannelActionCallback;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * List kind chosen by the constructor; the item view type RecyclerView passes in is never
     * consulted.
     */
    public final int viewType;
    /**
     * Slot contents depend on viewType: kind 0 keeps a Context in data, the CatchupModel list in
     * items and a Function3 in listener; kind 1 reads the MovieCreditModel list from data and a
     * MovieCreditActivity from items; kind 4 keeps the ActionHandler in data and the selected
     * label String in listener.
     */
    public Object items, data, listener;
    /**
     * Row drawn as selected or given focus; -1 matches no row.
     */
    public int selectedPosition;

    /**
     * Settings list (kind 4). selectedQuality ends up in listener and is compared with each row's
     * label to show the update mark; selectedPosition 0 makes the first row request focus on its
     * first bind.
     */
    public ContentAdapter(ArrayList items, String selectedQuality, ActionHandler listener) {
        this.viewType = 4;
        this.selectedPosition = 0;
        this.items = items;
        this.data = listener;
        this.listener = selectedQuality;
    }

    /**
     * Player sub-settings list (kind 5, handled by the default branches): data must be a String[]
     * of labels, and listener must be the PlayerControlView used to inflate rows.
     */
    public ContentAdapter(playerui.PlayerControlView playerView, String[] subTitlesNames, float[] speedValues) {
        this.viewType = 5;
        this.listener = playerView;
        this.data = subTitlesNames;
        this.items = speedValues;
    }

    /**
     * Sets only the kind; items, data and listener stay null and selectedPosition stays 0, so
     * kinds 0 to 3 report zero rows until their slots are filled.
     */
    public ContentAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Catchup date list (kind 0); starting selectedPosition at -1 leaves every date unhighlighted
     * until setItems supplies a selection.
     */
    public ContentAdapter(Context context, ArrayList catchupModels, kotlin.jvm.functions.Function3 presenter) {
        this.viewType = 0;
        this.selectedPosition = -1;
        this.data = context;
        this.items = catchupModels;
        this.listener = presenter;
    }

    /**
     * Channel list (kind 2); selectedPosition is the row drawn as selected.
     */
    public ContentAdapter(Context context, List channels, int selectedPosition, ChannelActionCallback callback) {
        this.viewType = 2;
        this.data = context;
        this.items = channels;
        this.selectedPosition = selectedPosition;
        this.listener = callback;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            // The default kind counts the label array in data; the float array kept in items has
            // no effect on the row count.
            default: {
                return ((String[]) this.data).length;
            }
            // Kind 1 counts the credit list held in data, not items.
            case 1: {
                ArrayList arrayList = (ArrayList) this.data;
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
            }
            // Kinds 0, 2 and 3 treat a null items list as empty.
            case 0: {
                List list = (List) this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            }
            case 2: {
                List list = (List) this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            }
            case 3: {
                List list = (List) this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            }
            // Kind 4 reads items without a null check, so the settings list must be present before
            // the adapter is attached.
            case 4: {
                return ((List) this.items).size();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Only kind 4 returns the position itself as the item id; every other kind keeps
        // RecyclerView's default id.
        switch (this.viewType) {
            default: {
                return super.getItemId(position);
            }
            case 4:
        }
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        switch (this.viewType) {
            // Default kind: the label is set only when position is inside the array, but the selection
            // state is still applied to every row.
            default: {
                playerui.SubSettingsHolder subSettingsHolder = (playerui.SubSettingsHolder) baseViewHolder;
                View indicator = subSettingsHolder.indicator;
                View row = subSettingsHolder.itemView;
                String[] stringArray = (String[]) this.data;
                if (position < stringArray.length) {
                    subSettingsHolder.textView.setText(stringArray[position]);
                }
                if (position == this.selectedPosition) {
                    row.setSelected(true);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    row.setSelected(false);
                    indicator.setVisibility(View.INVISIBLE);
                }
                row.setOnClickListener(new RowClickListener(this, position, 7));
                return;
            }
            case 1: {
                MovieHolder movieHolder = (MovieHolder) baseViewHolder;
                // Kind 1 reads the credit from data, while items holds the MovieCreditActivity
                // used as the image-loading context.
                MovieCreditModel movieCreditModel = (MovieCreditModel) ((ArrayList) this.data).get(position);
                movieHolder.titleView.setText(movieCreditModel.getTitle());
                MovieCreditActivity movieCreditActivity = (MovieCreditActivity) this.items;
                ImageView imageView = movieHolder.logoView;
                // The poster URL is the NativeBridge2.secretI prefix followed by the model's
                // poster path.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(rendaNor.app4k.base.NativeBridge2.secretI);
                stringBuilder.append(movieCreditModel.getPoster_path());
                images.ImageLoader.load(movieCreditActivity, imageView, stringBuilder.toString(), R.drawable.media_placeholder, R.drawable.media_error_bg, 710, 960, 40);
                View view = movieHolder.itemView;
                view.setOnClickListener(new ItemClickListener(this, position, movieCreditModel, 7));
                view.setOnFocusChangeListener(new CreditFocusListener(this, movieHolder, movieCreditModel, position));
                view.setOnTouchListener(new CreditTouchListener(this, movieHolder, movieCreditModel, position));
                // The matching row requests focus on every bind, so scrolling it back into view
                // pulls focus to it again; kind 4 instead clears selectedPosition after one use.
                if (this.selectedPosition == position) {
                    view.requestFocus();
                }
                return;
            }
            case 0: {
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) baseViewHolder;
                CatchupModel catchupModel = (CatchupModel) ((List) this.items).get(position);
                dateHeaderViewHolder.dateView.setText(catchupModel.getName());
                View view = dateHeaderViewHolder.itemView;
                view.setOnFocusChangeListener(new FocusChangeListener(this, dateHeaderViewHolder, position, 0));
                view.setOnClickListener(new ItemClickListener(this, position, catchupModel, 4));
                // Applies focus and selection styling using the row's focus state at bind time; a
                // row that is already focused when bound also fires the Function3 callback inside
                // updateItemView.
                this.updateItemView(dateHeaderViewHolder, position, view.isFocused());
                return;
            }
            case 2: {
                EpgItemViewHolder epgItemViewHolder = (EpgItemViewHolder) baseViewHolder;
                Context context = (Context) this.data;
                EPGChannel channel = (EPGChannel) ((List) this.items).get(position);
                // The holder's field names don't match their roles here: timeView is the channel
                // name, titleView the channel number, logoView the selection marker, iconView the
                // catchup icon, badgeView the lock and thumbView the favourite icon.
                TextView nameView = epgItemViewHolder.timeView;
                ImageView selectedView = epgItemViewHolder.logoView;
                ImageView catchupIcon = epgItemViewHolder.iconView;
                ImageView lockIcon = epgItemViewHolder.badgeView;
                ImageView favoriteIcon = epgItemViewHolder.thumbView;
                View row = epgItemViewHolder.itemView;
                nameView.setText((CharSequence) channel.getName());
                epgItemViewHolder.titleView.setText((CharSequence) String.valueOf(channel.getNum()));
                if (channel.is_favorite()) {
                    favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    favoriteIcon.setVisibility(View.GONE);
                }
                if (channel.is_locked()) {
                    lockIcon.setVisibility(View.VISIBLE);
                } else {
                    lockIcon.setVisibility(View.GONE);
                }
                // The catchup icon shows only when tv_archive equals "1", ignoring case; any other
                // value, such as "0", hides it.
                if (channel.getTv_archive().equalsIgnoreCase("1")) {
                    catchupIcon.setVisibility(View.VISIBLE);
                } else {
                    catchupIcon.setVisibility(View.GONE);
                }
                // The channel logo uses tv_icon both while loading and on error.
                images.ImageLoader.load((Context) this.data, epgItemViewHolder.posterView, channel.getStream_icon(), R.drawable.tv_icon, R.drawable.tv_icon, 520, 400);
                row.setOnClickListener(new ItemClickListener(this, position, channel, 11));
                row.setOnFocusChangeListener(new ItemFocusListener(this, epgItemViewHolder, channel, position, 7));
                row.setOnLongClickListener(new ItemLongClickListener(this, channel, position));
                // The selected channel gets white text and a visible marker, and every other row
                // gets white_60 text with its marker removed, so recycled rows lose a stale
                // highlight.
                if (this.selectedPosition == position) {
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.white_60));
                    selectedView.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) baseViewHolder;
                Context context = (Context) this.data;
                Season season = (Season) ((List) this.items).get(position);
                TextView nameView = dateHeaderViewHolder.dateView;
                View bottomBar = dateHeaderViewHolder.bottomBar;
                View row = dateHeaderViewHolder.itemView;
                String name = season.getName();
                // A missing or empty season name falls back to a one-based label: position 2 shows
                // "Season 3".
                String label = (name == null || name.isEmpty()) ? "Season " + (position + 1) : name;
                nameView.setText((CharSequence) label);
                row.setOnFocusChangeListener(new ItemFocusListener(this, dateHeaderViewHolder, season, position, 12));
                row.setOnClickListener(new ItemClickListener(this, position, season, 16));
                // The background reflects focus only as it stands at bind time.
                if (row.isFocused()) {
                    row.setBackgroundResource(R.color.white_20);
                } else {
                    row.setBackgroundResource(R.color.trans_parent);
                }
                if (position == this.selectedPosition) {
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.white_60));
                    bottomBar.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                SettingHolder settingHolder = (SettingHolder) baseViewHolder;
                ImageView iconView = settingHolder.iconView;
                ImageView updateMark = settingHolder.updateView;
                View row = settingHolder.itemView;
                // LabeledIndex.index is used directly as a drawable resource id for the icon, and
                // label as the row title.
                iconView.setImageResource(((rendaNor.app4k.base.LabeledIndex) ((List) this.items).get(position)).index);
                settingHolder.titleView.setText((CharSequence) ((rendaNor.app4k.base.LabeledIndex) ((List) this.items).get(position)).label);
                // The update mark shows on the row whose label equals the String in listener;
                // Objects.equals tolerates a null on either side.
                if (Objects.equals((String) this.listener, ((rendaNor.app4k.base.LabeledIndex) ((List) this.items).get(position)).label)) {
                    updateMark.setVisibility(View.VISIBLE);
                } else {
                    updateMark.setVisibility(View.GONE);
                }
                // Focus is requested once, then selectedPosition is cleared to -1 so later rebinds
                // of this row don't pull focus back.
                if (this.selectedPosition == position) {
                    row.requestFocus();
                    this.selectedPosition = -1;
                }
                row.setOnFocusChangeListener(new SettingFocusListener(this, position));
                row.setOnClickListener(new RowClickListener(this, position, 4));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // The layout is chosen by the adapter-wide kind, so every row in one adapter shares one
        // holder type.
        switch (this.viewType) {
            // The default kind inflates through the player view's context, so listener must be a
            // PlayerControlView here.
            default: {
                return new playerui.SubSettingsHolder(LayoutInflater.from(((playerui.PlayerControlView) this.listener).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
            }
            case 4: {
                View view;
                // SettingHolder's view fields are assigned here after construction, so the holder
                // is usable only once these lookups finish.
                SettingHolder viewHolder = new SettingHolder(view = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_setting, viewGroup, false));
                viewHolder.iconView = (ImageView) view.findViewById(R.id.image_setting);
                viewHolder.titleView = (TextView) view.findViewById(R.id.txt_setting);
                viewHolder.updateView = (ImageView) view.findViewById(R.id.image_update);
                return viewHolder;
            }
            case 3: {
                // Kinds 3 and 0 share the same date layout and DateHeaderViewHolder and differ
                // only in how they bind.
                return new DateHeaderViewHolder(app.util.ViewHelpers.inflate(viewGroup, R.layout.item_date_horizontal, viewGroup, false));
            }
            case 2: {
                View view;
                // These view lookups fill the EpgItemViewHolder fields under the names that kind 2
                // binding reads.
                EpgItemViewHolder viewHolder = new EpgItemViewHolder(view = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_live_channel, viewGroup, false));
                viewHolder.timeView = (TextView)view.findViewById(R.id.txt_name);
                viewHolder.titleView = (TextView)view.findViewById(R.id.txt_num);
                viewHolder.posterView = (ImageView)view.findViewById(R.id.image_channel);
                viewHolder.thumbView = (ImageView)view.findViewById(R.id.image_fav);
                viewHolder.iconView = (ImageView)view.findViewById(R.id.image_catch);
                viewHolder.badgeView = (ImageView)view.findViewById(R.id.image_lock);
                viewHolder.logoView = (ImageView)view.findViewById(R.id.view_selected);
                return viewHolder;
            }
            case 1: {
                return new MovieHolder(app.util.ViewHelpers.inflate(viewGroup, R.layout.item_home_vod, viewGroup, false));
            }
            case 0: {
                return new DateHeaderViewHolder(app.util.ViewHelpers.inflate(viewGroup, R.layout.item_date_horizontal, viewGroup, false));
            }
        }
    }

    /**
     * Styles a catchup date row for the given focus state and the current selectedPosition; data
     * must be the Context and items the CatchupModel list.
     */
    public void updateItemView(DateHeaderViewHolder dateHeaderViewHolder, int position, boolean hasFocus) {
        View bottomBar = dateHeaderViewHolder.bottomBar;
        TextView dateView = dateHeaderViewHolder.dateView;
        View row = dateHeaderViewHolder.itemView;
        Context context = (Context) this.data;
        CatchupModel catchupModel = (CatchupModel) ((List) this.items).get(position);

        // Gaining focus reports the date, its position and false to the Function3 before the
        // background changes.
        if (hasFocus) {
            ((kotlin.jvm.functions.Function3) this.listener).invoke(catchupModel, position, false);
            row.setBackgroundResource(R.color.white_20); // Change to different color when focused
        } else {
            row.setBackgroundResource(R.color.trans_parent);
        }

        // Selection styling is independent of focus: a row can be focused without being selected,
        // and the reverse.
        if (position == this.selectedPosition) {
            dateView.setTextColor(context.getResources().getColor(R.color.white));
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            dateView.setTextColor(context.getResources().getColor(R.color.white_60));
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list and the selection together and rebinds every row, so the old selected row
     * loses its highlight and the new one gains it.
     */
    public void setItems(int selectedPosition, List list) {
        this.items = list;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
