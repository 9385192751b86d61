/*
 * Checks the ad grid loader against the Volley requests it queues (collected in sent) and the
 * canned replies fed back. The first load sends an install record and a grid request; later loads
 * send only the grid request, and offline loads send nothing. A good reply must reach the host's
 * listener, and a failed or malformed one must reach none.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.Request;
import com.eldera.spinscrach.SFT.AdsGridServiceUtils.AdsDataGetSet;
import com.eldera.spinscrach.SFT.AdsGridServiceUtils.SftGridAds;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SftGridAdsTest extends AppTest {
    /**
     * A one-ad reply with status "true", enough for the listener to receive a list whose first
     * name is Ludo.
     */
    static final String ADS = "{\"status\":\"true\",\"data\":[{\"name\":\"Ludo\",\"packagename\":\"com.ludo\",\"image\":\"i\","
            + "\"bannerimage\":\"b\",\"review\":\"4\",\"installapp\":\"9\",\"desc\":\"d\"}]}";

    /**
     * loaded stays null until onAdsLoaded is called, which lets the failure test detect any call
     * at all.
     */
    public static class Host extends Activity implements SftGridAds.OnMitAdsLoad {
        ArrayList<AdsDataGetSet> loaded;

        @Override
        public void onAdsLoaded(ArrayList<AdsDataGetSet> list) {
            loaded = list;
        }
    }

    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Counts queued requests whose URL ends with urlEnd.
     */
    private static int count(String urlEnd) {
        int n = 0;
        for (Request<?> request : sent) {
            if (request.getUrl().endsWith(urlEnd)) n++;
        }
        return n;
    }

    @Test
    public void recordsInstallOnceAndGridReplyReachesListener() throws Exception {
        Host host = host();
        SftGridAds ads = new SftGridAds(host);
        // The first load sends the install record once, and the last request queued is the grid
        // request: a POST whose body asks for 12 records.
        assertEquals(1, count("Api/addinstall"));
        Request<?> grid = sent.get(sent.size() - 1);
        assertTrue(grid.getUrl().endsWith("Api/getads"));
        assertEquals(Request.Method.POST, grid.getMethod());
        assertTrue(new String(grid.getBody()).contains("records=12"));

        reply("Api/getads", ADS);
        assertEquals("Ludo", host.loaded.get(0).name);
        // The loader's list must be the very object held in the static AdsDataGetSet.list.
        assertSame(ads.adsList, AdsDataGetSet.list);

        sent.clear();
        new SftGridAds(host);
        // A second load must not send the install record again but must still ask for the grid.
        assertEquals(0, count("Api/addinstall"));
        assertEquals(1, count("Api/getads"));

        sent.clear();
        offline();
        new SftGridAds(host);
        // Offline, a load must queue no request at all.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void failedOrMalformedReplyReachesNoListener() {
        // A status of "false" and a reply that is not JSON must both leave the listener uncalled
        // and the list empty.
        for (String bad : new String[] {ADS.replace("\"true\"", "\"false\""), "<html>"}) {
            sent.clear();
            Host host = host();
            SftGridAds ads = new SftGridAds(host);
            reply("Api/getads", bad);
            assertNull(host.loaded);
            assertTrue(ads.adsList.isEmpty());
        }
    }

    @Test
    public void replyToHomeScreensGridWithoutListenerIsHarmless() {
        signIn();
        CubeBrackActivity home = start(CubeBrackActivity.class);
        // The home screen's loader gets the reply without a Host listener; it must not throw and
        // must still fill its list.
        reply("Api/getads", ADS);
        assertEquals("Ludo", home.gridAds.adsList.get(0).name);
    }
}
