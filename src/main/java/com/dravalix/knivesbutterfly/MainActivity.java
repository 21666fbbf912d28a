/*
 * Builds the screen in code as a FrameLayout: a full-size DrawView, added first so it lies
 * underneath, and a banner laid over its bottom centre. The banner's ad is requested while it is
 * GONE, so it takes no layout space until showBannerAd, reached through MyAdListener from
 * DrawView's drawing, makes it visible.
 */
package com.dravalix.knivesbutterfly;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The app's start: DrawView fills the screen and the banner sits at the bottom, hidden until
 * DrawView first asks for it.
 */
public class MainActivity extends Activity implements MyAdListener {

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(new DrawView(this), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setVisibility(View.GONE);
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());

		setContentView(layout);
	}

	@Override
	public void showBannerAd() {
		// runOnUiThread applies the change at once when called on the UI thread and posts it
		// otherwise; a repeat call only sets VISIBLE again.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
}
