/*
 * Answers MLADSDK.withdraw on the main thread, each outcome carrying a message text.
 */
package com.ml.mladsdk.listener;

public interface WithdrawalCallBackListener {
    void onSuccess(String message);

    void onError(String message);
}
