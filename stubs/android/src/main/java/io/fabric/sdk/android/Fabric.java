// A plain stand-in for Fabric (io.fabric.sdk.android.Fabric), which can't be had here: with() takes the kits
// and logs them, so the app's crash-reporting setup runs. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            Log.d("Fabric", "kit " + kit.getClass().getSimpleName());
        }
        return singleton;
    }
}
