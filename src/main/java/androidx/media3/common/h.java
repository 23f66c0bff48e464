package androidx.media3.common;

import actions.HideCategoriesFragment;

import java.util.concurrent.atomic.AtomicInteger;

import rendaNor.app4k.base.helper.ResultConsumer;

/**
 * Three values kept together (o, n, p). ConnectDialog keeps the chosen playlist in it (activity,
 * index, url). HideCategoriesFragment passes one to each category update of a round (fragment,
 * number of updates, shared counter): the update that completes the round closes the dialog.
 */
public final class h implements ResultConsumer {
    public final Object o;
    public final int n;
    public final Object p;

    public h(Object o, int n, Object p) {
        this.o = o;
        this.n = n;
        this.p = p;
    }

    @Override
    public void onDone() {
        if (((AtomicInteger) this.p).incrementAndGet() == this.n) {
            ((HideCategoriesFragment) this.o).dismiss();
        }
    }
}
