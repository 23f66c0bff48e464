/*
 * Handles the colour picker's buttons. Action 0 takes the colour at owner.selectedIndex from the
 * text or background palette and writes it into the SubtitleSettingsDialog held by owner.callback.
 * It updates that dialog's stored string and its preview swatch, then dismisses. Any other action
 * only dismisses.
 */
package actions;

import android.graphics.Color;
import android.view.View;

import rendaNor.app4k.base.helper.ColorPickTarget;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final int action;
    public final ColorPickerFragment owner;

    public ColorPickerClickListener(ColorPickerFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ColorPickerFragment owner = this.owner;
                ColorPickTarget target = owner.callback;
                String color;
                // The palette is chosen by the picker's own mode, while the setting written is
                // chosen by target.isTextColor; the two flags are read independently.
                if (owner.isTextColorMode) {
                    color = owner.textColors[owner.selectedIndex];
                } else {
                    color = owner.backgroundColors[owner.selectedIndex];
                }
                SubtitleSettingsDialog settings = (SubtitleSettingsDialog) target.settings;
                if (target.isTextColor) {
                    settings.textColor = color;
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so every palette entry must be a colour string it accepts.
                    settings.textColorPreview.setBackgroundColor(Color.parseColor(color));
                } else {
                    settings.bgColor = color;
                    settings.bgColorPreview.setBackgroundColor(Color.parseColor(color));
                }
                owner.dismiss();
                break;
            }
            default:
                this.owner.dismiss();
        }

    }
}
