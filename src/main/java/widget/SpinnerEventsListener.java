package widget;

/**
 * Told when a spinner's drop-down opens or closes; CustomSpinner takes one and keeps none.
 */
public interface SpinnerEventsListener {
}
