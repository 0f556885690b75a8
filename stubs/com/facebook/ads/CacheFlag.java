// Stand-in for Facebook Audience Network (not served here): what an ad caches before it shows.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
