/*
 * Plays a reward video over config lists in which empty code ids or unknown channels fail. Each
 * test checks both the host's callbacks and the ad/log events StubBackend received, waiting on the
 * backend count before it reads heard.
 */
package com.ml.mladsdk;

import android.app.Activity;

import com.ml.mladsdk.config.AdVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ml.mladsdk.AdTestSupport.configs;
import static com.ml.mladsdk.AdTestSupport.list;
import static com.ml.mladsdk.AdTestSupport.logged;
import static com.ml.mladsdk.AdTestSupport.platforms;
import static org.junit.Assert.assertEquals;

public class AdVideoViewTest extends BackendTest {
    private final AdTestSupport host = new AdTestSupport();

    /**
     * Each call builds a fresh activity and video view with request id req-2, reporting to the
     * shared host recorder.
     */
    private void play(String... channelAndCode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdVideoView(activity, "req-2", platforms(), configs(channelAndCode)).setAdSdkListener(host);
    }

    @Test
    public void failedConfigMovesOnAndTheNextPlaysThrough() throws Exception {
        play("ByteDance", "", "GDT", "gdt-v");
        waitFor(() -> logged(backend).size() == 3);
        assertEquals(list("show", "complete", "close"), host.heard);
        // Only c2 appears, because the failed c1 logs nothing to ad/log.
        assertEquals(list("c2 close", "c2 complete", "c2 show"), logged(backend));
    }

    @Test
    public void byteDanceVideoPlaysThrough() throws Exception {
        play("GDT", "", "ByteDance", "bd-v");
        waitFor(() -> logged(backend).size() == 3);
        assertEquals(list("show", "complete", "close"), host.heard);
        assertEquals(list("c2 close", "c2 complete", "c2 show"), logged(backend));
    }

    @Test
    public void exhaustedListTellsTheListenerAndReportsError() throws Exception {
        // An unknown channel is skipped like a failed one.
        play("GDT", "", "Other", "o-v", "ByteDance", "");
        // Exactly one event is expected: after all three configs fail, only the last one, c3, logs
        // error, and the listener hears error once.
        waitFor(() -> logged(backend).size() == 1);
        assertEquals(list("error"), host.heard);
        assertEquals(list("c3 error"), logged(backend));
    }
}
