// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what this app calls.
// Every load succeeds, answered later on the main looper, never from inside load(). show() acts as
// if the user closed the ad at once: the dismissal is posted on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	/**
	 * Context, unit id and request are all ignored, and onAdFailedToLoad is never called, unlike
	 * Mobile Ads, where loads can fail.
	 */
	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loadCallback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/**
	 * With no callback set this stub shows nothing, while the library still shows the ad.
	 */
	public void show(Activity activity) {
		final FullScreenContentCallback shown = callback;
		if (shown == null) {
			return;
		}
		shown.onAdShowedFullScreenContent();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				shown.onAdDismissedFullScreenContent();
			}
		});
	}
}
