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

    /**
     * Stands in for the hidden decoder: decodes nothing and returns an opaque token made from the
     * text alone (a minus sign and digits), or null for no text.
     */
    public static String decode(String text) {
        return text == null ? null : "-" + Integer.toUnsignedString(text.hashCode());
    }

}
