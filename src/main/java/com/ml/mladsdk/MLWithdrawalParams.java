/*
 * Serializable is implemented down through CoinDict and DataBean so the whole object can go into
 * an Intent as a single extra.
 */
package com.ml.mladsdk;

import com.ml.mladsdk.config.DataBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the host hands WithdrawalActivity under the extra "data": the current coin, the
 * instructions, extra data passed on to pay/cash, and the cashout options.
 */
public class MLWithdrawalParams implements Serializable {
    /**
     * The coin name and balance, both kept as text. No field has a default, so any field left
     * unset stays null.
     */
    private CoinDict currentCoinDict;
    private String withdrawalInstructions;
    private String extData;
    private List<DataBean> cashoutList;

    public CoinDict getCurrentCoinDict() {
        return currentCoinDict;
    }

    public void setCurrentCoinDict(CoinDict currentCoinDict) {
        this.currentCoinDict = currentCoinDict;
    }

    public String getWithdrawalInstructions() {
        return withdrawalInstructions;
    }

    public void setWithdrawalInstructions(String withdrawalInstructions) {
        this.withdrawalInstructions = withdrawalInstructions;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public List<DataBean> getCashoutList() {
        return cashoutList;
    }

    public void setCashoutList(List<DataBean> cashoutList) {
        this.cashoutList = cashoutList;
    }

    /**
     * Both values are strings, so an amount such as 1000 is passed on without being parsed.
     */
    public static class CoinDict implements Serializable {
        private String coinName;
        private String coinAmount;

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public String getCoinAmount() {
            return coinAmount;
        }

        public void setCoinAmount(String coinAmount) {
            this.coinAmount = coinAmount;
        }
    }
}
