/*
 * Leanback vertical list that wraps D-pad selection from top to bottom and back while loop is
 * true, which is the default. dispatchKeyEvent intercepts key-down up and down presses before the
 * normal handling, and page is only stored for callers through its getter and setter.
 */
package rendaNor.app4k.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {
    public int page = 0;
    public boolean loop = true;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Up at index 0 with loop on selects the last item, e.g. with 8 items it selects index 7, and
     * down at the last index selects 0; both return true so the press is consumed.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int selectedPosition = getSelectedPosition();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (selectedPosition != -1 && getAdapter() != null) {
                        int itemCount = getAdapter().getItemCount();
                        if (selectedPosition == 0 && loop) {
                            setSelectedPosition(itemCount - 1);
                            return true;
                        }
                        // Any other up press with a valid selection, including index 0 with loop
                        // off, returns false without calling super, so this view does not move the
                        // selection itself.
                        return false;
                    } else {
                        // No selection (-1) or no adapter: the default leanback handling decides.
                        return super.dispatchKeyEvent(keyEvent);
                    }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (selectedPosition != -1 && getAdapter() != null && selectedPosition == getAdapter().getItemCount() - 1 && loop) {
                        setSelectedPosition(0);
                        return true;
                    }
                    // Down presses not at the last item, and all key-up events, reach the default
                    // handling below.
                    break;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
