package callbacks;

import actions.AudioTrackFragment;
import actions.CategoryVisibilityDialog;
import actions.ColorPickerFragment;
import actions.CustomSortCategoriesFragment;
import actions.EpisodeFragment;
import actions.LanguageDialog;
import actions.SubtitleTrackFragment;

import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;

import selection.SelectionListener;

/**
 * The dialogs' list callbacks, told apart by kind: 2 the category order picked, 3 an episode of
 * the phone player's episode strip, 6 the home category picked, 7 the language picked, 9 a video
 * track, 10 a colour swatch focused or clicked, 11 a subtitle or audio track.
 */
public final class CallbackAction implements PositionListener, SelectionListener {
    public final int kind;
    public final Object target;

    public CallbackAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** A row was clicked (true) or focused (false). */
    @Override
    public final void onPositionSelected(int position, boolean clicked) {
        // Kinds with no case here, such as 3 and 6, do nothing on this call.
        switch (kind) {
            case 2:
                ((CustomSortCategoriesFragment) target).savedOrder = position;
                return;
            case 7:
                ((LanguageDialog) target).selectedIndex = position;
                return;
            case 9: {
                AudioTrackFragment fragment = (AudioTrackFragment) target;
                fragment.dismiss();
                // The dialog is dismissed first, then the listener gets the index.
                fragment.selectionListener.onIndexSelected(position);
                return;
            }
            case 10:
                // Focus and click both move the picker's index: OK takes the colour at it, and
                // the key handler moves down to OK from its last row.
                ((ColorPickerFragment) target).selectedIndex = position;
                return;
            case 11: {
                SubtitleTrackFragment fragment = (SubtitleTrackFragment) target;
                fragment.dismiss();
                fragment.listener.onIndexSelected(position);
                return;
            }
            default:
        }
    }

    /** Kind 6: the home category list allows one choice, so the clicked row alone stays ticked. */
    @Override
    public final void onSelectionChanged(int index, boolean checked) {
        // Any call here is handled as kind 6, so target must be a CategoryVisibilityDialog.
        CategoryVisibilityDialog dialog = (CategoryVisibilityDialog) target;
        dialog.selectedIndex = index;
        // Index 2 of four flags gives false, false, true, false. An index outside the array leaves
        // every flag false but still sets selectedIndex.
        for (int i = 0; i < dialog.selectedFlags.length; i++) {
            dialog.selectedFlags[i] = i == index;
        }
        // All rows are redrawn because the previously ticked row can be anywhere.
        dialog.adapter.notifyDataSetChanged();
    }

    /** Kind 3: another episode of the strip plays in the phone player, and the strip closes. */
    public final void onEpisodeClicked(EpisodeModel episode, int position) {
        EpisodeFragment fragment = (EpisodeFragment) target;
        SeriesMobilePlayerActivity activity = fragment.seriesHost.activity;
        // Picking the episode that is already playing only closes the strip.
        if (activity.episodePosition != position) {
            activity.episodePosition = position;
            // The new position is stored first, then the current playback is saved and released
            // before the new episode starts.
            activity.savePositionAndRelease();
            activity.playEpisode(position);
        }
        fragment.dismiss();
    }
}
