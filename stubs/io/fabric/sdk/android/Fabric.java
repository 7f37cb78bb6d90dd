// Stand-in for the Fabric SDK class Fabric, which no registry serves.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits once; later calls keep the first instance.
 */
public class Fabric {
    private static volatile Fabric sInstance;

    private final Context context;
    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Builder builder) {
        context = builder.context;
        kits = builder.kits;
        debuggable = builder.debuggable;
    }

    public static synchronized Fabric with(Fabric fabric) {
        if (sInstance == null) {
            sInstance = fabric;
            for (Kit kit : fabric.kits) {
                // Each kit starts here, on the calling thread and inside the lock, whereas Fabric
                // runs each kit's work in the background.
                kit.onInit(fabric.context, fabric.debuggable);
            }
        }
        return sInstance;
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(this);
        }
    }
}
