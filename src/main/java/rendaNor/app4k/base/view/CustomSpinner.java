/*
 * Spinner view inflated from layout attributes, extending AppCompatSpinner with a final
 * window-focus override.
 */
package rendaNor.app4k.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import widget.SpinnerEventsListener;

public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(SpinnerEventsListener listener) {
    }

    /**
     * Final and empty, so the superclass focus handling never runs here and subclasses cannot
     * override it.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
    }
}
