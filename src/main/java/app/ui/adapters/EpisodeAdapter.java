/*
 * Fills an episode grid in which each row shows a season/episode label, a title, a duration parsed
 * from the episode info, a watch-progress bar and an image, and carries click and focus listeners.
 * The class has no constructor, so context, episodes, progressValues, selectedPosition,
 * seriesListener and seasonNumber are assigned from outside before binding. Image loading is
 * handed to ImagePreDrawListener so it runs once the image view has a size.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.models.EpisodeModel;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;

public final class EpisodeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    public Context context;
    public List episodes;
    /**
     * Watch progress for each position as a value out of 100; positions past the end of the list
     * show no bar.
     */
    public ArrayList progressValues;
    public int selectedPosition;
    public rendaNor.app4k.pages.series.SeasonSelectHandler seriesListener;
    /**
     * Zero-based season index; the label adds one.
     */
    public int seasonNumber;

    @Override
    public final int getItemCount() {
        List<EpisodeModel> list = this.episodes;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        String duration;
        EpisodeHolder episodeHolder = (EpisodeHolder) baseViewHolder;
        EpisodeModel episodeModel = (EpisodeModel) this.episodes.get(position);
        TextView labelView = episodeHolder.labelView;
        ImageView playIcon = episodeHolder.playIcon;
        View row = episodeHolder.itemView;
        TextView durationView = episodeHolder.durationView;
        ProgressBar progressBar = episodeHolder.progressBar;
        // Both numbers are shown one-based: seasonNumber 0 at position 4 gives "S1 .E5".
        labelView.setText(String.format("S%d .E%d", Integer.valueOf(this.seasonNumber + 1), Integer.valueOf(position + 1)));
        episodeHolder.titleView.setText(episodeModel.getTitle());
        if (episodeModel.getInfo() == null || episodeModel.getInfo().getDuration() == null) {
            duration = "0h 0m";
        } else {
            // Colon-separated parts map by count: "1:30:05" gives "1h 30m 5s", "45:10" gives "45h
            // 10m" and "95" gives "95m"; a non-numeric part falls back to "0h 0m".
            String[] parts = episodeModel.getInfo().getDuration().split(":");
            try {
                if (parts.length == 3) {
                    duration = Integer.parseInt(parts[0]) + "h " + Integer.parseInt(parts[1]) + "m " + Integer.parseInt(parts[2]) + "s";
                } else if (parts.length == 2) {
                    duration = Integer.parseInt(parts[0]) + "h " + Integer.parseInt(parts[1]) + "m";
                } else if (parts.length == 1) {
                    duration = Integer.parseInt(parts[0]) + "m";
                } else {
                    duration = "0h 0m";
                }
            } catch (NumberFormatException e) {
                duration = "0h 0m";
            }
        }
        // The "0h 0m" text hides the view, which also catches a real "0:0" duration, while "0:0:0"
        // becomes "0h 0m 0s" and stays visible.
        if (duration.equals("0h 0m")) {
            durationView.setVisibility(View.GONE);
        }else{
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(duration);
        }
        ArrayList<Integer> progressValues = this.progressValues;
        // A value above 0 shows the bar out of 100; a value of 0 leaves it INVISIBLE, keeping its
        // space, while a missing entry removes it with GONE.
        if (progressValues != null && progressValues.size() > position) {
            double progress = ((Integer)this.progressValues.get(position)).intValue();
            if (progress > 0.0) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                progressBar.setProgress((int)progress);
            }else{
                progressBar.setVisibility(View.INVISIBLE);
            }
        }else{
            progressBar.setVisibility(View.GONE);
        }
        Context context = this.context;
        new com.google.gson.Gson();
        // The is_m3u flag is read from the "PREF" preferences on every bind, and any failure
        // reading it counts as false.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF",0);
        boolean isM3u;
        try {
            isM3u = sharedPreferences.getBoolean("is_m3u", false);

        } catch (Exception e) {
            isM3u = false;
        }
        // M3U sources use the stream icon; others use the info's movie image and fall back to the
        // stream icon when info is null.
        String imageUrl = isM3u ? episodeModel.getStream_icon() : (episodeModel.getInfo()!=null ? episodeModel.getInfo().getMovie_image() : episodeModel.getStream_icon() );
        // Loading waits for the pre-draw pass so the image view's measured width and height can
        // size the request.
        episodeHolder.episodeImage.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(this, episodeHolder, imageUrl));
        row.setOnClickListener(new ItemClickListener(this, episodeModel, position, 5));
        row.setOnFocusChangeListener(new ItemFocusListener(this, episodeModel, position, episodeHolder, 3));

        // The selected episode takes focus and shows the play icon; other rows hide it, clearing
        // any icon left on a recycled row.
        if (this.selectedPosition == position) {
            row.requestFocus();
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same grid layout whatever viewType is.
        View view = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_episode_grid, viewGroup, false);
        EpisodeHolder viewHolder = new EpisodeHolder(view);
        viewHolder.titleView = (TextView)view.findViewById(R.id.txt_name);
        viewHolder.labelView = (TextView)view.findViewById(R.id.txt_label);
        viewHolder.playIcon = (ImageView)view.findViewById(R.id.image_play);
        viewHolder.episodeImage = (ImageView)view.findViewById(R.id.image_episode);
        viewHolder.durationView = (TextView)view.findViewById(R.id.txt_duration);
        viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.seekBar);
        return viewHolder;
    }
    
}
