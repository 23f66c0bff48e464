// Stand-in for a library's seven-value holder (MultiPurposeHandler's component case).
package holders;

/** Holds up to seven values. */
public class ValueBundle {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
