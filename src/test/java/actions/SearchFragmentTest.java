package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.livetv.BaseLiveFragment;
import app.livetv.LiveTab;
import portal.PortalServer;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/** The channel search within live TV (blue key), on a TV. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // Device type 21 is the TV layout, where the blue key opens the channel search.
        LiveTab.device(21);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static SearchFragment search(MainActivity main, BaseLiveFragment live, String text) {
        LiveTab.key(main, KeyEvent.KEYCODE_PROG_BLUE);
        SearchFragment search = (SearchFragment) live.getChildFragmentManager().findFragmentByTag("fragment_search");
        ((TextView) search.getView().findViewById(R.id.et_search)).setText(text);
        // Waits for exactly one result, so each query must match one channel; a wider or empty
        // match times out after five seconds.
        TestPortal.await(() -> search.resultsGrid.getAdapter().getItemCount() == 1, 5_000);
        return search;
    }

    @Test
    public void findsAChannelOfTheCategoryAndPlaysIt() {
        MainActivity main = TestPortal.connect(portal).get();
        BaseLiveFragment live = LiveTab.open(main);
        String base = portal.getAddress() + "/live/tester/secret1/";

        SearchFragment search = search(main, live, "arena");
        LiveTab.click(LiveTab.row(search.resultsGrid, 0));
        assertEquals(base + "103.ts", LiveTab.playing(live));
        // Playing a result closes the search.
        assertNull(live.getChildFragmentManager().findFragmentByTag("fragment_search"));

        search = search(main, live, "club");
        LiveTab.click(LiveTab.row(search.resultsGrid, 0));
        // Night Club is locked: after the click the previous channel, 103, keeps playing until the
        // PIN is entered.
        assertEquals(base + "103.ts", LiveTab.playing(live));
        LiveTab.enter(LiveTab.pinDialog(search, "fragment_channel_lock"), "0000");
        assertEquals(base + "104.ts", LiveTab.playing(live));
        assertNull(live.getChildFragmentManager().findFragmentByTag("fragment_search"));
    }
}
