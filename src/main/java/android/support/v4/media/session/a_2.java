package android.support.v4.media.session;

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
public final class a_2 {

    private a_2() {
    }

    /** Begins a transaction on the given manager. */
    public static FragmentTransaction B(FragmentManager owner, FragmentManager manager) {
        return manager.beginTransaction();
    }

    /** Begins a transaction on the given manager. */
    public static FragmentTransaction l(FragmentManager owner, FragmentManager manager) {
        return manager.beginTransaction();
    }

    /** Inflates a layout with the context of the given view group. */
    public static View k(ViewGroup group, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(group.getContext()).inflate(layoutId, root, attach);
    }

    /** Shows the localized "no subtitle" message as a toast of the given length. */
    public static void A(WordModels words, Context context, int duration) {
        Toast.makeText(context, words.getNo_subtitle(), duration).show();
    }

    /** Appends the number and then the suffix. */
    public static String t(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends the two texts in their order. */
    public static String u(StringBuilder builder, String text, String more) {
        builder.append(text);
        builder.append(more);
        return builder.toString();
    }

    /** Joins prefix, number and suffix. */
    public static String p(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /** Joins the message and then the value. */
    public static String o(Object value, String message) {
        return message + value;
    }
}
