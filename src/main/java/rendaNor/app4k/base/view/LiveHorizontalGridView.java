/*
 * Leanback horizontal row that wraps D-pad selection from one end to the other while loop is true,
 * which is the default. dispatchKeyEvent intercepts key-down left and right presses before the
 * normal handling, and page is only stored for callers through its getter and setter.
 */
package rendaNor.app4k.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

public class LiveHorizontalGridView extends HorizontalGridView {
    public int page = 0;
    public boolean loop = true;

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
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
     * Left at index 0 with loop on selects the last item, e.g. with 5 items it selects index 4,
     * and right at the last index selects 0; both return true so the press is consumed.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int selectedPosition = getSelectedPosition();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (selectedPosition != -1 && getAdapter() != null) {
                        int itemCount = getAdapter().getItemCount();
                        if (selectedPosition == 0 && loop) {
                            setSelectedPosition(itemCount - 1);
                            return true;
                        }
                        // Any other left press with a valid selection, including index 0 with loop
                        // off, returns false without calling super, so this view does not move the
                        // selection itself.
                        return false;
                    } else {
                        // No selection (-1) or no adapter: the default leanback handling decides.
                        return super.dispatchKeyEvent(keyEvent);
                    }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (selectedPosition != -1 && getAdapter() != null && selectedPosition == getAdapter().getItemCount() - 1 && loop) {
                        setSelectedPosition(0);
                        return true;
                    }
                    // Right presses not at the last item, and all key-up events, reach the default
                    // handling below.
                    break;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
