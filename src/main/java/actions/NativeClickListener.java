/*
 * Passes every click to a native onClick; the AppInfoFragment2 and int index given at construction
 * stay in final fields for that method to use.
 */
package actions;

import android.view.View;

import loader.ClassInitializer;

public final class NativeClickListener implements View.OnClickListener {
    public final int index;
    public final AppInfoFragment2 owner;

    public NativeClickListener(AppInfoFragment2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final native void onClick(View view);

    static {
        ClassInitializer.classesInit0(3);
    }
}
