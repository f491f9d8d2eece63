/*
 * Holds the ad switch and the interstitial ad unit id as compile-time constants.
 */
package com.velmezo.rushwerplay;

public class Setting {
	
	// 是否開啟廣告顯示功能
	public static final boolean showAdmob = true;
	// 廣告ID--------------------------------------------	
	public static final String interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

}
