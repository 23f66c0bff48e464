// Stand-in for Firebase's FirebaseCommonRegistrar (its installer-name helper, by its R8 name).
package com.google.firebase;

/** Registers Firebase's common components; here only the installer-name helper. */
public class FirebaseCommonRegistrar {

    /** Makes the installer package name safe to report: spaces and slashes become underscores. */
    public static String a(String installer) {
        return installer.replace(' ', '_').replace('/', '_');
    }
}
