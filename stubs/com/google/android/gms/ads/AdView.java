// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what this app calls.
// It reaches no ad server: the banner is a plain grey bar of the requested size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * No ad is requested and the unit id is ignored, unlike Mobile Ads, which fetches a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
