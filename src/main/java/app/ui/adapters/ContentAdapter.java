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

/**
 * One adapter serving several list kinds, picked by viewType; the fields items, data and listener
 * hold different objects per kind, so every cast below must match the constructor that set
 * viewType.
 */
public final class ContentAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public Object items, data, listener;
    public int selectedPosition;

    /**
     * Settings list (kind 4): data holds the ActionHandler and listener holds the selected quality
     * label, the reverse of what the parameter names suggest.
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
     * Only the viewType is set; kinds that read items or data before they are assigned elsewhere
     * return 0 rows while those are null, except the default and kind 4, which cast without a null
     * check.
     */
    public ContentAdapter(int n) {
        this.viewType = n;
    }

    /**
     * Catchup date list (kind 0); selectedPosition starts at -1 so no row is highlighted until one
     * is chosen.
     */
    public ContentAdapter(Context context, ArrayList catchupModels, sa.CatchupPresenter presenter) {
        this.viewType = 0;
        this.selectedPosition = -1;
        this.data = context;
        this.items = catchupModels;
        this.listener = presenter;
    }

    /**
     * Channel list (kind 2); i is the row drawn as selected.
     */
    public ContentAdapter(Context context, List episodes, int i, ChannelActionCallback callback) {
        this.viewType = 2;
        this.data = context;
        this.items = episodes;
        this.selectedPosition = i;
        this.listener = callback;
    }

    @Override
    public final int getItemCount() {
        // Kinds 0 to 3 treat a null list as empty; kind 4 and the default assume their data is
        // present.
        switch (this.viewType) {
            default: {
                return ((String[]) this.data).length;
            }
            case 1: {
                ArrayList arrayList = (ArrayList) this.data;
                if (arrayList == null) {
                    return 0;
                }
                return arrayList.size();
            }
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
            case 4: {
                return ((List) this.items).size();
            }
        }
    }

    @Override
    public long getItemId(int n) {
        switch (this.viewType) {
            default: {
                return super.getItemId(n);
            }
            case 4:
        }
        // Only kind 4 reports the position as the stable id; every other kind defers to the
        // superclass.
        return n;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int n) {
        switch (this.viewType) {
            // Default kind: the label is set only when n is inside the array, but the selection
            // state is still applied to every row.
            default: {
                playerui.SubSettingsHolder subSettingsHolder = (playerui.SubSettingsHolder) baseViewHolder;
                View view = subSettingsHolder.indicator;
                View view2 = subSettingsHolder.itemView;
                String[] stringArray = (String[]) this.data;
                if (n < stringArray.length) {
                    subSettingsHolder.textView.setText(stringArray[n]);
                }
                if (n == this.selectedPosition) {
                    view2.setSelected(true);
                    view.setVisibility(0);
                } else {
                    view2.setSelected(false);
                    view.setVisibility(4);
                }
                view2.setOnClickListener(new app.ui.adapters.ItemClickListener(this, n, 7));
                return;
            }
            case 1: {
                MovieHolder movieHolder = (MovieHolder) baseViewHolder;
                MovieCreditModel movieCreditModel = (MovieCreditModel) ((ArrayList) this.data).get(n);
                movieHolder.titleView.setText(movieCreditModel.getTitle());
                MovieCreditActivity movieCreditActivity = (MovieCreditActivity) this.items;
                ImageView imageView = movieHolder.logoView;
                StringBuilder stringBuilder = new StringBuilder();
                // The poster URL is the prefix from NativeBridge2.secretI followed by the model's
                // poster path.
                stringBuilder.append(rendaNor.app4k.base.NativeBridge2.secretI);
                stringBuilder.append(movieCreditModel.getPoster_path());
                uc.ImageLoader.loadRounded(movieCreditActivity, imageView, stringBuilder.toString(), R.drawable.media_placeholder, R.drawable.media_error_bg, 710, 960, 40);
                View view = movieHolder.itemView;
                view.setOnClickListener(new ItemClickListener(this, n, movieCreditModel, 7));
                view.setOnFocusChangeListener(new CreditFocusListener(this, movieHolder, movieCreditModel, n));
                view.setOnTouchListener(new CreditTouchListener(this, movieHolder, movieCreditModel, n));
                // Requesting focus on bind moves focus back to the selected row each time it is
                // rebound.
                if (this.selectedPosition == n) {
                    view.requestFocus();
                }
                return;
            }
            case 0: {
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) baseViewHolder;
                CatchupModel catchupModel = (CatchupModel) ((List) this.items).get(n);
                dateHeaderViewHolder.dateView.setText(catchupModel.getName());
                View view = dateHeaderViewHolder.itemView;
                view.setOnFocusChangeListener(new FocusChangeListener(this, dateHeaderViewHolder, n, 0));
                view.setOnClickListener(new ItemClickListener(this, n, catchupModel, 4));
                // Focus state is reapplied on bind because recycled views keep the background of
                // their previous row.
                this.updateItemView(dateHeaderViewHolder, n, view.isFocused());
                return;
            }
            case 2: {
                EpgItemViewHolder epgItemViewHolder = (EpgItemViewHolder) baseViewHolder;
                Context context = (Context) this.data;
                EPGChannel ePGChannel = (EPGChannel) ((List) this.items).get(n);
                TextView textView = epgItemViewHolder.timeView;
                ImageView selectedView = epgItemViewHolder.logoView;
                ImageView imageView = epgItemViewHolder.iconView;
                ImageView imageView2 = epgItemViewHolder.badgeView;
                ImageView imageView3 = epgItemViewHolder.thumbView;
                View view = epgItemViewHolder.itemView;
                textView.setText((CharSequence) ePGChannel.getName());
                epgItemViewHolder.titleView.setText((CharSequence) String.valueOf(ePGChannel.getNum()));
                if (ePGChannel.is_favorite()) {
                    imageView3.setVisibility(0);
                } else {
                    imageView3.setVisibility(8);
                }
                if (ePGChannel.is_locked()) {
                    imageView2.setVisibility(0);
                } else {
                    imageView2.setVisibility(8);
                }
                // The catchup icon shows only when tv_archive equals "1", compared without case; a
                // null tv_archive throws here.
                if (ePGChannel.getTv_archive().equalsIgnoreCase("1")) {
                    imageView.setVisibility(0);
                } else {
                    imageView.setVisibility(8);
                }
                uc.ImageLoader.load((Context) this.data, epgItemViewHolder.posterView, ePGChannel.getStream_icon(), R.drawable.tv_icon, R.drawable.tv_icon, 520, 400);
                view.setOnClickListener(new ItemClickListener(this, n, ePGChannel, 11));
                view.setOnFocusChangeListener(new ItemFocusListener(this, epgItemViewHolder, ePGChannel, n, 7));
                view.setOnLongClickListener(new ItemLongClickListener(this, ePGChannel, n));
                if (this.selectedPosition == n) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.white_60));
                    selectedView.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) baseViewHolder;
                Context context = (Context) this.data;
                Season season = (Season) ((List) this.items).get(n);
                TextView textView = dateHeaderViewHolder.dateView;
                View view = dateHeaderViewHolder.bottomBar;
                View view2 = dateHeaderViewHolder.itemView;
                String name = season.getName();
                // A missing or empty name falls back to a one-based label, e.g. position 0 becomes
                // "Season 1".
                String string2 = (name == null || name.isEmpty()) ? "Season " + (n + 1) : name;
                textView.setText((CharSequence) string2);
                view2.setOnFocusChangeListener(new ItemFocusListener(this, dateHeaderViewHolder, season, n, 12));
                view2.setOnClickListener(new ItemClickListener(this, n, season, 16));
                if (view2.isFocused()) {
                    view2.setBackgroundResource(R.color.white_20);
                } else {
                    view2.setBackgroundResource(R.color.trans_parent);
                }
                if (n == this.selectedPosition) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    view.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.white_60));
                    view.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                SettingHolder settingHolder = (SettingHolder) baseViewHolder;
                ImageView imageView = settingHolder.iconView;
                ImageView imageView4 = settingHolder.updateView;
                View view = settingHolder.itemView;
                imageView.setImageResource(((rendaNor.app4k.base.LabeledIndex) ((List) this.items).get(n)).index);
                settingHolder.titleView.setText((CharSequence) ((rendaNor.app4k.base.LabeledIndex) ((List) this.items).get(n)).label);
                // The update mark is shown on the row whose label equals the selected quality held
                // in listener.
                if (Objects.equals((String) this.listener, ((rendaNor.app4k.base.LabeledIndex) ((List) this.items).get(n)).label)) {
                    imageView4.setVisibility(View.VISIBLE);
                } else {
                    imageView4.setVisibility(View.GONE);
                }
                // The pending focus request is consumed once, by resetting selectedPosition to -1,
                // so later rebinds don't steal focus again.
                if (this.selectedPosition == n) {
                    view.requestFocus();
                    this.selectedPosition = -1;
                }
                view.setOnFocusChangeListener(new SettingFocusListener(this, n));
                view.setOnClickListener(new app.ui.adapters.ItemClickListener(this, n, 4));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        switch (this.viewType) {
            // The default kind inflates through the player view's context, so listener must be a
            // PlayerControlView here.
            default: {
                return new playerui.SubSettingsHolder(LayoutInflater.from(((playerui.PlayerControlView) this.listener).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
            }
            case 4: {
                View view;
                SettingHolder viewHolder = new SettingHolder(view = android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_setting, viewGroup, false));
                viewHolder.iconView = (ImageView) view.findViewById(R.id.image_setting);
                viewHolder.titleView = (TextView) view.findViewById(R.id.txt_setting);
                viewHolder.updateView = (ImageView) view.findViewById(R.id.image_update);
                return viewHolder;
            }
            case 3: {
                return new DateHeaderViewHolder(android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_date_horizontal, viewGroup, false));
            }
            case 2: {
                View view;
                EpgItemViewHolder viewHolder = new EpgItemViewHolder(view = android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_live_channel, viewGroup, false));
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
                return new MovieHolder(android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_home_vod, viewGroup, false));
            }
            case 0: {
                return new DateHeaderViewHolder(android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_date_horizontal, viewGroup, false));
            }
        }
    }

    /**
     * Applies the focus and selection styling to a catchup row; gaining focus also tells the
     * presenter which item is focused.
     */
    public void updateItemView(DateHeaderViewHolder dateHeaderViewHolder, int n, boolean bl) {
        View view = dateHeaderViewHolder.bottomBar;
        TextView textView = dateHeaderViewHolder.dateView;
        View view2 = dateHeaderViewHolder.itemView;
        Context context = (Context) this.data;
        CatchupModel catchupModel = (CatchupModel) ((List) this.items).get(n);

        if (bl) {
            ((sa.CatchupPresenter) this.listener).onItemFocused(catchupModel, n, false);
            view2.setBackgroundResource(R.color.white_20); // Change to different color when focused
        } else {
            view2.setBackgroundResource(R.color.trans_parent);
        }

        if (n == this.selectedPosition) {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            view.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.white_60));
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list and selection together and redraws every row.
     */
    public void setItems(int n, List list) {
        this.items = list;
        this.selectedPosition = n;
        notifyDataSetChanged();
    }
}
