// Stand-in for the direct access R8 gave the app to non-public members of library classes: reaches them by reflection.
package access;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reads, writes and calls a library member the served class does not make public. */
public final class LibraryAccess {

    private LibraryAccess() {
    }

    /** The value of the named field of target, declared in its class or a superclass. */
    public static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of the named static field of type. */
    public static Object getStatic(Class<?> type, String name) {
        try {
            return field(type, name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the named field of target. */
    public static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the named method of target that takes no arguments. */
    public static Object call(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                // looked up again in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No method " + name);
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // looked up again in the superclass
            }
        }
        throw new IllegalStateException("No field " + name);
    }
}
