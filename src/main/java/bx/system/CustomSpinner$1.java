/*
 * Spinner item-selection listener bound to its owning CustomSpinner; both callback bodies are
 * native, and the owner's private state is reachable through its static access methods.
 */
package bx.system;

import android.view.View;
import android.widget.AdapterView;

import nx.bx_2;

class CustomSpinner$1 implements AdapterView.OnItemSelectedListener {
    final CustomSpinner this$0;

    static {
        bx_2.classesInit0(2);
    }

    CustomSpinner$1(CustomSpinner this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    @Override
    public native void onNothingSelected(AdapterView<?> parent);
}
