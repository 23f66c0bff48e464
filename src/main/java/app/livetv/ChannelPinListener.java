/*
 * Implements the PIN dialog callbacks for locked channels and also serves as a holder whose four
 * shared fields mean different things for each kind. Kind 0 and every kind except 1, 2, 3, 4 and 6
 * are built by the first constructor and react to PIN results on the live or catch-up fragment.
 * Kind 4 is a growable ring buffer of objects keyed by increasing timestamps. It uses put, grow,
 * removeHead, poll and drainUpTo, and the mutating entry points are synchronized on the instance.
 * Kinds 1, 2, 3 and 6 only fill the fields in their constructors.
 */
package app.livetv;

import android.content.res.TypedArray;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import actions.ScreenActionListener;

import callbacks.FragmentCallback;

import io.realm.Realm;

import androidx.appcompat.widget.TintTypedArray;
import androidx.media3.common.util.Assertions;

import util.FloatArrays;

import views.OwnerLayout;

import wrappers.Slot;

import java.util.Arrays;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.FlagUpdateTransaction;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.catchup.CatchUpChannelToggleCallback;

/**
 * Listens to the PIN dialog of a locked channel: kind 0 on the live screen, any kind not listed
 * below on the catch-up screen. Depending on {@code kind}, the same fields also hold a growable
 * ring buffer of timestamped objects (kind 4) and other small holders.
 */
public final class ChannelPinListener implements ScreenActionListener {

  /**
   * Set once per constructor, and it decides how head, count, times and values must be cast. A
   * cast that does not match the kind fails with ClassCastException.
   */
  public final int kind;
  /**
   * In kind 4 this is the index of the oldest buffered entry. In the PIN kinds it is the action
   * code that asked for the PIN.
   */
  public int head;
  /**
   * In kind 4 this is the number of buffered entries. In the PIN kinds it is the list position of
   * the channel.
   */
  public int count;
  /**
   * Holds a long[] of timestamps in kind 4, the EPGChannel in the PIN kinds, and other arrays in
   * kinds 1, 2, 3 and 6.
   */
  public Object times;
  /**
   * Holds an Object[] parallel to times in kind 4, and the owning fragment in the PIN kinds.
   */
  public Object values;

  /**
   * The caller chooses kind: 0 routes the callbacks to the live fragment, and any other value not
   * used by another constructor routes them to the catch-up fragment.
   */
  public ChannelPinListener(BaseFragment fragment, int action, int position, EPGChannel channel, int kind) {
    this.kind = kind;
    values = fragment;
    head = action;
    count = position;
    times = channel;
  }

  /**
   * Starts the ring buffer empty, with head and count at 0 and room for 10 entries in each
   * parallel array.
   */
  public ChannelPinListener() {
    this.kind = 4;
    times = new long[10];
    values = new Object[10];
  }

  /**
   * Reads two resource ids from the styled attributes at the given indices, and each is 0 when the
   * attribute is absent.
   */
  public ChannelPinListener(OwnerLayout owner, TintTypedArray attrs) {
    this.kind = 6;
    times = new SparseArray();
    values = owner;
    TypedArray styled = attrs.getWrappedTypeArray();
    head = styled.getResourceId(28, 0);
    this.count = styled.getResourceId(53, 0);
  }

  public ChannelPinListener(int sampleCount, float[] slidingSums, float[] slopingSums, int totalIndex) {
    this.kind = 2;
    this.head = sampleCount;
    // Requires slopingSums to be two thirds the length of slidingSums, for example 6 and 4, and
    // otherwise throws IllegalArgumentException.
    Assertions.checkArgument(slidingSums.length * 2L == slopingSums.length * 3L);
    this.times = slidingSums;
    this.values = slopingSums;
    this.count = totalIndex;
  }

  /**
   * Copies the float arrays of a kind 2 or kind 3 source, so any other source fails the casts.
   */
  public ChannelPinListener(ChannelPinListener source) {
    this.kind = 3;
    float[] slidingSums = (float[]) source.times;
    // For example, a sliding array of length 9 gives head 3.
    this.head = slidingSums.length / 3;
    this.times = FloatArrays.copy(slidingSums);
    this.values = FloatArrays.copy((float[]) source.values);
    int sampleCount = source.count;
    // Maps the source's count to a new code: 1 becomes 5, 2 becomes 6, and anything else becomes
    // 4.
    switch (sampleCount) {
      case 1:
        this.count = 5;
        return;
      case 2:
        this.count = 6;
        return;
      default:
        this.count = 4;
        return;
    }
  }

  /**
   * times becomes an empty Slot array of the given size, and values stays null.
   */
  public ChannelPinListener(int capacity) {
    this.kind = 1;
    times = new Slot[capacity];
    count = 0;
  }

  /**
   * Adds an object to the buffer along with its timestamp.
   *
   * <p>The buffer will be cleared if the new object has a timestamp not later than the newest one
   * already in the buffer.
   *
   * @param timestampUs The timestamp.
   * @param object The object to add to the queue.
   */

  public synchronized void put(Object object, long timestampUs) {
    // The newest entry sits at (head + count - 1) mod length, for example head 8 with count 3 in a
    // length of 10 gives index 0.
    if (count > 0) {
      int tailIndex = (head + count - 1) % ((Object[]) values).length;
      if (timestampUs <= ((long[]) times)[tailIndex]) {
        clear();
      }
    }
    // Grow runs before the tail is computed, because it may swap both arrays and reset head to 0.
    grow();
    // The free slot is one past the newest entry, and it wraps to the front when it passes the
    // end.
    int tail = (head + count) % ((Object[]) values).length;
    ((long[]) times)[tail] = timestampUs;
    ((Object[]) values)[tail] = object;
    count++;
  }


  /** Removes all objects from the buffer. */
  public synchronized void clear() {
    head = 0;
    count = 0;
    // Only the object slots are nulled so they can be collected, while old timestamps stay in
    // place because no index below count reads them.
    Arrays.fill((Object[]) values, null);
  }

  public void grow() {
    // The buffer grows only when every slot is full, and then it doubles in size.
    if (count < ((Object[]) values).length) {
      return;
    }
    int capacity = ((Object[]) values).length * 2;
    long[] newTimes = new long[capacity];
    Object[] newValues = new Object[capacity];
    // The ring is unwrapped into order. With length 10 and head 7, slots 7 to 9 go to 0 to 2 and
    // slots 0 to 6 go to 3 to 9, which is why head is then reset to 0.
    int length = ((Object[]) values).length - head;
    System.arraycopy(((long[]) times), head, newTimes, 0, length);
    System.arraycopy(((Object[]) values), head, newValues, 0, length);
    if (head > 0) {
      System.arraycopy(((long[]) times), 0, newTimes, length, head);
      System.arraycopy(((Object[]) values), 0, newValues, length, head);
    }
    times = newTimes;
    values = newValues;
    head = 0;
  }

  /**
   * Removes entries from the oldest onward and returns the last one removed, or null. With
   * timestamps 100, 200 and 300 and a query of 250, entries 100 and 200 are removed and 200 is
   * returned. When allowPastIndex is false, 300 is also checked but kept, because it is 50 away
   * and 200 was also 50 away. This method is not synchronized itself, so callers go through
   * drainUpTo.
   */
  public Object drainBefore(long timestampUs, boolean allowPastIndex) {
    Object result = null;
    long newTimeDiff = Long.MAX_VALUE;
    while (count > 0) {
      long timeDiff = timestampUs - ((long[]) times)[head];
      // Samples at or before the timestamp are always taken. A later sample is taken only when
      // allowPastIndex is false and it is closer than the last sample taken.
      if (timeDiff >= 0 || (!allowPastIndex && -timeDiff < newTimeDiff)) {
        result = removeHead();
        newTimeDiff = timeDiff;
      } else {
        break;
      }
    }
    return result;
  }

  /**
   * Returns the oldest object, or null when the buffer is empty, without looking at timestamps.
   */
  public synchronized Object poll() {
    return count == 0 ? null : removeHead();
  }

  public synchronized Object drainUpTo(long timestampUs) {
    // With allowPastIndex true, only entries at or before timestampUs are removed.
    return drainBefore(timestampUs, /* allowPastIndex= */ true);
  }


  public Object removeHead()
  {
    // Throws IllegalStateException when the buffer is empty.
    Assertions.checkState(count > 0);
    Object value = ((Object[]) values)[head];
    ((Object[]) values)[head] = null;
    // Advances head with wraparound, so the next oldest entry becomes the head.
    head = (head + 1) % ((Object[]) values).length;
    count--;
    return value;
  }

  @Override
  public void onPasscodeEmpty() {
    // Every kind except 0 is treated as catch-up, so values must hold a CatchUpFragment in that
    // case.
    switch (kind) {
      case 0: {
        BaseLiveFragment liveFragment = (BaseLiveFragment) values;
        Toast.makeText(liveFragment.getContext(), liveFragment.models.getPut_pin_code(), Toast.LENGTH_SHORT).show();
        return;
      }
      default: {
        CatchUpFragment catchUpFragment = (CatchUpFragment) values;
        Toast.makeText(catchUpFragment.getContext(), catchUpFragment.models.getPut_pin_code(), Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }

  @Override
  public void onPasscodeWrong() {
    // Shows the fragment's incorrect-PIN text, using the same split between live and catch-up as
    // onPasscodeEmpty.
    switch (kind) {
      case 0: {
        BaseLiveFragment liveFragment = (BaseLiveFragment) values;
        Toast.makeText(liveFragment.getContext(), liveFragment.models.getPin_incorrect(), Toast.LENGTH_SHORT).show();
        return;
      }
      default: {
        CatchUpFragment catchUpFragment = (CatchUpFragment) values;
        Toast.makeText(catchUpFragment.getContext(), catchUpFragment.models.getPin_incorrect(), Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }

  public synchronized int size() {
    return count;
  }

  @Override
  public void onPasscodeAccepted() {
    // Dispatches first on kind and then on the action code in head.
    switch (kind) {
      case 0: {
        int index = this.count;
        EPGChannel channel = (EPGChannel) this.times;
        BaseLiveFragment liveFragment = (BaseLiveFragment) this.values;
        Handler handler = liveFragment.handler;
        int[] positions = liveFragment.selectedPositions;
        // head holds the action that asked for the PIN
        switch (this.head) {
          case 0: {
            // Stores the channel position in positions[1] as the selected channel before switching
            // to it.
            positions[1] = index;
            liveFragment.setCurrentChannel(channel);
            return;
          }
          case 1: {
            liveFragment.setCurrentChannel(channel);
            // For other playlists the pending EPG task is removed before a new one is scheduled,
            // so only one stays queued. For M3U playlists the EPG list is cleared with null.
            if (!liveFragment.helper.isM3uPlaylist()) {
              handler.removeCallbacks(liveFragment.epgRequestTask);
              liveFragment.scheduleEpgRequest(liveFragment.currentStreamId);
            } else {
              liveFragment.updateEpgList(null);
            }
            liveFragment.showChannelInfo(positions[1]);
            if (liveFragment.overlayView.getVisibility() == View.GONE) {
              liveFragment.overlayView.setVisibility(View.VISIBLE);
            }
            // The hide timer restarts after the overlay is shown, so the overlay gets a full
            // delay.
            handler.removeCallbacks(liveFragment.hideRunnable);
            liveFragment.scheduleHideOverlay();
            liveFragment.updateChannelTitle();
            if (AppHelper.isTv(liveFragment.getContext()))
              liveFragment.channelGrid.setSelectedPosition(positions[1]);
            else
              liveFragment.channelGrid.scrollToPosition(positions[1]);
            return;
          }
          case 2: {
            liveFragment.setCurrentChannel(channel);
            if (AppHelper.isTv(liveFragment.getContext()))
              liveFragment.channelGrid.setSelectedPosition(positions[1]);
            else
              liveFragment.channelGrid.scrollToPosition(positions[1]);
            handler.removeCallbacks(liveFragment.epgRequestTask);
            liveFragment.requestEpg(liveFragment.currentStreamId);
            liveFragment.showChannelInfo(positions[1]);
            // Here the overlay is shown again only in fullscreen.
            if (liveFragment.overlayView.getVisibility() == View.GONE && liveFragment.fullscreen) {
              liveFragment.overlayView.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(liveFragment.hideRunnable);
            liveFragment.scheduleHideOverlay();
            return;
          }
          case 3: {
            // This action takes the channel from the fragment's channels list at positions[1], not
            // from the stored channel, and it also updates currentStreamId.
            liveFragment.setCurrentChannel((EPGChannel) liveFragment.channels.get(positions[1]));
            liveFragment.currentStreamId = ((EPGChannel) liveFragment.channels.get(positions[1])).getStream_id();
            if (!liveFragment.helper.isM3uPlaylist()) {
              handler.removeCallbacks(liveFragment.epgRequestTask);
              liveFragment.scheduleEpgRequest(liveFragment.currentStreamId);
            } else {
              liveFragment.updateEpgList(null);
            }
            liveFragment.updateChannelTitle();
            liveFragment.showChannelInfo(positions[1]);
            liveFragment.channelGrid.requestFocus();
            if (AppHelper.isTv(liveFragment.getContext()))
              liveFragment.channelGrid.setSelectedPosition(positions[1]);
            else
              liveFragment.channelGrid.scrollToPosition(positions[1]);
            return;
          }
          case 4: {
            liveFragment.toggleChannelLock(channel, index);
            // The lock icon and the toast both read is_locked after toggleChannelLock: when it is
            // true, the icon gets false and the toast shows the unlocked text.
            liveFragment.updateLockIcon(!channel.is_locked());
            if (channel.is_locked()) {
              Toast.makeText(liveFragment.getContext(), liveFragment.models.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(liveFragment.getContext(), liveFragment.models.getChannel_locked(), Toast.LENGTH_SHORT).show();
            }
            return;
          }
        }
        // Action codes other than 0 to 4 do nothing on the live screen.
        return;
      }
      default: {
        int index = this.count;
        EPGChannel channel = (EPGChannel) this.times;
        CatchUpFragment catchUpFragment = (CatchUpFragment) this.values;
        switch (this.head) {
          case 0:
            // Only action 0 stores the position. The other actions reselect the channelIndex that
            // is already stored.
            catchUpFragment.channelIndex = index;
            break;
          case 1:
          case 2:
            catchUpFragment.binding.channelList.setSelectedPosition(catchUpFragment.channelIndex);
            break;
          case 3:
            catchUpFragment.binding.channelList.requestFocus();
            catchUpFragment.binding.channelList.setSelectedPosition(catchUpFragment.channelIndex);
            catchUpFragment.binding.channelList.scrollToPosition(catchUpFragment.channelIndex);
            break;
          case 4:
            // The lock request is skipped when there is no channel or the current category is
            // pending; the toast is skipped only when there is no channel.
            if (channel != null && !NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) catchUpFragment.categories.get(catchUpFragment.categoryIndex)).getId())) {
              AppUtils appUtils = AppUtils.getInstance(catchUpFragment.getContext());
              String name = channel.getName();
              boolean lock = !channel.is_locked();
              // The async transaction flips the stored flag to the inverse of the current
              // is_locked for the channel with this name, and the callback receives the list
              // position.
              CatchUpChannelToggleCallback lockCallback = new CatchUpChannelToggleCallback(catchUpFragment, index, 1);
              ((Realm) appUtils.realm).executeTransactionAsync(new FlagUpdateTransaction(2, name, lock), new FragmentCallback(21, lockCallback), null);
            }

            if (channel == null)
              break;
            if (channel.is_locked())
              Toast.makeText(catchUpFragment.getContext(), catchUpFragment.models.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
            else
              Toast.makeText(catchUpFragment.getContext(), catchUpFragment.models.getChannel_locked(), Toast.LENGTH_SHORT).show();
            break;
        }
        // Runs after every action code, including codes the switch does not list.
        catchUpFragment.fetchProgrammes();
      }
    }
  }
}
