/*
 * Click listener for one PlaylistAdapter row that reports the click to the adapter's ActionHandler
 * with TRUE as the third argument. Mode 0 passes a null item, so the handler gets only the
 * position; every other mode passes the row's UrlModel.
 */
package app.ui.adapters;

import android.view.View;

import java.util.List;

import rendaNor.app4k.models.AppInfoModel;

import actions.ActionHandler;

import adapters.PlaylistAdapter;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaylistAdapter owner;
    public final int position;

    public PlaylistClickListener(final PlaylistAdapter owner, final int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {


        switch(mode) {
            case 0:
                this.owner.listener.invoke(null, this.position, Boolean.TRUE);
                break;
            default:
                actions.ActionHandler handler  = this.owner.listener;
                 // items must be a List of UrlModel, indexed by the position captured at bind time.
                 AppInfoModel.UrlModel item = (AppInfoModel.UrlModel)((List)this.owner.items).get(this.position);
                 handler.invoke(item,this.position , Boolean.TRUE);
                 break;
        }
    }

}
