/*
 * Plain data holder with a result code, message, time and request id around a nested AdData.
 * AdData carries a code, a status, per-platform settings and an extra SDK-key wrapper, each with a
 * getter and setter. BannerAdView takes AdPlatforms from here and reads getByteDance().getAppId()
 * or getGdt().getAppId() according to a config's channel class.
 */
package com.ml.mladsdk;

public class InitParams {
    private int result;
    private String msg;
    private AdData data;
    private long time;
    private String requestId;

    public void setResult(int result) {
        this.result = result;
    }

    public AdData getData() {
        return data;
    }

    public void setData(AdData data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public static class AdData {
        private String code;
        private AdPlatforms platforms;
        private SdkWrapper extra;
        private int status;

        public String getCode() {
            return code;

        }

        public void setCode(String code) {
            this.code = code;
        }

        public AdPlatforms getPlatforms() {
            return platforms;
        }

        public void setPlatforms(AdPlatforms platforms) {
            this.platforms = platforms;
        }

        public SdkWrapper getExtra() {
            return extra;
        }

        public void setExtra(SdkWrapper extra) {
            this.extra = extra;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Holds one settings object per channel. The object that matches a config's channel class
         * must be set before a banner is built for that config.
         */
        public static class AdPlatforms {
            private ByteDancePlatform byteDance;
            private GdtPlatform gdt;

            public ByteDancePlatform getByteDance() {
                return byteDance;
            }

            public void setByteDance(ByteDancePlatform byteDance) {
                this.byteDance = byteDance;
            }

            public GdtPlatform getGdt() {
                return gdt;
            }

            public void setGdt(GdtPlatform gdt) {
                this.gdt = gdt;
            }

            /**
             * The app id used to fetch the TTAdNative manager holder.
             */
            public static class ByteDancePlatform {
                private String appId;

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }
            }

            /**
             * The app id passed to the NativeAD constructor.
             */
            public static class GdtPlatform {
                private String appId;

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }
            }
        }

        /**
         * Two levels of wrapping around a single string, reached through
         * getExtra().getSdkInfo().getValue().
         */
        public static class SdkWrapper {
            private SdkKey sdkInfo;

            public SdkKey getSdkInfo() {
                return sdkInfo;
            }

            public void setSdkInfo(SdkKey sdkInfo) {
                this.sdkInfo = sdkInfo;
            }

            public static class SdkKey {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
