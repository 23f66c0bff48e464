// Stand-in for the string-hiding runtime's native bridge: loads no library and decodes nothing.
package cn.beingyi.sckit.shell.stringencryptionv3;

import java.util.Arrays;

/** Gives an opaque token made from the bytes alone; no native library is loaded. */
public final class NativeBridge {

    private NativeBridge() {
    }

    /** Nothing to load: the native library is not part of the build. */
    public static void loadLibrary() {
    }

    /** Returns a token of a minus sign and digits made from the bytes. */
    public static String decrypt(byte[] data) {
        return "-" + Integer.toUnsignedString(Arrays.hashCode(data));
    }
}
