/*
 * Spinner subclass holding a JSONArray and its own selection listener type, which adds
 * onSpinnerOpened to the usual two callbacks. Setup, click handling and listener registration are
 * native methods.
 */
package bx.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import nx.bx_2;

import org.json.JSONArray;

public class CustomSpinner extends Spinner {
    private  OnItemSelectedListener mListener;
    private JSONArray jsonArray;

    static {
        bx_2.classesInit0(12);
    }

    // Accessors used by the listener class CustomSpinner$1
    static OnItemSelectedListener access$000(CustomSpinner spinner) {
        return spinner.mListener;
    }

    static JSONArray access$100(CustomSpinner spinner) {
        return spinner.jsonArray;
    }

    public CustomSpinner(Context context) {
        super(context);
        // Every constructor calls init after the superclass constructor, so the native setup runs
        // whichever way the view is built.
        init();
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private native void init();

    @Override
    public native boolean performClick();

    /**
     * Takes the nested interface type, so this overloads rather than overrides
     * AdapterView.setOnItemSelectedListener.
     */
    public native void setOnItemSelectedListener(OnItemSelectedListener listener);

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);

        void onSpinnerOpened();
    }
}
