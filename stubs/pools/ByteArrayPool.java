// Stand-in for Glide's ArrayPool; it keeps no arrays, so each get makes a new one.
package pools;

import java.lang.reflect.Array;

/** Lends arrays of a given size and type. */
public class ByteArrayPool {

    public Object get(int size, Class<?> arrayType) {
        return Array.newInstance(arrayType.getComponentType(), size);
    }

    public void put(Object array) {
    }
}
