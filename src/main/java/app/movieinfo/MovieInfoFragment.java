/*
 * Shows one movie's detail page. It finds the movie in local storage from its arguments and fills
 * the labels; for portal playlists it asks the server for the movie's info, and showMovieInfo then
 * asks TMDB for the cast. The buttons start playback in the built-in player, VLC or another
 * external player, open a trailer, toggle the favourite, or go back. A main-thread handler runs
 * two SlideshowRunnables that rotate the backdrop and scroll the plot, and onDestroyView removes
 * them. Key events passed in by the host go to handleKeyEvent, which moves focus between the back
 * button, the action buttons and the cast row.
 */
package app.movieinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBinderMapperImpl;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.CastAdapter;
import api.ApiClient;
import callbacks.ValueCallback;
import app.databinding.MovieDetailBinding;
import dialog.AlertDialogBuilder;
import dialog.AlertParams;
import actions.ActionHandler;
import app.catchup.epg.CancelClickListener;
import app.catchup.epg.PositiveClickListener;
import players.ExternalPlayerInfo;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.MovieInfo;
import rendaNor.app4k.models.MovieInfoResponse;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import wrappers.TaggedWrapper;

public class MovieInfoFragment extends BaseFragment implements View.OnClickListener {

    public MovieDetailBinding binding;
    /**
     * Filled in showMovieInfo from the portal info or the stored movie. It is used to build TMDB
     * request paths and is passed to the player as tmdb_id; an empty value means no cast lookup.
     */
    public String tmdbId = "";
    public String categoryName = "";
    /**
     * Read from the arguments first, then replaced in onCreateView with the found movie's own
     * stream id.
     */
    public String streamId = "";
    /**
     * Set on each Play click: the movie's own URL for an M3U playlist, otherwise built from the
     * server URL, credentials, stream id and extension.
     */
    public String streamUrl = "";
    public MovieModel movie;
    /**
     * Starts from the stored movie's flag. A favourite click flips it at once, before the store
     * has saved the change.
     */
    public boolean isFavorite = false;
    /**
     * Kept in step with the adapter's items by setCastList. handleKeyEvent reads it to decide
     * whether DPAD_DOWN may move into the cast row.
     */
    public List castList = new ArrayList<>();
    public CastAdapter adapter;
    /**
     * Non-null only when the last portal answer carried an info block, because showMovieInfo
     * stores null otherwise; onClick relies on that when it calls getInfo() on it.
     */
    public MovieInfoResponse movieInfo;

    /**
     * The activity that shows this page. newInstance sets it, or onCreateView takes
     * requireActivity() when it is still null.
     */
    public Marker host;
    public Handler handler;
    public SlideshowRunnable backdropRunnable;
    public SlideshowRunnable scrollRunnable;
    /**
     * Registered in the constructor so that registration happens before the fragment is created.
     * Its results go to SearchResultHandler kind 0.
     */
    public final androidx.activity.result.ActivityResultLauncher launcher;

    /**
     * Replaced as a whole by showMovieInfo and read by the backdrop SlideshowRunnable on each
     * step.
     */
    public ArrayList backdropUrls = new ArrayList();
    /**
     * The backdrop shown now. The slideshow looks it up in backdropUrls and moves on to the entry
     * after it.
     */
    public String currentBackdrop = "";

    public MovieInfoFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.launcher = registerForActivityResult(contract, new SearchResultHandler(this, 0));
    }

    /**
     * Stores the list and shows it in the cast row. An empty list hides the row and its label and
     * gives the adapter a new empty list. The binding is used without a check, so the view must
     * still exist.
     */
    public static void setCastList(final MovieInfoFragment fragment, final List list) {
        fragment.castList = list;
        if (!list.isEmpty()) {
            fragment.binding.rvCast.setVisibility(View.VISIBLE);
            fragment.binding.castLabel.setVisibility(View.VISIBLE);
            final CastAdapter adapter = fragment.adapter;
            adapter.items = list;
            adapter.notifyDataSetChanged();
            return;
        }
        fragment.binding.rvCast.setVisibility(View.GONE);
        fragment.binding.castLabel.setVisibility(View.GONE);
        final CastAdapter adapter = fragment.adapter;
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the name, stream id and category in the arguments, where onCreateView reads them. The
     * host goes into a field rather than the bundle, so a page the system recreates gets its host
     * again in onCreateView.
     */
    public static MovieInfoFragment newInstance(final String name, final String streamId, final String categoryName, final Marker activity) {
        final MovieInfoFragment fragment = new MovieInfoFragment();
        Bundle args = new Bundle();
        args.putString("tag", "movie_info");
        args.putString("name", name);
        args.putString("stream_id", streamId);
        args.putString("category_name", categoryName);
        fragment.host = activity;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only on key-down events and returns true when it used the key. Back pops the page. Up
     * moves from the cast row to Play, and from any action button to Back. Down moves from Back to
     * Play, and from an action button into the cast row when the cast list has entries. For
     * example, down on Trailer with an empty cast list is consumed, but focus stays where it is.
     */
    @Override
    public final boolean handleKeyEvent(final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    requireActivity().getSupportFragmentManager().popBackStack();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (this.binding.rvCast.hasFocus()) {
                        this.binding.btnPlay.requestFocus();
                    } else {
                        if (!this.binding.btnFav.hasFocus() && !this.binding.btnPlay.hasFocus() && !this.binding.btnTrailer.hasFocus()) {
                            return false;
                        }
                        this.binding.btnBack.requestFocus();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.binding.btnBack.hasFocus()) {
                        this.binding.btnPlay.requestFocus();
                    } else if (!this.binding.btnPlay.hasFocus() && !this.binding.btnTrailer.hasFocus() && !this.binding.btnFav.hasFocus()) {
                        // Down inside the cast row is consumed, so focus does not leave the row;
                        // down on any other view is passed on.
                        if (!this.binding.rvCast.hasFocus()) {
                            return false;
                        }
                    } else if (castList.isEmpty()) {
                        return true;
                    } else {
                        this.binding.rvCast.requestFocus();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left is swallowed while the flag set by InfoButtonFocusListener is true,
                    // that is after Play, Back or any button of another kind last gained focus.
                    // Otherwise left is passed on. The host is cast to MainActivity here without a
                    // null check.
                    if (((MainActivity) this.host).canReturnToMenu) {
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public final void onLoad() {

    }

    /**
     * Asks for focus on Play and reports whether the request was granted.
     */
    @Override
    public final boolean isReady() {
        return this.binding.btnPlay.requestFocus();
    }

    /**
     * Reloads the word models and rewrites every label that depends on them, including the
     * favourite button's text.
     */
    @Override
    public final void refresh() {
        this.models = AppHelper.getWords(getContext());
        this.updateFavoriteButton();
        this.binding.movieLabel.setText(this.models.getMovie());
        this.binding.btnPlay.setText(this.models.getPlay());
        this.binding.btnTrailer.setText(this.models.getTrailer());
        this.binding.castLabel.setText(this.models.getCast());
    }

    /**
     * Shows the icon and the "remove" text for a favourite; otherwise it hides the icon and shows
     * the "add" text. The models must already be loaded, as refresh makes sure before calling it.
     */
    public final void updateFavoriteButton() {
        if (this.isFavorite) {
            this.binding.favIcon.setVisibility(View.VISIBLE);
            this.binding.btnFav.setText(this.models.getRemove_favorites());
        } else {
            this.binding.favIcon.setVisibility(View.GONE);
            this.binding.btnFav.setText(this.models.getAdd_to_favorite());
        }
    }

    /**
     * Resets the detail views to the splash backdrop, empty text and hidden badges. It is used for
     * M3U playlists, which get no portal info.
     */
    public final void clearViews() {
        this.binding.imageBackdrop.setImageResource(shadeed.xplayer.R.drawable.shadeed_splash);
        this.binding.infoBadge.setVisibility(View.GONE);
        this.binding.txtName.setText("");
        this.binding.txtDescription.setText("");
        this.binding.ratingView.setVisibility(View.GONE);
        this.binding.txtGenre.setText("");
        this.binding.txtDirector.setText("");
        this.binding.txtDuration.setText("");
        this.binding.txtCast.setText("");
        this.binding.txtReleaseDate.setText("");
        this.binding.txtAge.setText("");
        this.binding.txtCountry.setText("");
        this.binding.imdbView.setVisibility(View.GONE);
    }

    /**
     * Shows get_vod_info's answer (null when the request failed): the backdrops for the slideshow
     * (the movie's icon when there is no info), the details, and then asks TMDB for the cast row.
     */
    public final void showMovieInfo(MovieInfoResponse response) {
        // The answer can arrive after the view is gone or the page is detached; in that case
        // nothing is drawn.
        if (this.binding == null || getContext() == null) return;
        MovieInfo info = response == null ? null : response.getInfo();
        this.movieInfo = info == null ? null : response;
        // The movie's TMDB id, from the portal's info or else from the stored movie.
        if (info != null && info.getTmdb_id() != null && !info.getTmdb_id().isEmpty()) {
            this.tmdbId = info.getTmdb_id();
        } else if (this.movie.getTmdb_id() != null) {
            this.tmdbId = this.movie.getTmdb_id();
        }
        ArrayList urls = new ArrayList();
        // The first non-empty source wins: portal backdrops, then the big cover, then the movie
        // image, then the stream icon. With none of them the list stays empty and the slideshow
        // has nothing to cycle.
        if (info != null && info.getBackdropPath() != null && !info.getBackdropPath().isEmpty()) {
            urls.addAll(info.getBackdropPath());
        } else if (info != null && info.getCoverBig() != null && !info.getCoverBig().isEmpty()) {
            urls.add(info.getCoverBig());
        } else if (info != null && info.getMovieImage() != null && !info.getMovieImage().isEmpty()) {
            urls.add(info.getMovieImage());
        } else if (this.movie.getStreamIcon() != null && !this.movie.getStreamIcon().isEmpty()) {
            urls.add(this.movie.getStreamIcon());
        }
        this.backdropUrls = urls;
        // The first backdrop shows at once; the slideshow goes on from it.
        if (!urls.isEmpty()) {
            this.currentBackdrop = (String) urls.get(0);
            com.bumptech.glide.Glide.with(getContext()).load(this.currentBackdrop).into(this.binding.imageBackdrop);
        }
        // The logo always comes from the stored movie's stream icon, even when the portal sent its
        // own cover.
        images.ImageLoader.load(getContext(), this.binding.imageLogo, this.movie.getStreamIcon(), shadeed.xplayer.R.drawable.media_placeholder, shadeed.xplayer.R.drawable.media_error_bg, 670, 1000, 40);
        this.binding.txtName.setText(this.movie.getName());
        // Without portal info only the name and the images are set, and the cast row is hidden.
        if (info == null) {
            setCastList(this, new ArrayList<>());
            return;
        }
        this.binding.txtDescription.setText(info.getPlot());
        this.binding.layGenre.setVisibility(info.getGenre() == null || info.getGenre().isEmpty() ? View.GONE : View.VISIBLE);
        this.binding.txtGenre.setText(info.getGenre());
        // the year is the part of the release date before the first "-"
        String release = info.getReleasedate();
        this.binding.txtReleaseDate.setText(release != null ? release.split("-")[0] : "");
        // "01:45:30" is shown as "1h 45m"; any other form as given
        String[] time = info.getDuration() != null ? info.getDuration().split(":") : new String[0];
        // The IMDb view becomes visible whenever an info block exists, whatever its fields hold.
        this.binding.imdbView.setVisibility(View.VISIBLE);
        app.util.AppUtils.setTextOrHide(this.binding.txtDuration, time.length > 2 ? Integer.parseInt(time[0]) + "h " + Integer.parseInt(time[1]) + "m" : info.getDuration());
        app.util.AppUtils.setTextOrHide(this.binding.txtAge, info.getAge());
        app.util.AppUtils.setTextOrHide(this.binding.ratingView, info.getRating());
        app.util.AppUtils.setTextOrHide(this.binding.txtCast, info.getActors());
        app.util.AppUtils.setTextOrHide(this.binding.txtDirector, info.getDirector());
        // Without an MPAA rating the badge is hidden; otherwise its icon is chosen from the
        // rating.
        if (info.getRatingMpaa() == null) {
            this.binding.infoBadge.setVisibility(View.GONE);
        } else {
            this.binding.infoBadge.setVisibility(View.VISIBLE);
            this.binding.infoBadge.setImageResource(app.util.AppUtils.getCertificationIcon(info.getRatingMpaa()));
        }
        // the plot scrolls through by itself from now on
        this.handler.postDelayed(this.scrollRunnable, 16000L);
        // The cast comes from TMDB, whose address is hidden: without it the request fails and
        // the cast row stays hidden.
        if (this.tmdbId == null || this.tmdbId.isEmpty()) {
            setCastList(this, new ArrayList<>());
            return;
        }
        // Any exception while building or sending the request, such as missing app info, hides the
        // cast row, just as a failed request does in TmdbCallback kind 1.
        try {
            // The path is relative to the client's base address. For example, tmdbId "550" gives
            // "550/credits?api_key=" followed by the stored key.
            String url = this.tmdbId + "/credits?api_key=" + this.helper.getAppInfo().getTmdbKey();
            ApiClient.create(NativeBridge2.secretG).getCast(url).enqueue(new TmdbCallback(this, 1));
        } catch (Exception e) {
            setCastList(this, new ArrayList<>());
        }
    }

    /**
     * Asks the user, in a dialog that can't be cancelled from outside, whether to get an external
     * player. OK passes playerId to PositiveClickListener: onClick passes 1 when VLC is missing
     * and 2 when no other player is found. Cancel goes to CancelClickListener.
     */
    public final void showExternalPlayerDialog(final int playerId) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this.getContext());
        builder.setTitle(this.models.getInstall_external_player());
        final AlertParams alert = builder.params;
        alert.message = this.models.getWant_external_player();
        alert.cancelable = false;
        final String openButton = this.models.getOk();
        final PositiveClickListener okListener = new PositiveClickListener(this, playerId, 1);
        alert.positiveButtonText = openButton;
        alert.positiveButtonListener = okListener;
        final String cancelButton = this.models.getCancel();
        final CancelClickListener cancelListener = new CancelClickListener(1);
        alert.negativeButtonText = cancelButton;
        alert.negativeButtonListener = cancelListener;
        builder.create().show();
    }

    /**
     * Dispatches on the clicked view's id to play, trailer, favourite or back; a click on any
     * other view does nothing.
     */
    @Override
    public final void onClick(final View view) {
        Intent playerIntent;
        if (view.getId() == shadeed.xplayer.R.id.btn_play) {
            // Player type 0 opens the app's own player, 1 opens VLC and 2 opens another installed
            // player. Any other value returns, though streamUrl has already been rebuilt.
            int playerType = this.helper.getPlayerType();
            if (this.helper.isM3uPlaylist()) {
                this.streamUrl = this.movie.getUrl();
            } else {
                this.streamUrl = AppHelper.buildMovieUrl(this.helper.getServerUrl(), this.helper.getUsername(), this.helper.getPassword(), this.movie.getStream_id(), this.movie.getExtension());
            }
            if (playerType != 0) {
                if (playerType != 1) {
                    if (playerType != 2) {
                        return;
                    }
                    // When no installed player is found, the user is offered a dialog to get one
                    // instead.
                    ExternalPlayerInfo player = app.util.AppUtils.findInstalledPlayer(this.getContext());
                    if (player == null) {
                        showExternalPlayerDialog(2);
                        return;
                    }
                    String pkg = player.packageName;
                    String cls = player.className;
                    String streamUrl = this.streamUrl;
                    try {
                        Uri intentUri = Uri.parse(streamUrl);
                        Intent externalIntent = new Intent(Intent.ACTION_VIEW);
                        externalIntent.setPackage(pkg);
                        // The intent names both the package and the class, so only the found
                        // player can receive it.
                        externalIntent.setClassName(pkg, cls);
                        // Sent as an HLS MIME type. A failure to start offers the player choice.
                        externalIntent.setDataAndType(intentUri, "application/x-mpegURL");
                        this.startActivity(externalIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        showExternalPlayerDialog(2);
                    }
                    return;
                }

                // When VLC is not installed, the same dialog is shown with player id 1.
                if (app.util.AppUtils.findVlcPlayer(this.getContext()) == null) {
                    showExternalPlayerDialog(1);
                    return;
                }
                String streamUrl = this.streamUrl;
                try {
                    Uri intentUri = Uri.parse(streamUrl);
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.setDataAndTypeAndNormalize(intentUri, "video/*");
                    // VLC starts in a new task. An exception here ends the click with nothing
                    // shown to the user.
                    vlcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(vlcIntent);
                    return;
                } catch (Exception e) {
                }
                return;
            }

            // TV devices get MoviePlayerActivity and other devices get MovieMobilePlayerActivity,
            // with the same extras.
            if (AppHelper.isTv(this.getContext())) {
                playerIntent = new Intent(this.getContext(), MoviePlayerActivity.class);
                PlayerActivity.finishFromPip();
                PlayerActivity.finishFromPip();
            } else {
                playerIntent = new Intent(this.getContext(), MovieMobilePlayerActivity.class);
                PlayerActivity.finishFromPip();
                PlayerActivity.finishFromPip();
            }
            playerIntent.putExtra("name", this.movie.getName());
            playerIntent.putExtra("stream_id", this.movie.getStream_id());
            String description = "";
            // Without portal info the player gets an empty description.
            if (this.movieInfo != null) {
                description = this.movieInfo.getInfo().getPlot();
            }
            playerIntent.putExtra("description", description);
            playerIntent.putExtra("category_name", this.categoryName);
            playerIntent.putExtra("tmdb_id", this.tmdbId);
            this.startActivity(playerIntent);
        } else if (view.getId() == shadeed.xplayer.R.id.btn_trailer) {
            // A trailer id from the portal is played directly. When it is empty, TMDB's video list
            // for the movie is fetched and TmdbCallback kind 0 opens the first entry. Without
            // portal info the user is told there is no trailer.
            if (this.movieInfo != null) {
                String trailer = this.movieInfo.getInfo().getYoutube_trailer();
                if (trailer == null || trailer.isEmpty()) {
                    try {
                        AppInfoModel config = this.helper.getAppInfo();
                        String key = config.getTmdbKey();
                        String url = this.tmdbId + "/videos?api_key=" + key;
                        ApiClient.create(NativeBridge2.secretG).getTrailers(url).enqueue(new TmdbCallback(this, 0));
                    } catch (RuntimeException e) {
                        // No stored app info, or the hidden TMDB address is no usable URL: the
                        // same as a failed request.
                        new TmdbCallback(this, 0).onFailure(null, e);
                    }
                } else {
                    app.util.AppUtils.playYoutubeVideo(this.getContext(), trailer);
                }
            } else {
                String msg = this.models.getNo_trailer();
                Toast.makeText(this.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == shadeed.xplayer.R.id.btn_fav) {
            // A movie from an adult category can't become a favourite. The check uses the category
            // name taken from the arguments.
            if (app.util.AppUtils.isAdultContent(this.categoryName)) {
                String msg = this.models.getCant_add_this_movie();
                Toast.makeText(this.getContext(), msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag and the button change before the store answers. The SearchResultHandler
            // passed to setMovieFavorite then reloads the helper's favourite list; it uses kind 1
            // for removal and kind 2 for addition.
            if (this.isFavorite) {
                this.isFavorite = false;
                AppUtils.getInstance(this.getContext()).setMovieFavorite(this.movie.getName(), false, new SearchResultHandler(this, 1));
            } else {
                this.isFavorite = true;
                AppUtils.getInstance(this.getContext()).setMovieFavorite(this.movie.getName(), true, new SearchResultHandler(this, 2));
            }
            this.updateFavoriteButton();
        } else if (view.getId() == shadeed.xplayer.R.id.btn_back) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * Inflates the layout, finds the movie from the arguments, wires the cast row and the buttons,
     * starts the info request and starts the backdrop slideshow.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        int bindingId = MovieDetailBinding.SDK_INT;
        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
        this.binding = (MovieDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, shadeed.xplayer.R.layout.fragment_movie_info, viewGroup, false, null);
        // A page the system made again (after a rotation or a restore) takes its host from the
        // activity it is shown in.
        if (this.host == null) {
            this.host = (Marker) requireActivity();
        }
        if (getArguments() != null) {
            this.searchText = getArguments().getString("tag");
            this.streamId = getArguments().getString("stream_id");
            this.categoryName = getArguments().getString("category_name");
            // An M3U playlist, or a call without a stream id, looks the movie up by name;
            // otherwise it is looked up by stream id. The result is used without a null check, so
            // the movie must exist in storage.
            if (this.helper.isM3uPlaylist()) {
                this.movie = AppUtils.getInstance(this.getContext()).getMovieByName(getArguments().getString("name"));
            } else if (this.streamId.isEmpty()) {
                this.movie = AppUtils.getInstance(this.getContext()).getMovieByName(getArguments().getString("name"));
            } else {
                this.movie = AppUtils.getInstance(this.getContext()).getMovieById(this.streamId);
            }
            // Taken from the movie itself, so a lookup by name still leaves the real stream id
            // here.
            this.streamId = this.movie.getStream_id();
            this.isFavorite = this.movie.isIs_favorite();
        }
        // refresh reads isFavorite, so it runs after the arguments have been read.
        this.refresh();
        final Context context = this.getContext();
        final ArrayList list = new ArrayList<>();
        final ActionHandler actionHandler = new ActionHandler(3, this);
        // The adapter starts empty; setCastList fills it once the cast arrives.
        final CastAdapter adapter = new CastAdapter(0);
        adapter.items = list;
        adapter.context = context;
        adapter.listener = actionHandler;
        this.adapter = adapter;
        this.binding.rvCast.setAdapter(this.adapter);
        // On TV the row has looping turned off and keeps focus after each layout. On phones it
        // gets a horizontal LinearLayoutManager.
        if (AppHelper.isTv(this.getContext())) {
            this.binding.rvCast.setLoop(false);
            this.binding.rvCast.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.rvCast.setLayoutManager(new LinearLayoutManager(this.binding.rvCast.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        this.binding.btnPlay.setOnClickListener(this);
        this.binding.btnBack.setOnClickListener(this);
        this.binding.btnTrailer.setOnClickListener(this);
        this.binding.btnFav.setOnClickListener(this);
        // These kinds match the button mapping in InfoButtonFocusListener.
        this.binding.btnPlay.setOnFocusChangeListener(new InfoButtonFocusListener(this, 0));
        this.binding.btnTrailer.setOnFocusChangeListener(new InfoButtonFocusListener(this, 1));
        this.binding.btnFav.setOnFocusChangeListener(new InfoButtonFocusListener(this, 2));
        this.binding.btnBack.setOnFocusChangeListener(new InfoButtonFocusListener(this, 3));
        // Only portal playlists ask the server for the movie's info. The answer goes to a
        // ValueCallback of kind 5 through a TaggedWrapper.
        if (!this.helper.isM3uPlaylist()) {
            String streamId = this.movie.getStream_id();
            ValueCallback callback = new ValueCallback(5, this);
            ApiClient.create(this.helper.getServerUrl()).getMovieInfo(this.helper.getUsername(), this.helper.getPassword(), streamId).enqueue(new TaggedWrapper(5, callback));
        } else {
            this.clearViews();
        }
        // The backdrop slideshow starts at once and reposts itself every 10 s. The scroll runnable
        // is first posted later, by showMovieInfo.
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper);
        this.backdropRunnable = new SlideshowRunnable(this, 0);
        this.scrollRunnable = new SlideshowRunnable(this, 1);
        this.handler.post(this.backdropRunnable);
        return this.binding.getRoot();
    }

    /**
     * Removes both repeating runnables so they stop working on the old binding. Each removal is
     * skipped while its handler or runnable is still null.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.handler != null && this.backdropRunnable != null) {
            this.handler.removeCallbacks(this.backdropRunnable);
        }
        if (this.handler == null || this.scrollRunnable == null) {
            return;
        }
        this.handler.removeCallbacks(this.scrollRunnable);
    }
}
