/*
 * The nested holders are created together with their parent, so getData().getBindInfo() never
 * returns null and MLADSDK.bindAccount can write the account without creating anything.
 */
package com.ml.mladsdk;

/**
 * The user as MLADSDK knows it; data.bindInfo.bindAccount is the bound WeChat account, empty until
 * one is bound.
 */
public class UserInfo {
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private BindInfo bindInfo = new BindInfo();

        public BindInfo getBindInfo() {
            return bindInfo;
        }

        public static class BindInfo {
            private String bindAccount = "";

            public String getBindAccount() {
                return bindAccount;
            }

            /**
             * Only this setter changes the account; in the SDK, bindAccount calls it on a reply
             * with result 200.
             */
            public void setBindAccount(String bindAccount) {
                this.bindAccount = bindAccount;
            }
        }
    }
}
