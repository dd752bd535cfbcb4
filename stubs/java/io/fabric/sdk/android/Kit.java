// Stand-in for Fabric's Kit (not served; part of the Twitter sign-in and feed service): a kit that
// Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
