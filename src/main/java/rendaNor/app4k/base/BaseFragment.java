/*
 * Base for the app's fragments. On creation it loads the word models through AppHelper and builds
 * an AppUtils helper from the fragment's context, so the fragment must be attached by then.
 * Subclasses supply loading, refreshing, key handling and readiness.
 */
package rendaNor.app4k.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.WordModels;

public abstract class BaseFragment extends Fragment {

    /**
     * Starts as an empty WordModels so the field is not null before onCreate replaces it.
     */
    public WordModels models = new WordModels();
    public AppUtils helper;
    public String searchText = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        models = AppHelper.getWords(getContext());
        helper = new AppUtils(getContext(), 0);
    }



    public abstract void onLoad();

    public abstract void refresh();

    public abstract boolean handleKeyEvent(KeyEvent event);

    public abstract boolean isReady();

    public boolean consumeBack() {
        return false;
    }

    /** Whether this fragment, shown inside another screen, takes that screen's keys: while shown. */
    public boolean isHandlingKeys() {
        return isVisible();
    }

}
