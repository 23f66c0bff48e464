package livetv;

import java.util.ArrayList;

import pickers.TrackPickerListener;

import rendaNor.app4k.models.TrackInfoObj;

/**
 * TrackPickerListener under the name the movie player uses.
 */
public class SubtitleSelectListener extends TrackPickerListener {

    public SubtitleSelectListener(Object host, boolean isSubtitle, ArrayList<TrackInfoObj> tracks, int kind) {
        super(host, isSubtitle, tracks, kind);
    }
}
