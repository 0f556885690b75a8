// Stand-in for Facebook Audience Network (not served here): the SDK's ad type.
package com.facebook.ads;

public interface Ad {
}
