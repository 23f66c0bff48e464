package actions;

import android.graphics.Color;
import android.view.View;

import rendaNor.app4k.base.helper.ColorPickerTarget;

/**
 * Action 0 applies the chosen colour; any other action just closes the picker.
 */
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
                ColorPickerTarget target = owner.colorTarget;
                String color;
                // The palette flag picks which array selectedColorIndex refers to; the index must
                // be in range for that array.
                if (owner.usePrimaryPalette) {
                    color = owner.primaryPalette[owner.selectedColorIndex];
                } else {
                    color = owner.secondaryPalette[owner.selectedColorIndex];
                }
                ColorSettingsFragment settings = (ColorSettingsFragment) target.settings;
                if (target.isFirstColor) {
                    settings.firstColor = color;
                    // Color.parseColor throws on malformed strings, so palette entries must be
                    // valid colour strings.
                    settings.firstColorView.setBackgroundColor(Color.parseColor(color));
                } else {
                    settings.secondColor = color;
                    settings.secondColorView.setBackgroundColor(Color.parseColor(color));
                }
                owner.dismiss();
                break;
            }
            default:
                this.owner.dismiss();
        }

    }
}
