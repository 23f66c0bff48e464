/*
 * Routes a click on a list row to a handler chosen by an integer kind, which is fixed at
 * construction along with the owning adapter, the row position and the row's item. Each branch
 * casts the adapter and the item to the types its kind expects. Many branches then move the
 * adapter's selectedPosition, redraw the old and new rows, and call the adapter's listener with
 * the item, the position and true. Some branches act directly: one opens a season-episodes screen,
 * one shows a credit, and the movie branch checks a parental PIN, starts playback for resume
 * items, or hands the movie to MoviesFragment.openMovie. A kind that does not match its adapter
 * and item fails with a ClassCastException.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import actions.ActionHandler;
import actions.ChannelActionCallback;
import actions.LockPasscodeFragment;

import app.ui.adapters.CastAdapter;
import app.ui.adapters.CatchUpAdapter;
import adapters.CategoryAdapter;
import app.ui.adapters.VodCategoryAdapter;
import app.ui.adapters.ContentAdapter;
import app.ui.adapters.EpisodeAdapter;
import app.ui.adapters.PlayerEpisodeAdapter;
import app.ui.adapters.VodGridAdapter;

import callbacks.CallbackAction;

import kotlin.jvm.functions.Function3;

import app.util.FragmentHelpers;

import java.io.Serializable;

import callbacks.PinListener;

import app.movieinfo.MovieDetailsHost;
import app.movieinfo.MoviesFragment;

import players.ExternalPlayerInfo;

import app.search.ResultSelectListener;

import shadeed.xplayer.R;

import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.BaseModel;
import rendaNor.app4k.models.CastModel;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.MovieCreditModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.ChannelItem;
import rendaNor.app4k.pages.MenuAdapter;
import rendaNor.app4k.pages.MultiPurposeHandler;
import rendaNor.app4k.pages.movie.MovieCreditActivity;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;
import rendaNor.app4k.pages.series.SeasonSelectHandler;
import rendaNor.app4k.pages.series.SeriesFragment;

import app.util.AppUtils;

import wrappers.TaggedWrapper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All fields are final and are captured when the row is bound. A rebound row therefore needs a new
 * instance to report its new position or item, which is what MediaAdapter does in
 * onBindViewHolder.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. These numbers are separate from ItemFocusListener's:
     * EpisodeAdapter rows are kind 5 here but kind 3 there.
     */
    public final int kind;
    public final RecyclerView.Adapter owner;

    public final int position;
    public final Object item;

    /**
     * Takes position before item. The Serializable overload at the bottom takes item before
     * position, so callers must keep to the order of the overload they use.
     */
    public ItemClickListener(RecyclerView.Adapter owner, int position, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        // Any unlisted `kind` falls to the movie branch at the bottom, which expects a
        // VodGridAdapter owner and a MovieModel item.
        switch (this.kind) {
            case 5: {
                // Episode rows change no selection state and pass the episode straight to the
                // series listener with true.
                EpisodeAdapter adapter = (EpisodeAdapter) owner;
                EpisodeModel episode = (EpisodeModel) item;

                adapter.seriesListener.onItemSelected(episode, position, true);
                break;
            }
            case 16: {
                // ContentAdapter's listener field is loosely typed, so each ContentAdapter branch
                // casts it to a different interface: SeasonSelectHandler for kind 16,
                // ChannelActionCallback for 11, MovieDetailsHost for 7 and Function3 for 4. The
                // listener installed on the adapter must match the kind used.
                ContentAdapter adapter = (ContentAdapter) owner;
                Season season = (Season) item;

                // The old position is saved before `selectedPosition` is overwritten. Both the old
                // and new rows are then notified so each can redraw its selected state.
                int oldPos = adapter.selectedPosition;
                adapter.selectedPosition = position;
                if (oldPos != -1)
                    adapter.notifyItemChanged(oldPos);
                adapter.notifyItemChanged(adapter.selectedPosition);

                ((SeasonSelectHandler)adapter.listener).onItemSelected(season, position, true);
                break;
            }
            case 0: {
                // Poster rows report the position, true and the model to the adapter's
                // SelectionForwarder. The focus listener makes the same call with false.
                MediaAdapter adapter = (MediaAdapter) owner;
                BaseModel model = (BaseModel) item;

                adapter.clickListener.onItemSelected(position, true, model);
                break;
            }
            case 14: {
                // Category rows store the new selectedPosition and redraw both rows before the
                // listener runs. This means the list already shows the new highlight when the
                // listener reacts.
                VodCategoryAdapter adapter = (VodCategoryAdapter) owner;
                CategoryModel category = (CategoryModel) item;

                int prevSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;

                adapter.notifyItemChanged(prevSelected);
                adapter.notifyItemChanged(adapter.selectedPosition);

                adapter.listener.invoke(category, position, true);
                break;
            }
            case 10: {
                // Same sequence as kind 14, but on CategoryAdapter, whose listener has the same
                // (category, position, true) shape.
                CategoryAdapter adapter = (CategoryAdapter) owner;
                CategoryModel category = (CategoryModel) item;

                int prevSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;

                adapter.notifyItemChanged(prevSelected);
                adapter.notifyItemChanged(adapter.selectedPosition);

                adapter.listener.invoke(category, position, true);
                break;
            }
            case 11: {
                // Channel rows pass true as the third argument, where the focus listener passes
                // false. The fourth argument is false on both paths.
                ContentAdapter adapter = (ContentAdapter) owner;
                EPGChannel channel = (EPGChannel) item;

                int prevSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;

                adapter.notifyItemChanged(prevSelected);
                adapter.notifyItemChanged(adapter.selectedPosition);

                ((ChannelActionCallback)adapter.listener).onItemAction(channel, position, true, false);
                break;
            }
            case 7: {
                // Credit rows call no listener method. After the selection redraw, they show the
                // credit through the MovieCreditActivity held by the MovieDetailsHost listener.
                ContentAdapter adapter = (ContentAdapter) owner;
                MovieCreditModel movieCreditModel = (MovieCreditModel) item;

                int prevSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;

                adapter.notifyItemChanged(prevSelected);
                adapter.notifyItemChanged(adapter.selectedPosition);

                MovieCreditActivity activity = ((MovieDetailsHost) adapter.listener).activity;
                activity.showCredit(movieCreditModel);
                break;
            }
            case 17: {
                // Series grid items update the selection and then open a season-episodes screen in
                // place of the grid.
                VodGridAdapter adapter = (VodGridAdapter) owner;
                SeriesModel series = (SeriesModel) item;

                int oldPos = adapter.selectedPosition;
                adapter.selectedPosition = position;

                adapter.notifyItemChanged(oldPos);
                adapter.notifyItemChanged(adapter.selectedPosition);

                // The grid's callback must be a MultiPurposeHandler whose target is the
                // SeriesFragment that hosts it, because its helper and manager are used below.
                SeriesFragment fragment = (SeriesFragment) ((MultiPurposeHandler)adapter.callback).target;
                // For M3U playlists the category label comes from the series itself. Otherwise
                // AppUtils.getSecondaryCategoryName looks it up by category id.
                SeasonEpisodesFragment seasonFragment = SeasonEpisodesFragment.newInstance(series.getName()
                        , series.getSeries_id(),
                        fragment.helper.isM3uPlaylist() ? series.getCategory_name() : AppUtils.getSecondaryCategoryName(series.getCategory_id()), fragment.mainActivity);
                FragmentManager manager = fragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                // The grid is replaced inside R.id.frameLayout of the parent's manager. Adding the
                // transaction to the back stack lets Back reverse it and show the grid again.
                transaction.replace(R.id.frameLayout, seasonFragment, null);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case 9: {
                // Catch-up EPG rows forward straight to the adapter's listener with true.
                CatchUpAdapter adapter = (CatchUpAdapter) owner;
                CatchUpEpg epg = (CatchUpEpg) item;

                adapter.listener.invoke(epg, position, true);
                break;
            }
            case 12: {
                // Kinds 12, 13 and 15 all use CastAdapter with a ResultSelectListener. They differ
                // only in whether the item is a channel, a series or a movie.
                CastAdapter castAdapter = (CastAdapter) owner;
                EPGChannel channel = (EPGChannel) item;

                ((ResultSelectListener)castAdapter.listener).invoke(channel, position, true);
                break;
            }
            case 13: {
                CastAdapter castAdapter = (CastAdapter) owner;
                SeriesModel series = (SeriesModel) item;

                ((ResultSelectListener)castAdapter.listener).invoke(series, position, true);
                break;
            }
            case 1: {
                // Menu rows pass the position before the item, the reverse of most other branches.
                MenuAdapter adapter = (MenuAdapter) owner;
                ChannelItem channel = (ChannelItem) item;

                ((ActionHandler)adapter.subtitlesOrListener).invoke(position, channel, true);
                break;
            }
            case 8: {
                // Kinds 8 and 6 both use PlayerEpisodeAdapter but cast its actionHandler to
                // different interfaces, CallbackAction and ActionHandler. The kind must match
                // whichever one the adapter holds.
                PlayerEpisodeAdapter adapter = (PlayerEpisodeAdapter) owner;
                EpisodeModel episode = (EpisodeModel) item;

                ((CallbackAction)adapter.actionHandler).onEpisodeClicked(episode, position);
                break;
            }
            case 6: {
                // Reports the episode as selected with true through ActionHandler.onItemSelected,
                // unlike kind 8's onEpisodeClicked.
                PlayerEpisodeAdapter adapter = (PlayerEpisodeAdapter) owner;
                EpisodeModel episode = (EpisodeModel) item;

                ((ActionHandler)adapter.actionHandler).onItemSelected(episode, position, true);
                break;
            }
            case 2: {
                MenuAdapter adapter = (MenuAdapter) owner;
                ChannelItem channel = (ChannelItem) item;

                ((ActionHandler)adapter.subtitlesOrListener).invoke(position, channel, true);
                // Unlike kind 1, this branch also sets the adapter's host to the clicked tab id
                // after notifying the handler.
                adapter.host = channel.tabId;
                // After host changes, every row is redrawn, not just the clicked one.
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                // Cast rows hand the CastModel to the ActionHandler with true.
                CastAdapter adapter = (CastAdapter) owner;
                CastModel cast = (CastModel) item;

                ((ActionHandler)adapter.listener).onItemSelected(cast, position, true);
                break;
            }
            case 15: {
                CastAdapter castAdapter = (CastAdapter) owner;
                MovieModel movie = (MovieModel) item;

                ((ResultSelectListener)castAdapter.listener).invoke(movie, position, true);
                break;
            }
            case 4: {
                // Catch-up rows redraw the previous index only when it is not -1, then pass the
                // item to a Function3 listener.
                ContentAdapter adapter = (ContentAdapter) owner;
                CatchupModel catchup = (CatchupModel) item;

                int prevSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;

                if (prevSelected != -1) adapter.notifyItemChanged(prevSelected);

                adapter.notifyItemChanged(adapter.selectedPosition);

                ((Function3)adapter.listener).invoke(catchup, position, true);
                break;
            }
            default: {
                // Movie grid item. Because this is the default branch, any unlisted kind also
                // arrives here.
                VodGridAdapter adapter = (VodGridAdapter) owner;
                MovieModel movie = (MovieModel) item;

                int oldPos = adapter.selectedPosition;
                adapter.selectedPosition = position;

                adapter.notifyItemChanged(oldPos);
                adapter.notifyItemChanged(adapter.selectedPosition);

                // The callback must be a TaggedWrapper whose target is the MoviesFragment hosting
                // the grid. Its helper, categories and selectedCategory drive everything below.
                MoviesFragment fragment = (MoviesFragment) ((TaggedWrapper)adapter.callback).target;
                // The parental check runs only while selectedCategory is at most 1. Movies in
                // higher categories skip straight to the resume test.
                if (fragment.selectedCategory <= 1) {
                    // The category name is lower-cased so the M3U keyword match is
                    // case-insensitive. A null category name would throw here.
                    String categoryName = movie.getCategory_name().toLowerCase();
                    String categoryId = movie.getCategory_id();

                    // Adult content has to be unlocked with the PIN first
                    if (fragment.helper.isM3uPlaylist()
                            ? categoryName.contains("xxx") || categoryName.contains("porn") || categoryName.contains("adult")
                            : NativeBridge2.lockedVodCategoryIds.contains(categoryId)) {
                        // M3U items are locked by keywords in the category name, and other sources
                        // by their category id in NativeBridge2.lockedVodCategoryIds. The lock
                        // dialog lives in the fragment's child manager under the tag
                        // fragment_lock.
                        FragmentManager manager = fragment.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        Fragment existing = manager.findFragmentByTag("fragment_lock");

                        // If a lock dialog is already attached, this click removes it through
                        // FragmentHelpers.remove. It then returns without showing a new dialog or
                        // opening the movie.
                        if (existing != null) {
                            FragmentHelpers.remove(transaction, existing, null, false);
                            return;
                        }

                        // The dialog is created with the stored parental password. The PinListener
                        // is given the fragment, the clicked position and the movie.
                        LockPasscodeFragment lockFragment = LockPasscodeFragment.newInstance(fragment.helper.getParentalPassword());
                        lockFragment.callback = new PinListener(fragment, position, movie);
                        lockFragment.show(manager, "fragment_lock");
                        // Returning here means a locked movie is neither played nor passed to
                        // openMovie on this click.
                        return;
                    }
                }

                // Items of the resume category start playing right away
                if (((CategoryModel) fragment.categories.get(fragment.selectedCategory)).getId().equalsIgnoreCase("resume_id"))
                {
                    // This test indexes categories with selectedCategory, so that index has to be
                    // valid for the list. playerType then picks how to play: 0 uses the app's own
                    // player activity, 1 the player found by AppUtils.findVlcPlayer, and 2
                    // whatever AppUtils.findInstalledPlayer reports. Any other value starts
                    // nothing, but the method still returns before openMovie.
                    int playerType = fragment.helper.getPlayerType();
                    // M3U items carry their own URL. For other sources AppHelper.buildMovieUrl
                    // builds it from the server URL, username, password, stream id and extension.
                    String streamUrl = fragment.helper.isM3uPlaylist() ? movie.getUrl()
                            : AppHelper.buildMovieUrl(fragment.helper.getServerUrl(),
                            fragment.helper.getUsername(),
                            fragment.helper.getPassword(), movie.getStream_id(),
                            movie.getExtension());
                    switch (playerType) {
                        case 0: {
                            Intent playerIntent;
                            // TV devices get MoviePlayerActivity and other devices get
                            // MovieMobilePlayerActivity. Neither receives `streamUrl`; they are
                            // given the name, the stream id and the category.
                            if (AppHelper.isTv(fragment.getContext())) {
                                playerIntent = new Intent(fragment.getContext(), MoviePlayerActivity.class);
                            } else {
                                playerIntent = new Intent(fragment.getContext(), MovieMobilePlayerActivity.class);
                            }

                            playerIntent.putExtra("name", movie.getName());
                            playerIntent.putExtra("stream_id", movie.getStream_id());
                            playerIntent.putExtra("description", "");
                            playerIntent.putExtra("category_name", fragment.helper.isM3uPlaylist() ? movie.getCategory_name() : AppUtils.getCategoryName(movie.getCategory_id()));
                            fragment.startActivity(playerIntent);
                            break;
                        }
                        case 1: {
                            // When AppUtils.findVlcPlayer finds nothing, the fragment's
                            // external-player dialog is shown with code 1 instead of starting an
                            // intent.
                            boolean vlcInstalled = AppUtils.findVlcPlayer(fragment.getContext()) != null;
                            if (vlcInstalled) {
                                String title = movie.getName();
                                Uri uri = Uri.parse(streamUrl);
                                // The intent sets both the package and an exact component, so it
                                // can only resolve to that one activity. The title and the
                                // from_start and position extras go with it.
                                Intent vlcIntent = new Intent("android.intent.action.VIEW");
                                vlcIntent.setPackage("org.videolan.vlc");
                                vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                                vlcIntent.putExtra("title", title);
                                vlcIntent.putExtra("from_start", true);
                                vlcIntent.putExtra("position", 90000L);
                                vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                fragment.startActivity(vlcIntent);
                            } else {
                                fragment.showExternalPlayerDialog(1);
                            }
                            break;
                        }
                        case 2: {
                            // A null result means no suitable player, which leads to the dialog
                            // with code 2. Otherwise the intent targets the reported package and
                            // class and sends the URL with the HLS playlist MIME type.
                            ExternalPlayerInfo playerInfo = AppUtils.findInstalledPlayer(fragment.getContext());
                            if (playerInfo != null) {
                                String packageName = playerInfo.packageName;
                                String className = playerInfo.className;
                                try {
                                    Uri uri = Uri.parse(streamUrl);
                                    Intent externalIntent = new Intent("android.intent.action.VIEW");
                                    externalIntent.setPackage(packageName);
                                    externalIntent.setClassName(packageName, className);
                                    externalIntent.setDataAndType(uri, "application/x-mpegURL");
                                    fragment.startActivity(externalIntent);
                                } catch (ActivityNotFoundException e) {
                                    // If that component cannot be started, this falls back to the
                                    // same dialog with code 2 used when no player is found.
                                    fragment.showExternalPlayerDialog(2);
                                }
                            } else {
                                fragment.showExternalPlayerDialog(2);
                            }
                            break;
                        }
                    }
                    // Resume items never reach openMovie, whichever player branch ran.
                    return;
                }

                // All remaining movies, including unlocked ones in the first categories, are
                // handed to MoviesFragment.openMovie.
                MoviesFragment.openMovie(fragment, movie);
                break;
            }
        }
    }

    /**
     * Assigns the same four fields as the first constructor. Only the parameter order and the
     * Serializable item type differ, which is what keeps the two overloads apart.
     */
    public ItemClickListener(RecyclerView.Adapter owner, Serializable item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
