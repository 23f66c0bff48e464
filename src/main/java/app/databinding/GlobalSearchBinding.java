package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rendaNor.app4k.base.view.LiveHorizontalGridView;

/**
 * Holds the views of the global search layout as final fields; each field is set once in the
 * constructor.
 */
public abstract class GlobalSearchBinding extends ViewDataBinding {

    public final ImageButton backButton;

    /**
     * Live, movie and series results each have a horizontal grid with its own title text.
     */
    public final LiveHorizontalGridView liveGrid;

    public final TextView liveTitle;

    public final LiveHorizontalGridView movieGrid;

    public final TextView movieTitle;

    public final EditText searchInput;

    public final TextView searchTitle;

    public final LiveHorizontalGridView seriesGrid;

    public final TextView seriesTitle;

    /**
     * Parameters come in field-name order, not slot order. FragmentGlobalSearchBinding passes
     * slots 1, 5, 4, 7, 6, 3, 2, 9, 8 to match, so both lists must change together.
     */
    public GlobalSearchBinding(View view, ImageButton backButton, LiveHorizontalGridView liveGrid, TextView liveTitle, LiveHorizontalGridView movieGrid, TextView movieTitle, EditText searchInput, TextView searchTitle, LiveHorizontalGridView seriesGrid, TextView seriesTitle) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        this.backButton = backButton;
        this.liveGrid = liveGrid;
        this.liveTitle = liveTitle;
        this.movieGrid = movieGrid;
        this.movieTitle = movieTitle;
        this.searchInput = searchInput;
        this.searchTitle = searchTitle;
        this.seriesGrid = seriesGrid;
        this.seriesTitle = seriesTitle;
    }
}
