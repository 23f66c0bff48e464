package callbacks;

import actions.HideCategoriesFragment;

import java.util.concurrent.atomic.AtomicInteger;

import rendaNor.app4k.base.helper.ResultConsumer;

/**
 * Three values kept together (owner, number, value). ConnectDialog keeps the chosen playlist in it
 * (activity, index, url). HideCategoriesFragment passes one to each category update of a round
 * (fragment, number of updates, shared counter): the update that completes the round closes the
 * dialog.
 */
public final class ValueTriple implements ResultConsumer {
    public final Object owner;
    public final int number;
    public final Object value;

    public ValueTriple(Object owner, int number, Object value) {
        this.owner = owner;
        this.number = number;
        this.value = value;
    }

    @Override
    public void onDone() {
        // Only the update that lifts the shared count to exactly number dismisses. The dialog
        // closes once per round, in whatever order the updates finish.
        if (((AtomicInteger) this.value).incrementAndGet() == this.number) {
            ((HideCategoriesFragment) this.owner).dismiss();
        }
    }
}
