/*
 * Lists the episodes of one season, each with a title built from the season and row number and an
 * image loaded through ImageLoader. Both modes read the "is_m3u" flag from the "PREF" shared
 * preferences on every bind to choose the image source. Both also hand row clicks to
 * ModelClickListener with the EpisodeModel and position, but only mode 0 installs an
 * ItemFocusListener. episodes, season, context, selectedIndex and actionHandler must be set before
 * the list binds.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;

import app.adapters.ItemFocusListener;
import app.adapters.ModelClickListener;
import images.ImageLoader;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Episodes of one season. Mode 0 uses EpisodePlayHolder rows with a play icon. Other modes use
 * EpisodeTextViewHolder rows, where selection is shown by a drawable and a background.
 */
public final class PlayerEpisodeAdapter extends RecyclerView.Adapter
{
    public final int mode;
    /**
     * Zero-based; titles show it plus one.
     */
    public int season;
    public List episodes;
    /** Told of row clicks and focus: an ActionHandler in mode 0, a CallbackAction in the others. */
    public Object actionHandler;
    public int selectedIndex;
    /**
     * Mode 0 casts it to SeriesPlayerActivity, so in that mode it must be that activity or binding
     * throws ClassCastException.
     */
    public Context context;

    public PlayerEpisodeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Both branches count the same list; a null episodes list yields zero rows.
        switch (mode) {
            case 0:
                List list = episodes;
                return list == null ? 0 : list.size();

            default:
                List episodeList = episodes;
                return episodeList == null ? 0 : episodeList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                EpisodePlayHolder channelHolder = (EpisodePlayHolder) holder;
                EpisodeModel model = (EpisodeModel) episodes.get(position);
                TextView title = channelHolder.title;
                ImageView playIcon = channelHolder.playIcon;
                // The episode number comes from the row position, not from the model; for example,
                // season 0 and position 2 give "S1 .E3".
                title.setText(String.format("S%d .E%d", season + 1, position + 1));

                Context ctx = (SeriesPlayerActivity) this.context;
                new com.google.gson.Gson();
                // Mode 0 opens the preferences file in private mode.
                SharedPreferences pref =  ctx.getSharedPreferences("PREF", 0);
                boolean status = false;

                        // getBoolean throws ClassCastException when the stored value is not a
                        // boolean; the catch leaves status false in that case.
                        try {
                            status = pref.getBoolean("is_m3u",false);
                        }
                        catch (Exception e) {

                        }

                String path = "";
                // With the flag set, the stream icon is used; otherwise the info's movie image is
                // preferred, falling back to the stream icon when info is null. For example, a
                // false flag with null info gives getStream_icon().
                if (status == true) {
                    path = model.getStream_icon();
                } else {
                    path = model.getInfo() != null ? model.getInfo().getMovie_image() : model.getStream_icon();
                }
                ImageLoader.load((SeriesPlayerActivity) context, channelHolder.image,path, R.drawable.episode_error_bg, R.drawable.episode_error_bg, 1100, 550, 60);
                channelHolder.itemView.setOnClickListener(new ModelClickListener(this, model, position, 6));
                channelHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, model, position, channelHolder, 4));
                // The selected episode pulls focus and shows the play icon; the else hides the
                // icon so a recycled holder does not keep it.
                if (selectedIndex == position) {
                    channelHolder.itemView.requestFocus();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playIcon.setVisibility(View.GONE);
                }
                break;
            default:
                EpisodeTextViewHolder textHolder = (EpisodeTextViewHolder) holder;
                EpisodeModel model1 = (EpisodeModel) episodes.get(position);
                TextView title1 = textHolder.title;

                title1.setText(String.format("S%d .E%d", season + 1, position + 1));
                Context ctx1 = this.context;
                new com.google.gson.Gson();
                SharedPreferences pref1 =  ctx1.getSharedPreferences("PREF", 0);
                boolean status1 = false;

                try {
                    status1 = pref1.getBoolean("is_m3u",false);
                }
                catch (Exception e) {

                }
                String path1 = "";
                if (status1 == true) {
                    path1 = model1.getStream_icon();
                } else {
                    path1 = model1.getInfo() != null ? model1.getInfo().getMovie_image() : model1.getStream_icon();
                  }
                ImageLoader.load(context, textHolder.image, path1, R.drawable.episode_error_bg, R.drawable.episode_error_bg, 1100, 550, 60);
                // This mode sets no focus listener, so the row's look depends only on
                // selectedIndex at bind time.
                textHolder.itemView.setOnClickListener(new ModelClickListener(this, model1, position, 8));
                // The selected row gets the ic_play start drawable, focus and the selected
                // background; the else clears the drawable and resets the background, so recycled
                // rows lose them.
                if (selectedIndex == position) {
                    title1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
                    textHolder.itemView.requestFocus();
                    textHolder.itemView.setBackgroundResource(R.drawable.video_selected_bg);
                } else {
                    title1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textHolder.itemView.setBackgroundResource(R.drawable.video_bg);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both modes inflate item_episode_play; only mode 0 keeps a reference to image_play.
        switch(mode)
{
    case 0:
        View view = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_episode_play, viewGroup, false);
        EpisodePlayHolder holder = new EpisodePlayHolder(view);

        holder.title = view.findViewById(R.id.txt_name);
        holder.image = view.findViewById(R.id.image_episode);
        holder.playIcon = view.findViewById(R.id.image_play);
        return holder;
}
        // Reached for every mode other than 0.
        View view1 = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_episode_play, viewGroup, false);
        EpisodeTextViewHolder textHolder = new EpisodeTextViewHolder(view1);
        textHolder.title = view1.findViewById(R.id.txt_name);
        textHolder.image = view1.findViewById(R.id.image_episode);
        return textHolder;
    }
}
