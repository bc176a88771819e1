/*
 * Opens WithdrawalActivity with fixed params and checks its texts, its cash-out grid, its toasts
 * and its requests to the stub backend. The params hold a coin balance of 1000 and four options,
 * 1元 to 4元, with cash ids cash1 to cash4; only the first is marked 新人. The stub backend's answers
 * decide which toast, dialog or finish follows a withdrawal or a WeChat bind. Balance and auth
 * updates arrive as local broadcasts.
 */
package com.ml.mladsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ml.mladsdk.config.Constant;
import com.ml.mladsdk.config.DataBean;
import com.ml.template.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawalActivityTest extends BackendTest {
    private WithdrawalActivity activity;
    private RecyclerView options;

    private void open() {
        MLWithdrawalParams params = new MLWithdrawalParams();
        params.setCurrentCoinDict(new MLWithdrawalParams.CoinDict());
        params.getCurrentCoinDict().setCoinName("金币");
        params.getCurrentCoinDict().setCoinAmount("1000");
        params.setWithdrawalInstructions("每天可提现一次");
        List<DataBean> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            DataBean bean = new DataBean();
            bean.setName(i + "元");
            bean.setAmount(String.valueOf(i));
            bean.setCashId("cash" + i);
            bean.setMark(i == 1 ? "新人" : null);
            list.add(bean);
        }
        params.setCashoutList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("data", params);
        activity = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        options = activity.findViewById(R.id.rcv_content);
    }

    /**
     * The list is measured and laid out on every call because RecyclerView binds no view holders
     * without a layout pass, and the lookup would then return null.
     */
    private View option(int position, int id) {
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1000);
        return options.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoinAndOptionsAndKeepsOneSelected() {
        open();
        assertEquals("金币", text(R.id.tv_name));
        assertEquals("1000", text(R.id.tv_my_amount));
        assertEquals("每天可提现一次", text(R.id.tv_instructions));
        assertEquals(3, ((GridLayoutManager) options.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, option(0, R.id.tv_tag).getVisibility());
        // Option 0 carries the mark 新人 and shows its tag. Option 1 has a null mark, so its tag is
        // hidden but still takes its space.
        assertEquals(View.INVISIBLE, option(1, R.id.tv_tag).getVisibility());

        option(1, R.id.ll_content).performClick();
        option(2, R.id.ll_content).performClick();
        assertEquals(View.INVISIBLE, option(1, R.id.iv_select).getVisibility());
        // Ticking option 2 after option 1 clears option 1's tick, so only one option stays
        // selected.
        assertEquals(View.VISIBLE, option(2, R.id.iv_select).getVisibility());
    }

    @Test
    public void withdrawNeedsAnAmountAndRecordIsNotOpenYet() {
        open();
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_record).performClick();
        assertEquals("该功能即将开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboundWeChatRefusalShowsTipDialog() throws Exception {
        open();
        option(0, R.id.ll_content).performClick();
        // No pay type is tapped. The stub backend refuses pay/cash with 请先绑定微信 only when pay_type
        // is WeChat and no account is bound, so this shows that WeChat is the default and that the
        // refusal msg lands in the tip dialog.
        activity.findViewById(R.id.btn_withdraw).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc);
        assertEquals("请先绑定微信", desc.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayWithdrawalBroadcastsSuccessAndCloses() throws Exception {
        open();
        final List<String> sent = new ArrayList<>();
        // The receiver is registered before the withdraw tap, so the SEND_ACTION broadcast cannot
        // be missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("type"));
            }
        }, new IntentFilter(Constant.SEND_ACTION));
        option(2, R.id.ll_content).performClick();
        activity.findViewById(R.id.rb_alipay).performClick();
        activity.findViewById(R.id.btn_withdraw).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !sent.isEmpty());
        assertEquals("withdrawal_success", sent.get(0));
        JSONObject cash = backend.received("pay/cash").get(0);
        // Option 2 is the third bean, with amount 3 and cash id cash3. Alipay comes from the radio
        // button and extData is empty, which is why the expected text ends in a space.
        assertEquals("3 cash3 Alipay ", cash.getString("amount") + " " + cash.getString("cash_id") + " "
                + cash.getString("pay_type") + " " + cash.getString("extData"));
    }

    @Test
    public void receiveActionShowsTheNewBalance() throws Exception {
        open();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.RECEIVE_ACTION)
                .putExtra("num", "200").putExtra("balance", "1200"));
        // 1200 equals both the balance extra and 1000 plus num, so this check does not tell which
        // of the two the activity shows.
        waitFor(() -> text(R.id.tv_my_amount).equals("1200"));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatCodeFromTheBindRowIsBound() throws Exception {
        open();
        // The bind row is tapped first. The WeChat response is then delivered through
        // WXEntryActivity.onResp, and the stub backend binds the code as wx_code-1.
        activity.findViewById(R.id.view_bind).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        waitForToast("绑定成功");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bing).getVisibility());
        assertEquals("code-1", backend.received("user/bind").get(0).getString("code"));

        // A second open shows 已绑定, so the bound state outlives the first activity.
        open();
        assertEquals("已绑定", text(R.id.tv_bind));
        // The handled code is not bound twice.
        entry.onResp(resp);
        // The pause gives a repeated bind request time to reach the backend before the count is
        // checked.
        Thread.sleep(100);
        assertEquals(1, backend.received("user/bind").size());
    }

    @Test
    public void bindRefusalToastsTheMsgAndKeepsTheRow() throws Exception {
        open();
        activity.findViewById(R.id.view_bind).performClick();
        // The auth broadcast carries no code, so the bind request goes out without one and the
        // stub backend answers missing code.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.WECHAT_AUTH_ACTION));
        waitForToast("missing code");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bing).getVisibility());
    }
}
