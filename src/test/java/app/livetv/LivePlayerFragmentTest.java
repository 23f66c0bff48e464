package app.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/** Live TV on a phone (LivePlayerFragment): touch rows and the full-screen overlay's buttons. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerFragmentTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // Type 12 is the phone layout, giving LivePlayerFragment.
        LiveTab.device(12);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    @Test
    public void playsATappedChannelAndZapsInFullScreen() {
        MainActivity main = TestPortal.connect(portal).get();
        LivePlayerFragment live = (LivePlayerFragment) LiveTab.open(main);
        String base = portal.getAddress() + "/live/tester/secret1/";
        assertEquals(base + "101.ts", LiveTab.playing(live));
        LiveTab.click(LiveTab.row(live.channelGrid, 1));
        assertEquals(base + "102.ts", LiveTab.playing(live));

        // On a phone, tapping the video goes fullscreen and shows the overlay.
        LiveTab.click(live.playerView.getVideoSurfaceView());
        assertTrue(live.fullscreen);
        assertEquals(View.VISIBLE, live.overlayView.getVisibility());
        // The overlay hides itself after about seven seconds; 7.1 s passes that.
        LiveTab.later(7_100);
        assertEquals(View.GONE, live.overlayView.getVisibility());
        // Another tap brings the overlay back.
        LiveTab.click(live.playerView.getVideoSurfaceView());
        assertEquals(View.VISIBLE, live.overlayView.getVisibility());
        // Next and previous step one row through the current category.
        LiveTab.click(live.overlayView.findViewById(R.id.btn_next));
        assertEquals(base + "103.ts", LiveTab.playing(live));
        LiveTab.click(live.overlayView.findViewById(R.id.btn_previous));
        assertEquals(base + "102.ts", LiveTab.playing(live));
        // Back leaves fullscreen and shows the channel list again.
        LiveTab.click(live.overlayView.findViewById(R.id.btn_back));
        assertFalse(live.fullscreen);
        assertEquals(View.VISIBLE, live.channelGrid.getVisibility());
    }
}
