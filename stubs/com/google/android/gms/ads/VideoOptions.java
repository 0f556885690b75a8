// Stand-in for Google Mobile Ads (not served here): video options, with the SDK's public names.
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
