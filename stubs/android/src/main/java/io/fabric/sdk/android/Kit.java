// A plain stand-in for Fabric's Kit (io.fabric.sdk.android), which can't be had here: the base type of what
// Fabric.with takes, so the app's crash-reporting setup runs.
package io.fabric.sdk.android;

public abstract class Kit {
}
