/*
 * Row holder whose label stays null until the creating adapter assigns it, as
 * ExternalPlayerAdapter and LanguageColorAdapter mode 0 do.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedTextViewHolder extends RecyclerView.ViewHolder
{
    public CheckedTextView label;

    public CheckedTextViewHolder(View itemView) {
        super(itemView);
    }
}
