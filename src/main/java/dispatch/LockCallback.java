package dispatch;

import android.widget.Toast;

import actions.ScreenActionListener;
import actions.SearchFragment;

import rendaNor.app4k.models.EPGChannel;

/**
 * The parental PIN dialog's listener for a locked channel picked in the live search dialog (kind
 * 14): once the PIN is right the channel goes to the live screen and the search closes.
 */
public final class LockCallback implements ScreenActionListener {
    public final SearchFragment fragment;
    public final int kind;
    /**
     * The locked channel that a right PIN opens. kind is not read by this listener.
     */
    public final EPGChannel channel;

    public LockCallback(SearchFragment fragment, int kind, EPGChannel channel) {
        this.fragment = fragment;
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public final void onPasscodeEmpty() {
        // The messages come from the fragment's word models.
        Toast.makeText(fragment.getContext(), fragment.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPasscodeWrong() {
        Toast.makeText(fragment.getContext(), fragment.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPasscodeAccepted() {
        // The live screen gets the channel first, and only then does the search dialog close.
        fragment.resultSource.onChannelSelected(channel);
        fragment.dismiss();
    }
}
