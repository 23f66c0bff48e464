// Stand-in for the obfuscator's class-init hook, which registered native methods: registers none.
package loader;

/** Class-init hook; the native methods it would register stay unregistered and uncalled. */
public final class ClassInitializer {

    private ClassInitializer() {
    }

    /** Does nothing: there is no native library to bind the class's methods to. */
    public static void classesInit0(int index) {
    }
}
