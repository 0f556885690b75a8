// Stand-in for Facebook Audience Network (not served here): reward data of an ad.
package com.facebook.ads;

public class RewardData {
    public RewardData(String userID, String currency, int amount) {
    }
}
