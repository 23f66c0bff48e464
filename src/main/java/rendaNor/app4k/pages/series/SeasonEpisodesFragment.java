/*
 * Shows one series' detail page and lets the user pick a season and an episode and play it.
 * onCreateView looks the series up in Realm and wires the buttons and the two horizontal lists. It
 * then either requests the series info from the server or, for an M3U playlist, reads the seasons
 * stored locally. Both routes end in populateSeasons, which fills the season and episode adapters
 * from the series' saved season and episode positions. seasonPos and episodePos are shared by the
 * key handling, selectSeason, onClick and playEpisode, so the play button and the list wrap-around
 * act on them. A main-thread handler drives the backdrop and plot runnables until the view is
 * destroyed.
 */
package rendaNor.app4k.pages.series;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import dialog.AlertDialogBuilder;
import dialog.AlertParams;

import io.realm.Realm;
import app.util.FragmentHelpers;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ContentAdapter;
import app.ui.adapters.EpisodeAdapter;
import api.ApiClient;
import callbacks.ValueCallback;
import app.databinding.SeriesDetailBinding;
import app.catchup.epg.CancelClickListener;
import app.catchup.epg.PositiveClickListener;
import players.ExternalPlayerInfo;

import shadeed.xplayer.R;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MultiPurposeHandler;

public class SeasonEpisodesFragment extends BaseFragment implements View.OnClickListener {
    public SeriesModel series;
    public boolean isFavorite = false;
    public InfoSerie seriesInfo;
    public EpisodeAdapter episodeAdapter;
    public ContentAdapter seasonAdapter;
    public int episodePos = 0, seasonPos = 0; // season & episode playing position
    public SeriesDetailBinding binding;
    public ArrayList pendingItems = new ArrayList<>();
    public String pendingTitle="";

    /**
     * Main-looper handler created in onCreateView; showSeriesInfo and the view setup post the
     * runnables below on it.
     */
    public Handler handler;
    /**
     * Two instances of the same runnable class, made with kinds 0 and 1; onDestroyView removes
     * both from handler.
     */
    public BackdropSlideshow slideshowRunnable,plotScrollRunnable;
    /** The series' backdrop images for the slideshow, and the one on screen. */
    public ArrayList<String> backdrops = new ArrayList<>();
    public String currentBackdrop;

    /**
     * Matches by string, so "1" finds season_number 1 but "01" does not. When nothing matches, say
     * number "3" with seasons 1 and 2, it builds Season(models.getSeason() + " 3", 3, "") and
     * returns it without adding it to seasons. A non-numeric number makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static Season getSeasonByNumber(SeasonEpisodesFragment fragment, ArrayList seasons, String number) {
        for (Object item : seasons) {
            Season season = (Season) item;
            if (number.equals(String.valueOf(season.getSeason_number()))) {
                return season;
            }
        }
        // no season with this number yet, create an empty one
        return new Season(fragment.models.getSeason() + " " + number, Integer.parseInt(number), "");
    }

    /**
     * Only the three strings and the tag go into the arguments bundle; navHost is set on this
     * instance directly and is not part of the saved arguments.
     */
    public static SeasonEpisodesFragment newInstance(final String name, final String seriesId, final String categoryName, Marker navHost) {

        final SeasonEpisodesFragment fragment = new SeasonEpisodesFragment();

        Bundle args = new Bundle();
        args.putString("tag", "series_details");
        args.putString("name", name);
        args.putString("series_id", seriesId);
        args.putString("category_name", categoryName);

        fragment.mainListener = navHost;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // when view is resumed fill the episodes
        populateSeasons();
    }

    public Marker mainListener;

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {

                // back button
                case KeyEvent.KEYCODE_BACK:
                    getParentFragmentManager().popBackStack();
                    return true;

                case KeyEvent.KEYCODE_DPAD_UP:

                    // episodes -> seasons -> buttons -> back button
                    if (binding.episodesList.hasFocus()) {
                        binding.seasonsList.requestFocus();
                        return true;
                    }
                    if (binding.seasonsList.hasFocus()) {
                        binding.btnPlay.requestFocus();
                        return true;
                    }
                    if (binding.btnFav.hasFocus()||binding.btnTrailer.hasFocus()||binding.btnPlay.hasFocus()) {
                        binding.btnBack.requestFocus();
                        return true;
                    }

                    return false;

                case KeyEvent.KEYCODE_DPAD_DOWN:

                    // back button -> buttons -> seasons -> episodes
                    if (binding.btnBack.hasFocus()){
                        binding.btnPlay.requestFocus();
                        return true;
                    }
                    if (binding.btnFav.hasFocus()||binding.btnTrailer.hasFocus()||binding.btnPlay.hasFocus()) {
                        binding.seasonsList.requestFocus();
                        return true;
                    }
                    if (binding.seasonsList.hasFocus()) {
                        binding.episodesList.requestFocus();
                        return true;
                    }
                    // episodes are the last row, keep the focus there
                    if (binding.episodesList.hasFocus()) {
                        return true;
                    }

                    return false;

                case KeyEvent.KEYCODE_DPAD_LEFT:

                    // on the first season jump to the last one
                    if (binding.seasonsList.hasFocus() && seasonPos == 0) {
                        binding.seasonsList.scrollToPosition(seriesInfo.getSeasons().size() - 1);
                        binding.seasonsList.postDelayed(new FocusRequester(SeasonEpisodesFragment.this,2),200);
                    }
                    // on the first episode jump to the last one
                    if (binding.episodesList.hasFocus() && episodePos == 0) {
                        binding.episodesList.scrollToPosition(seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().size() - 1);
                        binding.episodesList.postDelayed(new FocusRequester(SeasonEpisodesFragment.this,3),200);
                    }
                    // The cast requires mainListener to be a MainActivity; otherwise it throws
                    // ClassCastException.
                    if (((MainActivity) mainListener).canReturnToMenu) {
                        return true;
                    }
                    return false;

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // on the last season jump to the first one
                    if (binding.seasonsList.hasFocus() && seasonPos == seriesInfo.getSeasons().size() - 1) {
                        binding.seasonsList.scrollToPosition(0);
                        binding.seasonsList.postDelayed(new FocusRequester(SeasonEpisodesFragment.this,0),200);
                    }
                    // on the last episode jump to the first one
                    if (binding.episodesList.hasFocus() && episodePos == seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().size() - 1) {
                        binding.episodesList.scrollToPosition(0);
                        binding.episodesList.postDelayed(new FocusRequester(SeasonEpisodesFragment.this,1),200);
                        return false;
                    }
                    return false;
            }
        }

        return false;
    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final boolean isReady() {
        return binding.btnPlay.requestFocus();
    }

    @Override
    public final void refresh() {
        // models must be reloaded first, because updateFavoriteButton and the texts below read
        // their strings from it.
        models = AppHelper.getWords(getContext());
        updateFavoriteButton();
        binding.seriesHeader.setText(models.getSeriesOne());
        binding.btnPlay.setText(models.getPlay());
        binding.btnTrailer.setText(models.getTrailer_series());
    }

    /**
     * Linear scan of the saved resume list; the first entry whose name matches case-insensitively
     * wins, and 0 is returned when none does. populateSeasons builds the key as series name +
     * season name + episode title with no separator, so "Show", "Season 1" and "Pilot" give
     * "ShowSeason 1Pilot".
     */
    public final int getResumePosition(String source) {

        // initialise local list
        List<ResumeModel> list = this.helper.getResumeList();

        // iterate throw list and find the item
        for (int i = 0; i < list.size(); i++) {

            // if object found
            if (list.get(i).getName().equalsIgnoreCase(source)) {
                return list.get(i).getPro();
            }
        }
        return 0;
    }

    public final void playEpisode(int position, EpisodeModel clickedEpisode) {
        // pos in episode list
        episodePos = position;

        // set recent series
        AppUtils.getInstance(getContext()).updateSeriesResume(series.getName(), true, seasonPos, episodePos, new SeriesListsRefresher(SeasonEpisodesFragment.this,1));

        // get player to use
        int playerType = helper.getPlayerType();

        // get episode url
        String url = helper.isM3uPlaylist()
                ? clickedEpisode.getUrl()
                : AppHelper.buildSeriesUrl(helper.getServerUrl(), helper.getUsername(), helper.getPassword(), clickedEpisode.getId(), clickedEpisode.getContainer_extension());

        // check for player

        switch (playerType) {

            // Player type 0 is the app's own player; types 1 and 2 are external. Any other value
            // returns after the resume update without playing.
            case 0:

                // The built-in player reads the season's episode list back from the
                // "episode_models" preference as JSON; for M3U playlists nothing is stored.
                if (!helper.isM3uPlaylist()) {
                    // store the episodes of the season for the player
                    List<EpisodeModel> episodeModels = seriesInfo.getSeasons().get(seasonPos).getEpisodeModels();
                    SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                    editor.putString("episode_models", ((Gson) helper.gson).toJson(episodeModels));
                    editor.apply();
                }
                Intent intent;
                // TV devices get SeriesPlayerActivity, other devices SeriesMobilePlayerActivity;
                // both receive the same extras.
                if (AppHelper.isTv(getContext())) {
                    intent = new Intent(getContext(), SeriesPlayerActivity.class);
                } else {
                    intent = new Intent(getContext(), SeriesMobilePlayerActivity.class);
                }

                PlayerActivity.finishFromPip();
                PlayerActivity.finishFromPip();
                intent.putExtra("stream_id", series.getSeries_id());
                intent.putExtra("season_pos", seasonPos);
                intent.putExtra("position", episodePos);
                intent.putExtra("series_name", series.getName());
                intent.putExtra("season_name", seriesInfo.getSeasons().get(seasonPos).getName());
                intent.putExtra("tmdb_id", series.getTmdb());
                startActivity(intent);
                return;

            case 1:

                // check for vlc player installed in device or not
                if (app.util.AppUtils.findVlcPlayer(getContext()) != null) {
                    long vlcStartPosition = 90000;
                    String message = clickedEpisode.getTitle();

                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.setDataAndTypeAndNormalize(Uri.parse(url), "video/*");
                    vlcIntent.putExtra("title", message);
                    vlcIntent.putExtra("from_start", true);
                    vlcIntent.putExtra("position", vlcStartPosition);
                    vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                    startActivity(vlcIntent);

                } else {
                    showExternalPlayerDialog(1);
                }

                return;

            case 2:
                // Launches the installed player's exact component with an HLS MIME type whatever
                // the container; a missing activity or no player leads to dialog kind 2.
                ExternalPlayerInfo externalPlayer = app.util.AppUtils.findInstalledPlayer(getContext());
                // when user choose external player option this case will be executed
                if (externalPlayer == null) {
                    showExternalPlayerDialog(2);
                    return;
                }

                String packageName = externalPlayer.packageName;
                String className = externalPlayer.className;

                try {

                    Uri uri = Uri.parse(url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setPackage(packageName);
                    intent2.setClassName(packageName, className);

                    intent2.setDataAndType(uri, "application/x-mpegURL");
                    startActivity(intent2);

                    return;

                } catch (ActivityNotFoundException ignored) {
                    showExternalPlayerDialog(2);

                }
        }
    }

    public final void selectSeason(Season season, int seasonPosition) {
        // set new position

        // when user select any item the episode position must be set to 0
        episodePos = 0;

        int savedEpisode = series.getEpisode_pos();

        this.seasonPos = seasonPosition;

        // if season is continue set last episode position was ended
        if (seasonPosition == series.getSeason_pos()) {
            // only if the saved episode position exists in this season
            if (!season.getEpisodeModels().isEmpty() && savedEpisode < season.getEpisodeModels().size()) {
                episodePos = series.getEpisode_pos();
            }
        }

        // set new focus
        binding.episodesList.post(new FocusRequester(this,4));
        binding.episodesList.scrollToPosition(episodePos);

    }

    public final void updateFavoriteButton() {
        if (isFavorite) {
            binding.favIcon.setVisibility(View.VISIBLE);
            binding.btnFav.setText(models.getRemove_favorites());
        } else {
            binding.favIcon.setVisibility(View.GONE);
            binding.btnFav.setText(models.getAdd_to_favorite());
        }
    }

    /**
     * Shows what get_series_info brought (null when the request failed): the backdrops for the
     * slideshow (the series cover when it has none), the series' details, and its seasons when it
     * has any. ValueCallback kind 10 hands the parsed info here.
     */
    public final void showSeriesInfo(InfoSerie info) {
        // The series info arrives asynchronously, so the fragment may already be detached; without
        // a context Glide and the views cannot be used.
        if (getContext() == null) return;
        backdrops = new ArrayList<>();
        if (info != null && info.getInfo() != null && info.getInfo().getBackdrop_path() != null) {
            backdrops.addAll(info.getInfo().getBackdrop_path());
        }
        // The series cover is the only fallback backdrop; with no cover either, the list stays
        // empty.
        if (backdrops.isEmpty() && series.getImage() != null && !series.getImage().isEmpty()) {
            backdrops.add(series.getImage());
        }
        Glide.with(getContext()).load(series.getImage()).into(binding.imageLogo);
        binding.title.setText(series.getName());
        binding.description.setText(series.getPlot());
        binding.layGenre.setVisibility(TextUtils.isEmpty(series.getGenre()) ? View.GONE : View.VISIBLE);
        binding.genre.setText(series.getGenre());
        // the year is the part of the release date before the first "-"
        String release = series.getReleaseDate();
        // "2019-04-12" shows as "2019 •"; a null or empty date shows nothing.
        binding.tvRelease.setText(release != null && !release.split("-")[0].isEmpty() ? release.split("-")[0] + " •" : "");
        boolean hasSeasons = info != null && info.getSeasons() != null && !info.getSeasons().isEmpty();
        // A series without seasons is still labelled as one season; with 3 seasons the count
        // passed is 3 and the plural label is used.
        binding.tvDurationCountSeason.setText(app.util.AppUtils.formatPluralLabel(" " + models.getSeason(), hasSeasons ? info.getSeasons().size() : 1, " " + models.getSeasons()));
        binding.tvCodec.setText("HD");
        SeriesFragment.setTextOrHide(binding.tvAge, series.getAge());
        SeriesFragment.setTextOrHide(binding.tvRate, series.getRating());
        SeriesFragment.setTextOrHide(binding.actor, series.getCast());
        SeriesFragment.setTextOrHide(binding.director, series.getDirector());
        // the plot scrolls through by itself from now on
        handler.postDelayed(plotScrollRunnable, 16000L);
        // seriesInfo is replaced only when the response has seasons, so an empty or failed
        // response leaves the lists as they were.
        if (hasSeasons) {
            seriesInfo = info;
            populateSeasons();
        }
    }

    public final void populateSeasons() {
        // Both load routes and onResume call this, so it must tolerate data that has not arrived
        // yet.
        if (seriesInfo == null || seriesInfo.getSeasons().isEmpty()) return; // not loaded, or no season

        // show all seasons with the current selection
        seasonAdapter.items = seriesInfo.getSeasons();
        seasonAdapter.selectedPosition = seasonPos;
        seasonAdapter.notifyDataSetChanged();

        // The saved season replaces the current one here, so each call returns to the series'
        // saved season rather than the last one browsed.
        this.seasonPos = series.getSeason_pos();

        // if user item is above than recent season lis size restore the season position
        // to season 1
        if (seasonPos > seriesInfo.getSeasons().size() - 1) {
            seasonPos = 0;
        }

        // Progress values are added in episode order, so index i of resumeItems belongs to episode
        // i in the adapter.
        ArrayList<Integer> resumeItems = new ArrayList<>();
        for (EpisodeModel item : seriesInfo.getSeasons().get(seasonPos).getEpisodeModels()) {
            int resumePercent = getResumePosition(series.getName() + seriesInfo.getSeasons().get(seasonPos).getName() + item.getTitle());
            resumeItems.add(resumePercent);
        }

        episodeAdapter.episodes = seriesInfo.getSeasons().get(seasonPos).getEpisodeModels();
        episodeAdapter.seasonNumber = seasonPos;
        episodeAdapter.progressValues = resumeItems;
        episodeAdapter.notifyDataSetChanged();

        // if series selected from continue watching player will go directly to the episode
        selectSeason(seriesInfo.getSeasons().get(seasonPos), seasonPos);

        // move the season selection and redraw the old and the new item
        int previousPos = seasonAdapter.selectedPosition;
        seasonAdapter.selectedPosition = seasonPos;
        // -1 is the "nothing selected" value set in onCreateView, which has no row to redraw.
        if (previousPos != -1) {
            seasonAdapter.notifyItemChanged(previousPos);
        }
        seasonAdapter.notifyItemChanged(seasonPos);

        // set focus to season list
        binding.seasonsList.setSelectedPosition(seasonPos);
        binding.seasonsList.requestFocus();
    }

    public final void showExternalPlayerDialog(int player) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(SeasonEpisodesFragment.this.getContext());

        dialog.setTitle(models.getInstall_external_player());

        // message, buttons and cancelable flag of the dialog
        AlertParams params = dialog.params;
        params.message = models.getWant_external_player();
        // The dialog cannot be dismissed by tapping outside or pressing back; the user has to pick
        // OK or Cancel.
        params.cancelable = false;
        params.positiveButtonText = models.getOk();
        // The player kind (1 for VLC, 2 for any external player) is handed to the OK listener.
        params.positiveButtonListener = new PositiveClickListener(SeasonEpisodesFragment.this, player, 4);
        params.negativeButtonText = models.getCancel();
        params.negativeButtonListener = new CancelClickListener(4);

        dialog.create().show();
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_play) {
            // Guards each step of the lookup below: no series, no info, no seasons, or an empty
            // current season all end in the "no episode" toast.
            if (series == null||seriesInfo == null || seriesInfo.getSeasons().isEmpty() || seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().isEmpty()) {
                Toast.makeText(getContext(), models.getNo_episode(), Toast.LENGTH_SHORT).show();
            } else {

                // episodePos is in range here because selectSeason only restores a saved episode
                // that exists in this season.
                EpisodeModel item = seriesInfo.getSeasons().get(seasonPos).getEpisodeModels().get(episodePos);

                playEpisode(episodePos, item);

            }
        }

        if (id == R.id.btn_trailer) {
            if (series != null) {
                String trailer = series.getYoutube();
                if (trailer==null || trailer.isEmpty()){
                    // no youtube trailer, look it up by the tmdb id
                    AppInfoModel appInfoModel = helper.getAppInfo();
                    // Builds a TMDB path relative to the trailer API's base URL;
                    // MultiPurposeHandler kind 2 handles the response.
                    trailer = series.getTmdb()+"/videos?api_key="+appInfoModel.getTmdbKey();

                    ApiClient.create(NativeBridge2.secretG)
                            .getTrailers(trailer).enqueue(new MultiPurposeHandler(2,this));
                    // Returns so playYoutubeVideo is never called with the TMDB path.
                    return;

                }
                app.util.AppUtils.playYoutubeVideo(getContext(), trailer);
            } else {
                Toast.makeText(getContext(), models.getNo_trailer(), Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.btn_fav) {
            // The flag is flipped before saving, and the button is redrawn from the local flag
            // right away rather than waiting for the save callback; removing and adding pass
            // refresher kinds 0 and 2.
            if (isFavorite) {
                isFavorite = false;
                AppUtils.getInstance(getContext()).setFavoriteSeries(series.getName(), false,  new SeriesListsRefresher(SeasonEpisodesFragment.this,0));
            } else {

                isFavorite = true;
                AppUtils.getInstance(getContext()).setFavoriteSeries(series.getName(), true,  new SeriesListsRefresher(SeasonEpisodesFragment.this,2));
            }

            updateFavoriteButton();
        }

        if (id == R.id.btn_back) {
            // Pops the activity's fragment manager, while the back key in handleKeyEvent pops the
            // parent fragment manager.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The argument tag is kept in the inherited searchText field.
            searchText = args.getString("tag");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = (SeriesDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_series_details, container, false, null);

        Bundle args = getArguments();
        if (args != null) {

            // refresh and the listeners below need binding, so inflation has to come first.
            searchText = args.getString("tag");

            String seriesId = args.getString("series_id");
            // M3U series, and series without an id, are looked up by name; the others by
            // series_id. A missing record leaves series null and the next line throws.
            if (helper.isM3uPlaylist() || seriesId.isEmpty()) {
                series = (SeriesModel) FragmentHelpers.findFirst((Realm) AppUtils.getInstance(getContext()).realm, SeriesModel.class, "name",args.getString("name"));
            } else {
                series = (SeriesModel) FragmentHelpers.findFirst((Realm) AppUtils.getInstance(getContext()).realm, SeriesModel.class, "series_id", seriesId);
            }
            isFavorite = series.isIs_favorite();
        }
        refresh();



        binding.btnPlay.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnTrailer.setOnClickListener(this);
        binding.btnFav.setOnClickListener(this);

        binding.btnPlay.setOnFocusChangeListener(new FocusChangeHandler(this,0));
        binding.btnTrailer.setOnFocusChangeListener(new FocusChangeHandler(this,1));
        binding.btnFav.setOnFocusChangeListener(new FocusChangeHandler(this,2));
        binding.btnBack.setOnFocusChangeListener(new FocusChangeHandler(this,3));


        seasonAdapter = new ContentAdapter(3);
        // -1 marks no season as selected until populateSeasons sets one.
        seasonAdapter.selectedPosition = -1;
        seasonAdapter.data = getContext();
        seasonAdapter.items = new ArrayList<>();
        seasonAdapter.listener = new SeasonSelectHandler(this, 0);
        binding.seasonsList.setAdapter(seasonAdapter);
        // On TV the lists are configured as single-row grids without looping; on other devices a
        // horizontal LinearLayoutManager is used.
        if (AppHelper.isTv(getContext())) {
            binding.seasonsList.setNumRows(1);
            binding.seasonsList.setLoop(false);
            binding.seasonsList.setPreserveFocusAfterLayout(true);
        } else {
            // horizontal list
            binding.seasonsList.setLayoutManager(new LinearLayoutManager(binding.seasonsList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        episodeAdapter = new EpisodeAdapter();
        episodeAdapter.context = getContext();
        episodeAdapter.episodes = new ArrayList<>();
        episodeAdapter.selectedPosition = episodePos;
        episodeAdapter.progressValues = new ArrayList<>();
        episodeAdapter.seriesListener = new SeasonSelectHandler(this, 1);
        binding.episodesList.setAdapter(episodeAdapter);
        if (AppHelper.isTv(getContext())) {
            binding.episodesList.setNumRows(1);
            binding.episodesList.setLoop(false);
            binding.episodesList.setPreserveFocusAfterLayout(true);
        } else {
            // horizontal list
            binding.episodesList.setLayoutManager(new LinearLayoutManager(binding.episodesList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        // Both adapters exist by now, which populateSeasons needs, whether it runs from the server
        // response or directly in the M3U branch.
        if (!helper.isM3uPlaylist()) {
            ApiClient.create(helper.getServerUrl())
                    .getSeriesInfo(helper.getUsername(), helper.getPassword(), series.getSeries_id())
                    .enqueue(new SeriesResponseCallback(this,
                            new ValueCallback(10, this)));
        }

        else {
            ArrayList<Season> list = AppUtils.getInstance(getContext()).getLocalSeasons(series.getName());
            seriesInfo = new InfoSerie();
            seriesInfo.setSeasons(list);
            populateSeasons();
        }

        handler = new Handler(Looper.getMainLooper());
        slideshowRunnable = new BackdropSlideshow(this,0);
        plotScrollRunnable = new BackdropSlideshow(this,1);
        // Only slideshowRunnable is posted here. Both runnables are removed when the view goes away.
        handler.post(slideshowRunnable);

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Removing both runnables keeps them from running against the binding after the view is
        // gone.
        if (handler != null && slideshowRunnable != null)
            handler.removeCallbacks(slideshowRunnable);

        if (handler != null && plotScrollRunnable != null)
            handler.removeCallbacks(plotScrollRunnable);
    }




}
