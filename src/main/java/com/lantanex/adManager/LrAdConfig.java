/*
 * Configuration made through the nested Builder, which writes straight into one LrAdConfig and
 * returns it from build. The outer class offers only getters. Each network flag starts false and
 * only its enable method turns it on, so every network has to be switched on explicitly. toJson
 * carries just the app key and the debug flag.
 */
package com.lantanex.adManager;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The aggregator's settings: app key and secret, which networks are on, debug and OAID.
 */
public class LrAdConfig {
    private Application application;
    private String appKey;
    private String appSecret;
    private String oaid;
    private boolean debug;
    /**
     * All false by default; the builder has no way to switch a network off again once it is
     * enabled.
     */
    private boolean enableAdnet, enablePangle, enableKuaiShou, enableSigmob, enablePX;

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableAdnet() {
        return enableAdnet;
    }

    public boolean isEnablePangle() {
        return enablePangle;
    }

    public boolean isEnableKuaiShou() {
        return enableKuaiShou;
    }

    public boolean isEnableSigmob() {
        return enableSigmob;
    }

    public boolean isEnablePX() {
        return enablePX;
    }

    /**
     * Leaves out the secret, the OAID, the application and the network flags; a null appKey drops
     * that key from the object.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appKey);
            json.put("debug", debug);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static class Builder {
        /**
         * build returns this same object, so setters called after build still change a config
         * already handed out, and repeated builds return the same instance.
         */
        private final LrAdConfig config = new LrAdConfig();

        public Builder(Application application) {
            // The application is set only here, since no setter exists for it.
            config.application = application;
        }

        /**
         * Setters return the builder so calls can chain, and a later call for the same field
         * overwrites the earlier value.
         */
        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setOaid(String oaid) {
            config.oaid = oaid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder enableAdnet() {
            config.enableAdnet = true;
            return this;
        }

        public Builder enablePangle() {
            config.enablePangle = true;
            return this;
        }

        public Builder enableKuaiShou() {
            config.enableKuaiShou = true;
            return this;
        }

        public Builder enableSigmob() {
            config.enableSigmob = true;
            return this;
        }

        public Builder enablePX() {
            config.enablePX = true;
            return this;
        }

        public LrAdConfig build() {
            return config;
        }
    }
}
