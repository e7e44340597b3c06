// Stand-in for the Audience Network SDK (not served here). No ad service exists: nothing ever loads.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
