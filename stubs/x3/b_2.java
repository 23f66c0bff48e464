// Stand-in for a library class R8 named x3.b_2 that receives a position and a value.
package x3;

/**
 * Receives a position and its value; this stand-in has nothing to hand them to.
 */
public class b_2 {
    public void i(int position, Object value) {
    }
}
