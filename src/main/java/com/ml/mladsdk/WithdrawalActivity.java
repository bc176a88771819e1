/*
 * Runs a withdrawal screen. It reads MLWithdrawalParams from the launching intent, shows the coin
 * name, balance, instructions and a three-column grid of cashout options, and lets the user pick a
 * pay way and an option before calling MLADSDK.withdraw. Selection lives in payWay and
 * selectedItem, and also in each DataBean's check flag, which the adapter reads when binding. A
 * local broadcast receiver, kept from onCreate to onDestroy, binds a WeChat account from an auth
 * code and refreshes the balance. A successful withdrawal broadcasts SEND_ACTION and closes the
 * screen; a failure opens a dialog.
 */
package com.ml.mladsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ml.mladsdk.adapter.WithdrawAdapter;
import com.ml.mladsdk.config.Constant;
import com.ml.mladsdk.config.DataBean;
import com.ml.mladsdk.dialog.TipDialog;
import com.ml.mladsdk.listener.BindListener;
import com.ml.mladsdk.listener.WithdrawalCallBackListener;
import com.ml.template.TemplateLauncher;

import java.util.ArrayList;
import java.util.List;

//提现
public class WithdrawalActivity extends AppCompatActivity {
    private ImageView backButton;
    private TextView nameText;
    private TextView amountText;
    private RadioGroup wayGroup;
    private RadioButton weixinRadio;
    private RadioButton alipayRadio;
    private TextView bindText;
    private View bindView;
    private Button withdrawButton;
    private LinearLayout bindLayout;
    private Button recordButton;
    private TextView instructionsText;
    private RecyclerView contentList;
    private WithdrawAdapter adapter;
    private List<DataBean> cashoutItems = new ArrayList<>();
    private MLWithdrawalParams params;
    private String extData;
    private String coinName;
    private String coinAmount;
    private BroadcastReceiver receiver;

    /**
     * Null until the radio group listener runs. The performClick at the end of bindListeners fires
     * after that listener is installed, so a fresh check there sets it to "WeChat".
     */
    private String payWay = null;
    /**
     * Null until a grid cell is tapped; the withdraw button refuses to proceed while it is null.
     */
    private DataBean selectedItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // initViews must run before bindListeners, because bindListeners uses the views and the
        // adapter that initViews creates. Registering the receiver last means amountText exists
        // before a balance broadcast can reach it.
        initViews();
        bindListeners();
        registerLocalReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar
        // color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so later broadcasts no longer reach
        // this finished activity's views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void registerLocalReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Constant.WECHAT_AUTH_ACTION)) {
                    String code = intent.getStringExtra("WeChatCode");
                    // Binds only while the SDK's auth scene is 1 and the auth is not yet marked
                    // handled. The withdraw button sets the scene to 1, and the bind view clears
                    // the handled flag before launching the template.
                    if (MLADSDK.getInstance().getAuthScene() == 1 && !MLADSDK.getInstance().isAuthHandled()) {
                        MLADSDK.getInstance().bindAccount("WeChat", code, new BindListener() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(WithdrawalActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                // The bind row is hidden after a successful bind and shown again
                                // on failure, so the user can retry.
                                bindLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(String message) {
                                Toast.makeText(WithdrawalActivity.this, message, Toast.LENGTH_LONG).show();
                                bindLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else if (intent.getAction().equals(Constant.RECEIVE_ACTION)) {
                    String balance = intent.getStringExtra("balance");
                    // Only the new balance is shown. The coin name label keeps the value set in
                    // initViews.
                    amountText.setText(balance);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.WECHAT_AUTH_ACTION);
        filter.addAction(Constant.RECEIVE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    //初始化视图
    private void initViews() {
        // The launcher must put MLWithdrawalParams under the "data" extra; the coin name and
        // starting balance come from its current coin dict.
        params = (MLWithdrawalParams) getIntent().getSerializableExtra("data");
        coinName = params.getCurrentCoinDict().getCoinName();
        coinAmount = params.getCurrentCoinDict().getCoinAmount();
        backButton = findViewById(R.id.iv_back);
        nameText = findViewById(R.id.tv_name);
        amountText = findViewById(R.id.tv_my_amount);
        wayGroup = findViewById(R.id.rg_way);
        weixinRadio = findViewById(R.id.rb_weixin);
        alipayRadio = findViewById(R.id.rb_alipay);
        bindText = findViewById(R.id.tv_bind);
        bindView = findViewById(R.id.view_bind);
        withdrawButton = findViewById(R.id.btn_withdraw);
        bindLayout = findViewById(R.id.ll_bing);
        recordButton = findViewById(R.id.btn_record);
        instructionsText = findViewById(R.id.tv_instructions);

        nameText.setText(coinName);
        amountText.setText(coinAmount);

        // With empty instructions the text view keeps whatever the layout gives it.
        if (params != null && !TextUtils.isEmpty(params.getWithdrawalInstructions())) {
            instructionsText.setText(params.getWithdrawalInstructions());
        }

        // Falls back to an empty string, so withdraw never receives a null extData.
        if (params != null && !TextUtils.isEmpty(params.getExtData())) {
            extData = params.getExtData();
        } else {
            extData = "";
        }

        // A non-empty bound account switches the label to "已绑定" (already bound); otherwise it
        // keeps its layout text.
        if (!TextUtils.isEmpty(MLADSDK.getInstance().getUserInfo().getData().getBindInfo().getBindAccount())) { //已绑定微信
            bindText.setText("已绑定");
        }
        contentList = findViewById(R.id.rcv_content);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        contentList.setLayoutManager(layoutManager);
        // The adapter receives this same list instance, so the click handler and the adapter index
        // identical items; clearing first avoids duplicates if initViews runs again.
        cashoutItems.clear();
        cashoutItems.addAll(params.getCashoutList());
        adapter = new WithdrawAdapter(this, cashoutItems);
        contentList.setAdapter(adapter);
    }

    //控件相关点击事件
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_weixin) {
                    payWay = "WeChat";
                } else if (checkedId == R.id.rb_alipay) {
                    payWay = "Alipay";
                }
            }
        });
        bindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLADSDK.getInstance().setBindScene(1);
                MLADSDK.getInstance().setAuthHandled(false);
                TemplateLauncher.launch(WithdrawalActivity.this);
            }
        });
        adapter.setOnItemClickListener(new WithdrawAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Makes the tapped cell the only checked one. For example, tapping position 2 of
                // four items sets item 2's check, clears items 0, 1 and 3, and stores item 2 in
                // selectedItem. notifyDataSetChanged then rebinds every cell so borders and check
                // icons follow.
                for (int i = 0; i < cashoutItems.size(); i++) {
                    if (i == position) {
                        cashoutItems.get(i).setCheck(true);
                        selectedItem = cashoutItems.get(i);
                    } else {
                        cashoutItems.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay way is checked before the amount, so with neither chosen only the pay
                // way prompt appears.
                if (payWay == null) {
                    Toast.makeText(WithdrawalActivity.this, "请选择提现方式", Toast.LENGTH_LONG).show();
                    return;
                }
                if (selectedItem == null) {
                    Toast.makeText(WithdrawalActivity.this, "请选择提现金额", Toast.LENGTH_LONG).show();
                    return;
                }
                // Setting the auth scene to 1 lets a later WeChat auth broadcast pass the scene
                // check in this screen's receiver.
                MLADSDK.getInstance().setAuthScene(1);
                //param amount, param cash_id, param pay_type, param extData
                MLADSDK.getInstance().withdraw(WithdrawalActivity.this, selectedItem.getAmount() ,selectedItem.getCashId(), payWay,
                        extData, new WithdrawalCallBackListener() {
                            @Override
                            public void onSuccess(String message) {
                                Toast.makeText(WithdrawalActivity.this, message, Toast.LENGTH_LONG).show();
                                // Other local receivers learn of the success through a "type"
                                // extra of "withdrawal_success" before this screen finishes.
                                Intent intent = new Intent();
                                intent.setAction(Constant.SEND_ACTION);
                                intent.putExtra("type", "withdrawal_success");
                                LocalBroadcastManager.getInstance(WithdrawalActivity.this).sendBroadcast(intent);
                                finish();
                            }

                            @Override
                            public void onError(String message) {
                                // Errors stay on this screen in a dialog, so the user can change
                                // the choices and try again.
                                showTipDialog(message);
                            }
                        });
            }
        });
        // Must come after the group listener is set at the top of this method, so that the default
        // WeChat selection goes through it and fills payWay.
        weixinRadio.performClick();
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record button only shows a "coming soon" toast ("该功能即将开放").
                Toast.makeText(WithdrawalActivity.this, "该功能即将开放",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showTipDialog(String message) {
        // final so the anonymous listener can reach the dialog. The dialog has no title or cancel
        // button, and both callbacks just dismiss it.
        final TipDialog dialog = new TipDialog(this);
        dialog.setCancelVis(false);
        dialog.setTitleVis(false);
        dialog.setTv_desc(message);
        dialog.setOnSubmitListener(new TipDialog.OnSubmitListener() {
            @Override
            public void onSubmit() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
