package listeners;

/**
 * The home screen as its rows' poster listener: the rows only check that it is there when focus
 * reaches their first column.
 */
public interface ClickCallback {
}
