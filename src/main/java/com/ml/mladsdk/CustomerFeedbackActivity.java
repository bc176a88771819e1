/*
 * Lets the user pick preset problem types, add a description, and send both as feedback. The
 * preset options live in feedbackBeans, which is shared with the RecyclerView adapter. On submit,
 * the checked names and the typed text are joined into one string, wrapped by
 * RequestCrypto.buildRequest, and posted on a new thread. The response comes back to the main
 * thread through resultHandler, which decrypts the "enc" field; for message code 101 it shows the
 * server message, or closes the screen on success. A network exception shows a failure toast
 * instead.
 */
package com.ml.mladsdk;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ml.mladsdk.adapter.FeedBackAdapter;
import com.ml.mladsdk.config.Constant;
import com.ml.mladsdk.config.FeedBackBean;
import com.ml.utils.RequestCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFeedbackActivity extends AppCompatActivity {
    private ImageView backButton;//返回按钮
    private EditText contentInput;//反馈内容输入框
    private Button submitButton;//反馈提交按钮
    private RecyclerView contentList;//反馈列表
    private FeedBackAdapter feedbackAdapter;
    /**
     * The adapter receives this same list, and submit reads each item's isCheck() from it, so the
     * order of this list is the order of names in the sent text.
     */
    private List<FeedBackBean> feedbackBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_feedback);
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        contentInput = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.btn_submit);
        contentList = findViewById(R.id.rcv_content);
        // Eight fixed options, added once per onCreate.
        feedbackBeans.add(new FeedBackBean("游戏闪退"));
        feedbackBeans.add(new FeedBackBean("卡顿"));
        feedbackBeans.add(new FeedBackBean("界面加载慢"));
        feedbackBeans.add(new FeedBackBean("无法进入游戏"));
        feedbackBeans.add(new FeedBackBean("界面错位重叠"));
        feedbackBeans.add(new FeedBackBean("黑屏白屏"));
        feedbackBeans.add(new FeedBackBean("广告无法观看"));
        feedbackBeans.add(new FeedBackBean("其他异常"));
        feedbackAdapter = new FeedBackAdapter(this, feedbackBeans);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        contentList.setAdapter(feedbackAdapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked name is followed by a newline, and the typed text is appended at
                // the end. For example, with 卡顿 and 黑屏白屏 checked and "abc" typed, content becomes
                // "卡顿\n黑屏白屏\nabc".
                String content = "";
                for (FeedBackBean bean : feedbackBeans) {
                    if (bean.isCheck()) {
                        content = content + bean.getName() + "\n";
                    }
                }
                // Empty content at this point means no option is checked, because each added name
                // brings at least its newline.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(CustomerFeedbackActivity.this, "请选择反馈选项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is trimmed, so input made only of spaces counts as empty.
                String contentText = contentInput.getText().toString().trim();
                if (TextUtils.isEmpty(contentText)) {
                    Toast.makeText(CustomerFeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                content = content + contentText;
                Toast.makeText(CustomerFeedbackActivity.this, "反馈内容:" + content, Toast.LENGTH_SHORT).show();
                HashMap<String, String> param = new HashMap<>();
                param.put("content", content);
                // RequestCrypto builds the request body from the map and the feedback action
                // constant. The code passed next becomes msg.what in resultHandler.
                String dataJson = RequestCrypto.buildRequest(param, Constant.AD_FEEDBACK);
                sendRequest(Constant.BASE_SERVER_URL, dataJson, Constant.FEEDBACKCODE);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the raw response string returned by RequestCrypto.post.
            String response = (String) msg.obj;
            // Only the decrypted "enc" field carries the result. A response that is not valid JSON,
            // or has no "enc", is dropped without any message to the user.
            String enc = null;
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.has("enc")) {
                    enc = responseObject.getString("enc");
                    enc = RequestCrypto.decrypt(enc);
                    Log.i("TAG_AD", enc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            if (enc == null) {
                return;
            }
            // Only code 101 is parsed. Any other code is dropped after decryption.
            switch (msg.what) {
                case 101:
                    //解析反馈结果
                    try {
                        JSONObject responseObject = new JSONObject(enc);
                        // Result 200 means success: a toast is shown and the screen closes. Any
                        // other result shows the server's msg. A missing result or msg field goes
                        // to the catch, and nothing is shown.
                        int result = responseObject.getInt("result");
                        if (result != 200) {
                            Toast.makeText(CustomerFeedbackActivity.this, responseObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CustomerFeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void sendRequest(final String url, final String content, final int requestCode) {
        // A new thread is started for each submit, so pressing submit twice sends two requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestCrypto.post(url, content);
                    Message message = new Message();
                    message.what = requestCode;
                    message.obj = response;
                    resultHandler.sendMessage(message);
                } catch (final Exception e) {
                    // The failure toast is posted to the UI thread because this code runs on the
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CustomerFeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
    }
}
