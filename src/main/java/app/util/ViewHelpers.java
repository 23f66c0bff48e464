package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import rendaNor.app4k.models.WordModels;

/**
 * Small shared helpers: beginning fragment transactions, inflating list rows, the "no subtitle"
 * toast and a few string joins.
 */
public final class ViewHelpers {

    private ViewHelpers() {
    }

    /** Begins a transaction on the given manager. */
    public static FragmentTransaction beginTransaction(FragmentManager owner, FragmentManager manager) {
        // owner is not used. Only manager begins the transaction.
        return manager.beginTransaction();
    }

    /** Inflates a layout with the context of the given view group. */
    public static View inflate(ViewGroup group, int layoutId, ViewGroup root, boolean attach) {
        // With attach false, root only supplies the layout parameters. RecyclerView rows must not
        // be attached by the inflater.
        return LayoutInflater.from(group.getContext()).inflate(layoutId, root, attach);
    }

    /** Shows the localized "no subtitle" message as a toast of the given length. */
    public static void showNoSubtitleToast(WordModels words, Context context, int duration) {
        // duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, words.getNo_subtitle(), duration).show();
    }

    /** Appends the number and then the suffix. */
    public static String append(StringBuilder builder, long value, String suffix) {
        // The builder is changed in place, and the result holds all its text: "a" plus 5 and "s"
        // gives "a5s".
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends the two texts in their order. */
    public static String append(StringBuilder builder, String text, String more) {
        builder.append(text);
        builder.append(more);
        return builder.toString();
    }

    /** Joins prefix, number and suffix. */
    public static String concat(String prefix, long value, String suffix) {
        // For example, ("x", 3, "y") gives "x3y".
        return prefix + value + suffix;
    }

    /** Joins the prefix and then the value. */
    public static String withPrefix(Object value, String prefix) {
        // The result is the reverse of the parameter order, and a null value becomes "null".
        return prefix + value;
    }
}
