/*
 * Holds the two buttons, three texts and the recycler list of a layout as typed fields, which a
 * subclass sets once; no binding component or observed fields are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

    public static final int NONE;

    public final AppCompatButton buttonLeft;

    public final AppCompatButton buttonRight;

    public final TextView footerText;

    public final RecyclerView listRecycler;

    public final TextView subtitleText;

    public final TextView titleText;

    static {
        NONE = 0;
    }

    /**
     * The parameter order differs from the field order: listRecycler comes third and footerText
     * last, so callers must follow this list.
     */
    public RecyclerLayoutBinding(View view, AppCompatButton buttonLeft, AppCompatButton buttonRight, RecyclerView listRecycler, TextView titleText, TextView subtitleText, TextView footerText) {
        super(null, view, 0);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.listRecycler = listRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
