// Stand-in for the Sigmob SDK's start-up options: the app id and key, which the stand-in needs not.
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey) { }
}
