// Stand-in for the Fabric SDK class Kit, which no registry serves.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * A part that Fabric.with starts.
 */
public abstract class Kit {
    protected abstract void onInit(Context context, boolean debuggable);
}
