// Stand-in for a library class R8 named sb.i_2 whose field d holds the target of a delayed call.
package sb;

/**
 * Holder whose d is the object a delayed task is delivered to.
 */
public class i_2 {
    public Object d;
}
