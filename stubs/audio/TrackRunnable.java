// Stand-in for media3's audio renderer event runnable (an audio track event).
package audio;

import androidx.media3.exoplayer.audio.AudioSink;

/** Posted to the renderer's event handler; no listener is told here. */
public class TrackRunnable implements Runnable {

    public TrackRunnable(support.EventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int kind) {
    }

    @Override
    public void run() {
    }
}
