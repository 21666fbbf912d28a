/*
 * Lets drawing code reveal the banner without referring to MainActivity itself.
 */
package com.dravalix.knivesbutterfly;

/**
 * Implemented by the activity that hosts DrawView; DrawView calls it on every draw.
 */
public interface MyAdListener {
	void showBannerAd();
}
