/*
 * Holds a log tag set once at class load and exposes a static native getPackageName.
 */
package bx.system;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import nx.bx_2;

import protect.strings.runtime.internal.support.util.StringDecoder;

public class PackageUtils {
    private static String TAG;

    static {
        bx_2.classesInit0(13);
        String encoded = NativeBridge.decrypt(new byte[]{});
        String key = NativeBridge.decrypt(new byte[]{});
        TAG = StringDecoder.decode(encoded, key);
    }


    public static native String getPackageName();


}
