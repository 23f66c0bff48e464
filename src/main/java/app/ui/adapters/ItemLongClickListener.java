/*
 * On a long press, reports the bound channel and position to the ContentAdapter's listener with
 * the flags false and true. It returns true, so the press is consumed and no click follows.
 */
package app.ui.adapters;

import android.view.View;

import actions.ChannelActionCallback;
import rendaNor.app4k.models.EPGChannel;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final EPGChannel channel;
    public final int position;
    public final ContentAdapter owner;

    public ItemLongClickListener(ContentAdapter owner, EPGChannel channel, int position) {
        this.owner = owner;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        ContentAdapter adapter = this.owner;
        ((ChannelActionCallback)adapter.listener).onItemAction(this.channel, this.position, false, true);
        return true;
    }
}
