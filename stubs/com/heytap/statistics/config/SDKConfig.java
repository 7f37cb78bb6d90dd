// Stand-in for the HeyTap statistics SDK class SDKConfig, which no registry serves.
package com.heytap.statistics.config;

/**
 * The switches given to NearMeStatistics.initStatistics.
 */
public class SDKConfig {
    private final boolean switchOn;
    private final boolean ctaCheckPass;
    private final boolean debug;

    private SDKConfig(Builder builder) {
        switchOn = builder.switchOn;
        ctaCheckPass = builder.ctaCheckPass;
        debug = builder.debug;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public boolean isCtaCheckPass() {
        return ctaCheckPass;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean switchOn = true;
        private boolean ctaCheckPass;
        private boolean debug;

        public Builder setSwitchOn(boolean switchOn) {
            this.switchOn = switchOn;
            return this;
        }

        public Builder setTraceError(boolean traceError) {
            // The flag is ignored here, while the real builder stores it in the config.
            return this;
        }

        public Builder setCtaCheckPass(boolean ctaCheckPass) {
            this.ctaCheckPass = ctaCheckPass;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
