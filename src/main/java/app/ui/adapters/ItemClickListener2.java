package app.ui.adapters;

import android.view.View;

import java.util.List;

import rendaNor.app4k.models.AppInfoModel;

import actions.ActionHandler;

/**
 * Mode 0 passes a null item to the handler, and other modes pass the UrlModel at this position.
 * Both pass TRUE.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode;
    public final UrlAdapter owner;
    public final int position;

    public ItemClickListener2(final UrlAdapter owner, final int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {


        switch(mode) {
            case 0:
                this.owner.handler.invoke(null, this.position, Boolean.TRUE);
                break;
            default:
                actions.ActionHandler adapter  = this.owner.handler;
                 // urls must be a List of UrlModel, indexed by the position captured at bind time.
                 AppInfoModel.UrlModel item = (AppInfoModel.UrlModel)((List)this.owner.urls).get(this.position);
                 adapter.invoke(item,this.position , Boolean.TRUE);
                 break;
        }
    }

}
