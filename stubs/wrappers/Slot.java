// Stand-in for a library's ring-buffer slot (ChannelPinListener kind 1).
package wrappers;

/** One slot of a ring buffer. */
public class Slot {
}
