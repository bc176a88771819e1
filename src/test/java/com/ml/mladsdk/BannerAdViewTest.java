/*
 * Puts a BannerAdView in a Robolectric activity and feeds it channel-code pairs; the stub loaders
 * fail an empty code and fill any other, so the pairs decide which channel fills the banner. Each
 * test waits on the backend log size, because loads answer later on the main thread and events
 * reach the backend over HTTP. It then checks the shown texts, the callbacks the host heard and
 * the logged events.
 */
package com.ml.mladsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ml.mladsdk.AdTestSupport.configs;
import static com.ml.mladsdk.AdTestSupport.list;
import static com.ml.mladsdk.AdTestSupport.logged;
import static com.ml.mladsdk.AdTestSupport.platforms;
import static org.junit.Assert.assertEquals;

public class BannerAdViewTest extends BackendTest {
    private final AdTestSupport host = new AdTestSupport();
    private FrameLayout container;

    /**
     * The remove listener records remove and also detaches the banner, which is what leaves the
     * container empty in the tests that close or exhaust the banner.
     */
    private BannerAdView addBanner(String... channelAndCode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        final BannerAdView banner = new BannerAdView(activity, "req-1", platforms(), configs(channelAndCode));
        banner.setAdSdkListener(host);
        banner.setRemoveClickListener(() -> {
            host.heard.add("remove");
            container.removeView(banner);
        });
        container.addView(banner);
        return banner;
    }

    @Test
    public void noAdMovesOnAndTheNextFillsTheBanner() throws Exception {
        // The GDT pair has an empty code and gets no ad, so the ByteDance ad bd-1 fills the banner
        // and its show is logged under c2.
        BannerAdView banner = addBanner("GDT", "", "ByteDance", "bd-1");
        waitFor(() -> logged(backend).size() == 1);
        assertEquals("广告 bd-1", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来源 bd-1", ((TextView) banner.findViewById(R.id.tv_source)).getText().toString());

        banner.getChildAt(0).performClick();
        banner.findViewById(R.id.img_wrong).performClick();
        waitFor(() -> logged(backend).size() == 3);
        // The tap on the first child is the click, and the img_wrong tap yields remove before
        // close.
        assertEquals(list("show", "click", "remove", "close"), host.heard);
        assertEquals(list("c2 click", "c2 close", "c2 show"), logged(backend));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void gdtAdShowsItsActionLabelAndReportsItsClick() throws Exception {
        BannerAdView banner = addBanner("GDT", "gdt-1");
        waitFor(() -> logged(backend).size() == 1);
        TextView state = banner.findViewById(R.id.tv_state);
        assertEquals("查看详情", state.getText().toString());
        assertEquals("广告 gdt-1", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());

        state.performClick();
        waitFor(() -> logged(backend).size() == 2);
        assertEquals(list("show", "click"), host.heard);
        assertEquals(list("c1 click", "c1 show"), logged(backend));
    }

    @Test
    public void exhaustedListReportsErrorAndRemovesTheBanner() throws Exception {
        // An unknown channel is skipped like a failed one.
        addBanner("ByteDance", "", "Other", "o-1", "GDT", "");
        waitFor(() -> logged(backend).size() == 1);
        assertEquals(list("error", "remove"), host.heard);
        assertEquals(list("c3 error"), logged(backend));
        assertEquals(0, container.getChildCount());
    }
}
