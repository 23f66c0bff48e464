package bx.system;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import nx.bx_2;

import protect.strings.runtime.internal.support.util.StringDecoder;

public class BoxBRapp {

    private static String ALGORITHM;

    static {
        bx_2.classesInit0(8);
        String encoded = NativeBridge.decrypt(new byte[]{});
        String key = NativeBridge.decrypt(new byte[]{});
        ALGORITHM = StringDecoder.decode(encoded, key);
    }


    public static native String d(String encrypted) throws Exception;

    public static native byte[] hStBa(String string);

}
