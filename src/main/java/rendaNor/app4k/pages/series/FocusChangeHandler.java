/*
 * Focus listener that sets MainActivity's canReturnToMenu flag when a view gains focus: index 0
 * and any index above 2 set it to true, indexes 1 and 2 set it to false, and losing focus leaves
 * it as it was. The fragment's mainListener is cast to MainActivity, so it must be one.
 */
package rendaNor.app4k.pages.series;

import android.view.View;

import rendaNor.app4k.pages.MainActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public FocusChangeHandler(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

     @Override
     public final void onFocusChange(View view, boolean hasFocus) {
         switch(caseIndex) {
             // Views built with index 0 allow a return to the menu as soon as they take focus.
             case 0:
                 if (hasFocus) {
                     ((MainActivity) fragment.mainListener).canReturnToMenu = true;
                     return;
                 } else {
                     return;
                 }
             case 1:
                 if (hasFocus) {
                     ((MainActivity) fragment.mainListener).canReturnToMenu = false;
                     return;
                 } else {
                     return;
                 }
             case 2:
                 if( hasFocus) {
                     ((MainActivity) fragment.mainListener).canReturnToMenu = false;
                     return;
                 } else {
                     return;
                 }
             default:
                 if (hasFocus) {
                 ((MainActivity) fragment.mainListener).canReturnToMenu = true;
             } else {
                 return;
             }
         }

     }
}
