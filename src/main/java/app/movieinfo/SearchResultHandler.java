/*
 * Serves the info page in two ways. As the launcher's result callback, it opens a global search
 * page with the returned search_key. As a ResultConsumer, it refreshes the helper's favourite list
 * once a favourite change has been stored. Kind 1 and every other kind do the same refresh.
 */
package app.movieinfo;

import app.search.GlobalSearchFragment;
import secure.text.kit.core.codec.runtime.MagicBox;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.pages.MainActivity;

public final class SearchResultHandler implements androidx.activity.result.ActivityResultCallback, ResultConsumer {

    public final int kind;

    public final MovieInfoFragment owner;

    public SearchResultHandler(MovieInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // A cancelled search, or one that returns no data, opens
        // nothing.
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            android.content.Intent data = result.getData();
            if (data != null) {
                String searchKey = data.getStringExtra("search_key");
                Marker host = owner.host;
                // The search page gets the same host and is added through
                // MainActivity.addFragmentIfNew, so the host must be a MainActivity.
                GlobalSearchFragment fragment = new GlobalSearchFragment();
                android.os.Bundle args = new android.os.Bundle();
                args.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), MagicBox.decode("ScKit-5e4b38b65187bbb7cc84ec03eca26b48", "ScKit-39bd4c67b858809e"));
                args.putString("search_key", searchKey);
                fragment.activity = host;
                fragment.setArguments(args);
                ((MainActivity) host).addFragmentIfNew(fragment);
            }
        }
    }

    @Override
    public void onDone() {
        switch (this.kind) {
            case 1:
                // The list is read fresh from AppUtils and replaces the helper's copy.
                owner.helper.setFavoriteMovies(AppUtils.getInstance(owner.getContext()).getFavoriteMovies());
                return;
            default:
                owner.helper.setFavoriteMovies(AppUtils.getInstance(owner.getContext()).getFavoriteMovies());
                return;
        }
    }
}
