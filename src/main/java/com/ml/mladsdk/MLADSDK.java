/*
 * Holds one process-wide SDK object that posts requests to the backend and keeps the user and the
 * WeChat auth state between calls. Every request goes through sendRequest. RequestCrypto encrypts
 * the parameters, a new thread posts them and decrypts the reply, and any callback runs back on
 * the main thread, where withdraw and bindAccount turn it into listener calls. bindAccount writes
 * the returned account into the shared UserInfo. The auth scene and the handled flag change only
 * through their setters and bindAccount.
 */
package com.ml.mladsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ml.mladsdk.config.Constant;
import com.ml.mladsdk.listener.BindListener;
import com.ml.mladsdk.listener.WithdrawalCallBackListener;
import com.ml.utils.RequestCrypto;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's entry point: reports ad events, withdraws and binds accounts through the backend at
 * Constant.BASE_SERVER_URL, and keeps the user and the WeChat auth scene.
 */
public class MLADSDK {
    /**
     * Created lazily by getInstance; BackendTest resets it to null so that each test starts with a
     * new user and cleared flags.
     */
    private static MLADSDK instance;
    /**
     * Bound to the main looper at construction, so callbacks posted through it run on the UI
     * thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UserInfo userInfo = new UserInfo();
    private int authScene;
    private boolean authHandled;

    /**
     * Synchronized so that two threads calling it for the first time cannot build two instances.
     */
    public static synchronized MLADSDK getInstance() {
        if (instance == null) {
            instance = new MLADSDK();
        }
        return instance;
    }

    /**
     * Answers with the decrypted {"result", "msg", "data"}, or null when the post failed.
     */
    interface ResultCallback {
        void onResult(JSONObject result);
    }

    /**
     * The post runs on a worker thread; callback, if any, runs on the main thread.
     */
    private void sendRequest(final String service, final HashMap<String, String> param, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any exception, such as a connection failure, a non-200 status, a
                // reply without enc, or a decryption or JSON error; callbacks treat null as a
                // failed post.
                JSONObject result = null;
                try {
                    String response = RequestCrypto.post(Constant.BASE_SERVER_URL, RequestCrypto.buildRequest(param, service));
                    result = new JSONObject(RequestCrypto.decrypt(new JSONObject(response).getString("enc")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject answer = result;
                // With no callback, as for reportAdEvent, the result is dropped and nothing is
                // posted to the main thread.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(answer);
                        }
                    });
                }
            }
        }).start();
    }

    public void reportAdEvent(String requestId, String configId, String event) {
        HashMap<String, String> param = new HashMap<>();
        param.put("request_id", requestId);
        param.put("config_id", configId);
        param.put("event", event);
        sendRequest(Constant.AD_UPLOAD_LOG, param, null);
    }

    public void withdraw(Activity activity, String amount, String cashId, String payType, String extData,
                         final WithdrawalCallBackListener listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("amount", amount);
        param.put("cash_id", cashId);
        param.put("pay_type", payType);
        param.put("extData", extData);
        sendRequest(Constant.WITHDRAWAL_PATH, param, new ResultCallback() {
            @Override
            public void onResult(JSONObject result) {
                if (result == null) {
                    listener.onError("提现失败");
                } else if (result.optInt("result") == 200) {
                    listener.onSuccess(result.optString("msg"));
                } else {
                    listener.onError(result.optString("msg"));
                }
            }
        });
    }

    /**
     * Marks the auth as handled, so the same WeChat code is not bound twice, then binds it. On
     * success the returned account is kept as the user's bound account.
     */
    public void bindAccount(String type, String code, final BindListener listener) {
        authHandled = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("code", code);
        sendRequest(Constant.LOGIN_BY_BING, param, new ResultCallback() {
            @Override
            public void onResult(JSONObject result) {
                if (result == null) {
                    listener.onFail("绑定失败");
                } else if (result.optInt("result") == 200) {
                    // Reached only on result 200; optString yields an empty string when
                    // bindAccount is absent from bindInfo.
                    userInfo.getData().getBindInfo().setBindAccount(result.optJSONObject("data")
                            .optJSONObject("bindInfo").optString("bindAccount"));
                    listener.onSuccess();
                } else {
                    listener.onFail(result.optString("msg"));
                }
            }
        });
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getAuthScene() {
        return authScene;
    }

    public void setAuthScene(int authScene) {
        this.authScene = authScene;
    }

    /**
     * The bind row's name for the WeChat auth scene; the receiver reads it back with getAuthScene.
     */
    public void setBindScene(int bindScene) {
        setAuthScene(bindScene);
    }

    public boolean isAuthHandled() {
        return authHandled;
    }

    public void setAuthHandled(boolean authHandled) {
        this.authHandled = authHandled;
    }
}
