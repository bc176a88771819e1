/*
 * Opens CustomerFeedbackActivity, ticks options, types text and submits, then checks the toast,
 * the params the stub backend received and whether the screen finishes. Success finishes the
 * screen, while a refusal, a failed post or a reply without enc keep it open.
 */
package com.ml.mladsdk;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ml.mladsdk.config.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerFeedbackActivityTest extends BackendTest {
    private CustomerFeedbackActivity activity;

    /**
     * Ticks the options at the given rows, types text and taps submit.
     */
    private void submit(String text, int... rows) {
        activity = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_content);
        assertEquals(8, list.getAdapter().getItemCount());
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void tickedOptionsAndTextReachTheBackend() throws Exception {
        submit(" 打不开 ", 1, 7);
        waitForToast("反馈成功");
        // The options at rows 1 and 7 come out as 卡顿 and 其他异常, followed by the typed text without
        // its surrounding spaces, all joined by newlines.
        assertEquals("卡顿\n其他异常\n打不开", backend.received("user/feedback").get(0).getString("content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalToastsTheBackendsMsgAndKeepsTheScreen() throws Exception {
        String service = Constant.AD_FEEDBACK;
        // Constant.AD_FEEDBACK is static and names the service the activity posts to. The stub
        // backend knows no user/none and answers 404 with that msg, and the finally puts the name
        // back so later tests post to user/feedback.
        Constant.AD_FEEDBACK = "user/none";
        try {
            submit("abc", 0);
            waitForToast("unknown service user/none");
        } finally {
            Constant.AD_FEEDBACK = service;
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedPostToastsFailure() throws Exception {
        backend.stop();
        submit("abc", 0);
        waitForToast("反馈失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replyWithoutEncIsDropped() throws Exception {
        final List<String> answered = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/g1", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
            // This is recorded only after the exchange closes, so waiting on it means the whole
            // reply was sent. The list is copy-on-write because the server thread writes it while
            // the test thread reads it.
            answered.add("{}");
        });
        server.start();
        Constant.BASE_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/g1";
        try {
            submit("abc", 0);
            waitFor(() -> !answered.isEmpty());
            // The pause lets the client handle the reply, and the idle runs whatever it posted to
            // the main thread before the screen is checked.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingOptionOrTextSendsNothing() throws Exception {
        submit("abc");
        assertEquals("请选择反馈选项", ShadowToast.getTextOfLatestToast());
        submit("  ", 2);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertTrue(backend.received("user/feedback").isEmpty());
    }
}
