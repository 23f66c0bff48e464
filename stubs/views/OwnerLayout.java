// Stand-in for the library view whose attributes ChannelPinListener kind 6 reads.
package views;

/** The view that owns the styled attributes. */
public class OwnerLayout {
}
