package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * The app's small shared helpers: taking a dialog found by its tag off the screen, reading the
 * first stored object whose field has a value, and joining strings.
 */
public final class FragmentHelpers {

    /**
     * Puts the removal of the given fragment on the transaction, with the back-stack name, and
     * commits it only when asked; the callers use it instead of adding a second dialog under a tag
     * that is already there.
     */
    public static void remove(FragmentTransaction transaction, Fragment fragment, String name, boolean commit) {
        transaction.remove(fragment);
        // The removal goes on the back stack, so Back puts the fragment back.
        transaction.addToBackStack(name);
        // With commit false, the caller has to commit, or the removal never happens.
        if (commit) {
            transaction.commit();
        }
    }

    /**
     * The first object of the class whose field equals the value, or null.
     */
    public static <E extends RealmModel> E findFirst(Realm realm, Class<E> clazz, String field, String value) {
        // Returns null when no object matches. A field name that the class does not have makes
        // Realm throw.
        return realm.where(clazz).equalTo(field, value).findFirst();
    }

    /**
     * The prefix comes first despite the parameter order: withPrefix(-1, "Input was: ") gives
     * "Input was: -1".
     */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * A null argument becomes the text "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
