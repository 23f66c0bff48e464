/*
 * Handles LanguageDialog's buttons: clickId 0 saves the highlighted language and refreshes the
 * main screen, and any other value only closes the dialog.
 */
package actions;

import android.view.View;

import java.util.List;

import app.settings.MainPresenter;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.LanguageModel;
import rendaNor.app4k.pages.MainActivity;

public final class LanguageClickListener implements View.OnClickListener { 
    public final LanguageDialog owner;    
    public final int clickId;    
    public LanguageClickListener(LanguageDialog owner, int clickId) {
        this.clickId = clickId;
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        switch (clickId) {
            case 0: {
                androidx.media3.exoplayer.source.BundledCallbacks holder = owner.langHolder;
                // langHolder must carry the MainPresenter as target and the language list as
                // payload, indexed by the dialog's selectedIndex.
                MainPresenter presenter = (MainPresenter) holder.target;
                presenter.preferences.setLanguage(((LanguageModel)((List)holder.payload).get(owner.selectedIndex)).getCode());
                MainActivity activity = presenter.activity;
                // Words are reloaded after the code is stored, then the activity's texts and menu
                // are redrawn from them before the dialog closes.
                activity.words = AppHelper.getWords(activity);
                activity.updateTexts();
                activity.getMenu().refresh();
                owner.dismiss();
                break;
            }
            default: {
                owner.dismiss();
                break;
            }
        }
    }
} /* OnClickListener */
