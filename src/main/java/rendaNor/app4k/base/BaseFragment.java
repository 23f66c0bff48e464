package rendaNor.app4k.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.u_2;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.WordModels;

/**
 * Base for screens that take key events directly; subclasses report readiness and may claim the
 * back key.
 */
public abstract class BaseFragment extends u_2 {

    public WordModels models = new WordModels();
    public AppUtils helper;
    public String searchText = "";


    @Override
    public void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        // Models and helper are rebuilt here, so they are only valid after this creation callback
        // has run.
        models = AppHelper.loadModels(j());
        helper = new AppUtils(j(), 0);
    }



    public abstract void onLoad();

    public abstract void refresh();

    public abstract boolean handleKey(KeyEvent event);

    public abstract boolean isReady();

    /**
     * Returning false lets the host handle back normally; override to return true when the
     * fragment consumed it.
     */
    public boolean consumeBack() {
        return false;
    }

}
