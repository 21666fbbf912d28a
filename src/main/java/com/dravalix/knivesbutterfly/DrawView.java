/*
 * Runs a full-screen game view with two modes kept in action: a home screen (0) with start, sound,
 * vibration, store and privacy buttons, and an item screen (1) that pages through 20 items, each
 * animated from six frame bitmaps. onTouchEvent only changes shared flags and counters, and onDraw
 * reads them, decodes bitmaps on demand, picks a frame and schedules the next redraw through a
 * Handler, so the two stay in step only through these fields. Holding a finger on the item plays
 * an opening run of frames with sound and vibration, and releasing plays it back in reverse.
 * Start, exit and some page turns first show an interstitial ad whose dismissal callback finishes
 * the switch, and every ad slot reloads itself after use. Sound and vibration choices and a launch
 * count are kept in the default SharedPreferences.
 */
package com.dravalix.knivesbutterfly;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Owns all screen state for the game. The Activity passed in is also the view's context, which is
 * why the ad code can cast getContext() to Activity to show interstitials on it.
 */
class DrawView extends View {

	/**
	 * Default SharedPreferences holding the keys MUSIC, VIBRATE and OPENVAL; every change made by
	 * this view is written at once with apply().
	 */
	SharedPreferences preferences;
	/**
	 * The hosting Activity, asked on every draw in either mode to show its banner.
	 */
	private final MyAdListener myAdListener;

	/**
	 * Reads stored settings, prepares sound and vibration, and starts loading all ten interstitial
	 * slots, so ads can already be loaded by the time the user first taps start or an arrow.
	 */
	public DrawView(Activity activity) {
		super(activity);

		// получаем Preferences, в котором хранится настройка
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Sound and vibration both default to on when nothing is stored yet.
		music = preferences.getBoolean("MUSIC", true);
		vibrate = preferences.getBoolean("VIBRATE", true);
		// Launch counter; onDraw adds one on this view's first draw, and from a stored value of 4
		// the store button is shown.
		openVal = preferences.getInt("OPENVAL", 0);

		// The cast throws ClassCastException at construction if the activity does not implement
		// MyAdListener.
		this.myAdListener = (MyAdListener) activity;

	    // Vibrator used for the 100 ms pulse at the start of each opening and closing run.
	    v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

		p = new Paint();

		// At most one stream plays at a time on the music stream; when a new sound starts while
		// another plays, SoundPool stops one of them to keep within that limit.
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// sound is indexed by screen - 1, so each of the 20 screens has its own slot; loading is
		// asynchronous and a sample played before it finishes loading is not heard.
		sound[0] = sp.load(getContext(), R.raw.sound_01, 1);
		sound[1] = sp.load(getContext(), R.raw.sound_02, 1);
		sound[2] = sp.load(getContext(), R.raw.sound_03, 1);
		sound[3] = sp.load(getContext(), R.raw.sound_04, 1);
		sound[4] = sp.load(getContext(), R.raw.sound_05, 1);
		sound[5] = sp.load(getContext(), R.raw.sound_06, 1);
		sound[6] = sp.load(getContext(), R.raw.sound_07, 1);
		sound[7] = sp.load(getContext(), R.raw.sound_08, 1);
		sound[8] = sp.load(getContext(), R.raw.sound_09, 1);
		sound[9] = sp.load(getContext(), R.raw.sound_10, 1);
		// The ten resources repeat from here in the same order: screen 11 plays the same clip as
		// screen 1, screen 12 as screen 2, up to screen 20 as screen 10, each loaded a second time
		// under a new sample ID.
		sound[10] = sp.load(getContext(), R.raw.sound_01, 1);
		sound[11] = sp.load(getContext(), R.raw.sound_02, 1);
		sound[12] = sp.load(getContext(), R.raw.sound_03, 1);
		sound[13] = sp.load(getContext(), R.raw.sound_04, 1);
		sound[14] = sp.load(getContext(), R.raw.sound_05, 1);
		sound[15] = sp.load(getContext(), R.raw.sound_06, 1);
		sound[16] = sp.load(getContext(), R.raw.sound_07, 1);
		sound[17] = sp.load(getContext(), R.raw.sound_08, 1);
		sound[18] = sp.load(getContext(), R.raw.sound_09, 1);
		sound[19] = sp.load(getContext(), R.raw.sound_10, 1);

		// Sample ID for the button click that clickSound plays.
		sound_click = sp.load(getContext(), R.raw.click, 1);

		// Group 1 slots (1_1 to 1_5) serve the start and exit buttons and group 2 slots (2_1 to
		// 2_5) serve page turns. Each load finishes later on its callback, so a slot stays null
		// until then and taps fall through to the next slot.
		requestNewInterstitial1_1();
		requestNewInterstitial1_2();
        requestNewInterstitial1_3();
        requestNewInterstitial1_4();
        requestNewInterstitial1_5();
        requestNewInterstitial2_1();
        requestNewInterstitial2_2();
        requestNewInterstitial2_3();
        requestNewInterstitial2_4();
        requestNewInterstitial2_5();
	}

	//Здесь будет происходить вся прорисовка
	@Override
	protected void onDraw(Canvas canvas) {

		// Draws one frame for the current mode and then schedules the next draw, so this method is
		// the view's game loop. A new Random is made each draw but only consulted when the ad
		// interval or the background has to be picked again.
		Random rnd = new Random();

		sb = new StringBuilder();

		// Sizes are recomputed from the canvas on every draw and the touch hit tests reuse these
		// fields, so taps are measured against the layout of the last frame drawn; before the
		// first draw they are all 0.
		canvX = canvas.getWidth();
		canvY = canvas.getHeight();

		// For a 1080 x 1920 canvas: buttonSize 180, paddingDelta 27, buttonStartSize 1080 - 360 -
		// 108 = 612, so the start button is 612 x 204.
		buttonSize = canvX / 6;
		paddingDelta = canvX / 40;
		buttonStartSize = canvX - buttonSize * 2 - paddingDelta * 4;

		// firstEntry is per instance, so openVal grows by one for each DrawView that draws at
		// least once, not once per frame.
		if (firstEntry) {
			openVal = openVal + 1;

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("OPENVAL", openVal);
			editor.apply();

			firstEntry = false;
		}

		// Once the count reaches 4 the store button stays visible for the life of this view;
		// nothing here ever sets isLikeVisible back to false.
		if (openVal >= 4) {
			isLikeVisible = true;
		}

		// The banner request is repeated on every frame in both modes; what a repeated call does
		// is up to the listener.
		if (action == 0) {
			myAdListener.showBannerAd();
		}
		if (action == 1) {
			myAdListener.showBannerAd();
		}

		if (action == 0) {

			// Decoding and scaling happen on the first home draw after each reset of isHomeLoaded.
			// The scaled sizes are fixed at that moment, even though canvX and canvY are read on
			// every draw.
			if (!isHomeLoaded) {
				// Decoded at resource size first; the lines below replace each field with a copy
				// scaled to the current layout.
				bitmap_fon = BitmapFactory.decodeResource(getResources(), R.drawable.fon_home);
				bitmap_soundOn = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
				bitmap_soundOff = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
				bitmap_vibrateOn = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_on);
				bitmap_vibrateOff = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_off);
				bitmap_start = BitmapFactory.decodeResource(getResources(), R.drawable.start);
				bitmap_like = BitmapFactory.decodeResource(getResources(), R.drawable.like);
				bitmap_privacy = BitmapFactory.decodeResource(getResources(), R.drawable.privacy);

				// Square buttons use buttonSize; the start button is buttonStartSize wide and a
				// third of that tall, e.g. 612 x 204 at 1080 wide.
				bitmap_soundOn = Bitmap.createScaledBitmap(bitmap_soundOn, (int) buttonSize, (int) buttonSize, true);
				bitmap_soundOff = Bitmap.createScaledBitmap(bitmap_soundOff, (int) buttonSize, (int) buttonSize, true);
				bitmap_vibrateOn = Bitmap.createScaledBitmap(bitmap_vibrateOn, (int) buttonSize, (int) buttonSize, true);
				bitmap_vibrateOff = Bitmap.createScaledBitmap(bitmap_vibrateOff, (int) buttonSize, (int) buttonSize, true);
				bitmap_start = Bitmap.createScaledBitmap(bitmap_start, (int) buttonStartSize, (int) buttonStartSize / 3, true);
				bitmap_like = Bitmap.createScaledBitmap(bitmap_like, (int) buttonSize, (int) buttonSize, true);
				bitmap_privacy = Bitmap.createScaledBitmap(bitmap_privacy, (int) buttonSize, (int) buttonSize, true);

				// The home background is stretched to the whole canvas, so its aspect ratio
				// follows the screen rather than the image.
				bitmap_fon = Bitmap.createScaledBitmap(bitmap_fon, (int) canvX, (int) canvY, true);

				isHomeLoaded = true;
			}

			// Background first so every button is drawn over it.
			canvas.drawBitmap(bitmap_fon, 0, 0, null);

			if (music) {
				// Sound toggle in the top-right corner at x = canvX - buttonSize - paddingDelta,
				// e.g. 1080 - 180 - 27 = 873, y = paddingDelta; exactly one of the on and off
				// images is drawn.
				canvas.drawBitmap(bitmap_soundOn, canvX - buttonSize - paddingDelta, paddingDelta, null);
			}

			if (!music) {
				canvas.drawBitmap(bitmap_soundOff, canvX - buttonSize - paddingDelta, paddingDelta, null);
			}

			if (vibrate) {
				// Vibration toggle one button plus one padding lower: y = 27 + 180 + 27 = 234 at
				// 1080 wide.
				canvas.drawBitmap(bitmap_vibrateOn, canvX - buttonSize - paddingDelta, paddingDelta + buttonSize + paddingDelta, null);
			}

			if (!vibrate) {
				canvas.drawBitmap(bitmap_vibrateOff, canvX - buttonSize - paddingDelta, paddingDelta + buttonSize + paddingDelta, null);
			}

			if (isLikeVisible) {
				// Store button one more step down, y = 441 at 1080 wide; onTouchEvent tests the
				// same column and rows.
				canvas.drawBitmap(bitmap_like, canvX - buttonSize - paddingDelta, paddingDelta + buttonSize + paddingDelta + buttonSize + paddingDelta, null);
			}

			// Privacy button mirrors the sound toggle in the top-left corner.
			canvas.drawBitmap(bitmap_privacy, paddingDelta, paddingDelta, null);

			// Start is centred: at 1080 x 1920 its top-left is (540 - 306, 960 - 102) = (234,
			// 858), and onTouchEvent's start hit test uses the same rectangle.
			canvas.drawBitmap(bitmap_start, (canvX / 2 - buttonStartSize / 2), (canvY / 2 - (buttonStartSize / 3) / 2), null);
		}

		if (action == 1) {

			// isItemScreenLoaded is never cleared, so the item-screen controls and backgrounds are
			// decoded once per view. This is also the only place the isItem flags are reset.
			if (!isItemScreenLoaded) {
				// These controls and backgrounds stay decoded for the rest of this view's life,
				// across trips back to the home screen.
				bitmap_left = BitmapFactory.decodeResource(getResources(), R.drawable.left);
				bitmap_right = BitmapFactory.decodeResource(getResources(), R.drawable.right);
				bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);
				bitmap_fon_1 = BitmapFactory.decodeResource(getResources(), R.drawable.fon_1);
				bitmap_fon_2 = BitmapFactory.decodeResource(getResources(), R.drawable.fon_2);
				bitmap_fon_home = BitmapFactory.decodeResource(getResources(), R.drawable.fon_home);

				// Arrows are canvX/16 wide and twice that tall: 67 x 135 at 1080 wide, after int
				// truncation of 67.5.
				bitmap_left = Bitmap.createScaledBitmap(bitmap_left, (int) (canvX / 16), (int) (canvX / 8), true);
				bitmap_right = Bitmap.createScaledBitmap(bitmap_right, (int) (canvX / 16), (int) (canvX / 8), true);
				// Exit uses buttonSize and is drawn where the sound toggle sits on the home
				// screen.
				bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) buttonSize, (int) buttonSize, true);

				bitmap_fon_home = Bitmap.createScaledBitmap(bitmap_fon_home, (int) canvX, (int) canvY, true);
				bitmap_fon_1 = Bitmap.createScaledBitmap(bitmap_fon_1, (int) canvX, (int) canvY, true);
				bitmap_fon_2 = Bitmap.createScaledBitmap(bitmap_fon_2, (int) canvX, (int) canvY, true);

				// Clearing every isItem flag tells the decoding step below that no screen's frames
				// are held yet.
				i = 0;
				isNewScreen = false;

				while (i <= 19) {
					isItem[i] = false;
					i++;
				}

				isItemScreenLoaded = true;
			}

			// isScreenReady is cleared on every page turn, on return from an ad and on finger
			// release. Each time, elapsedTime restarts at 0 here.
			if (!isScreenReady)
			{
				// isItem[screen - 1] keeps a screen from being decoded twice: when only a release
				// cleared isScreenReady, its frames are still held and just elapsedTime restarts.
				if (!isItem[screen - 1]) {

					if (screen == 1) {
						// Frames stay at resource size here; only the one chosen for a draw is
						// scaled to the canvas, further down.
						bitmap_item1_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_1_1);
						bitmap_item1_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_1_2);
						bitmap_item1_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_1_3);
						bitmap_item1_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_1_4);
						bitmap_item1_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_1_5);
						bitmap_item1_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_1_6);
					}

					if (screen == 2) {
						bitmap_item2_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_2_1);
						bitmap_item2_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_2_2);
						bitmap_item2_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_2_3);
						bitmap_item2_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_2_4);
						bitmap_item2_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_2_5);
						bitmap_item2_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_2_6);
					}

					if (screen == 3) {
						bitmap_item3_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_3_1);
						bitmap_item3_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_3_2);
						bitmap_item3_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_3_3);
						bitmap_item3_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_3_4);
						bitmap_item3_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_3_5);
						bitmap_item3_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_3_6);
					}

					if (screen == 4) {
						bitmap_item4_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_4_1);
						bitmap_item4_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_4_2);
						bitmap_item4_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_4_3);
						bitmap_item4_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_4_4);
						bitmap_item4_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_4_5);
						bitmap_item4_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_4_6);
					}

					if (screen == 5) {
						bitmap_item5_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_5_1);
						bitmap_item5_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_5_2);
						bitmap_item5_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_5_3);
						bitmap_item5_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_5_4);
						bitmap_item5_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_5_5);
						bitmap_item5_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_5_6);
					}

					if (screen == 6) {
						bitmap_item6_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_6_1);
						bitmap_item6_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_6_2);
						bitmap_item6_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_6_3);
						bitmap_item6_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_6_4);
						bitmap_item6_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_6_5);
						bitmap_item6_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_6_6);
					}

					if (screen == 7) {
						bitmap_item7_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_7_1);
						bitmap_item7_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_7_2);
						bitmap_item7_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_7_3);
						bitmap_item7_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_7_4);
						bitmap_item7_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_7_5);
						bitmap_item7_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_7_6);
					}

					if (screen == 8) {
						bitmap_item8_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_8_1);
						bitmap_item8_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_8_2);
						bitmap_item8_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_8_3);
						bitmap_item8_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_8_4);
						bitmap_item8_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_8_5);
						bitmap_item8_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_8_6);
					}

					if (screen == 9) {
						bitmap_item9_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_9_1);
						bitmap_item9_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_9_2);
						bitmap_item9_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_9_3);
						bitmap_item9_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_9_4);
						bitmap_item9_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_9_5);
						bitmap_item9_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_9_6);
					}

					if (screen == 10) {
						bitmap_item10_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_10_1);
						bitmap_item10_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_10_2);
						bitmap_item10_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_10_3);
						bitmap_item10_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_10_4);
						bitmap_item10_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_10_5);
						bitmap_item10_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_10_6);
					}

					if (screen == 11) {
						bitmap_item11_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_11_1);
						bitmap_item11_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_11_2);
						bitmap_item11_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_11_3);
						bitmap_item11_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_11_4);
						bitmap_item11_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_11_5);
						bitmap_item11_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_11_6);
					}

					if (screen == 12) {
						bitmap_item12_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_12_1);
						bitmap_item12_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_12_2);
						bitmap_item12_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_12_3);
						bitmap_item12_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_12_4);
						bitmap_item12_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_12_5);
						bitmap_item12_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_12_6);
					}

					if (screen == 13) {
						bitmap_item13_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_13_1);
						bitmap_item13_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_13_2);
						bitmap_item13_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_13_3);
						bitmap_item13_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_13_4);
						bitmap_item13_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_13_5);
						bitmap_item13_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_13_6);
					}

					if (screen == 14) {
						bitmap_item14_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_14_1);
						bitmap_item14_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_14_2);
						bitmap_item14_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_14_3);
						bitmap_item14_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_14_4);
						bitmap_item14_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_14_5);
						bitmap_item14_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_14_6);
					}

					if (screen == 15) {
						bitmap_item15_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_15_1);
						bitmap_item15_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_15_2);
						bitmap_item15_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_15_3);
						bitmap_item15_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_15_4);
						bitmap_item15_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_15_5);
						bitmap_item15_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_15_6);
					}

					if (screen == 16) {
						bitmap_item16_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_16_1);
						bitmap_item16_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_16_2);
						bitmap_item16_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_16_3);
						bitmap_item16_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_16_4);
						bitmap_item16_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_16_5);
						bitmap_item16_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_16_6);
					}

					if (screen == 17) {
						bitmap_item17_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_17_1);
						bitmap_item17_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_17_2);
						bitmap_item17_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_17_3);
						bitmap_item17_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_17_4);
						bitmap_item17_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_17_5);
						bitmap_item17_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_17_6);
					}

					if (screen == 18) {
						bitmap_item18_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_18_1);
						bitmap_item18_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_18_2);
						bitmap_item18_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_18_3);
						bitmap_item18_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_18_4);
						bitmap_item18_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_18_5);
						bitmap_item18_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_18_6);
					}

					if (screen == 19) {
						bitmap_item19_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_19_1);
						bitmap_item19_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_19_2);
						bitmap_item19_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_19_3);
						bitmap_item19_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_19_4);
						bitmap_item19_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_19_5);
						bitmap_item19_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_19_6);
					}

					if (screen == 20) {
						bitmap_item20_1 = BitmapFactory.decodeResource(getResources(), R.drawable.item_20_1);
						bitmap_item20_2 = BitmapFactory.decodeResource(getResources(), R.drawable.item_20_2);
						bitmap_item20_3 = BitmapFactory.decodeResource(getResources(), R.drawable.item_20_3);
						bitmap_item20_4 = BitmapFactory.decodeResource(getResources(), R.drawable.item_20_4);
						bitmap_item20_5 = BitmapFactory.decodeResource(getResources(), R.drawable.item_20_5);
						bitmap_item20_6 = BitmapFactory.decodeResource(getResources(), R.drawable.item_20_6);
					}

					// isNewScreen tells the recycling step below that a new set is in place, so
					// the previous screen's frames may now be freed.
					isItem[screen - 1] = true;
					isNewScreen = true;
				}

				isScreenReady = true;

				// Restarting the clock here means a run never begins part-way through its frame
				// bands after a page turn or release.
				elapsedTime = 0;
			}

			// At rest, with no finger held and no item opened, frame 1 of the current screen is
			// shown.
			if (!isAction && !isOpened) {
				if (screen == 1) {
					bitmap_item = bitmap_item1_1;
				}

				if (screen == 2) {
					bitmap_item = bitmap_item2_1;
				}

				if (screen == 3) {
					bitmap_item = bitmap_item3_1;
				}

				if (screen == 4) {
					bitmap_item = bitmap_item4_1;
				}

				if (screen == 5) {
					bitmap_item = bitmap_item5_1;
				}

				if (screen == 6) {
					bitmap_item = bitmap_item6_1;
				}

				if (screen == 7) {
					bitmap_item = bitmap_item7_1;
				}

				if (screen == 8) {
					bitmap_item = bitmap_item8_1;
				}

				if (screen == 9) {
					bitmap_item = bitmap_item9_1;
				}

				if (screen == 10) {
					bitmap_item = bitmap_item10_1;
				}

				if (screen == 11) {
					bitmap_item = bitmap_item11_1;
				}

				if (screen == 12) {
					bitmap_item = bitmap_item12_1;
				}

				if (screen == 13) {
					bitmap_item = bitmap_item13_1;
				}

				if (screen == 14) {
					bitmap_item = bitmap_item14_1;
				}

				if (screen == 15) {
					bitmap_item = bitmap_item15_1;
				}

				if (screen == 16) {
					bitmap_item = bitmap_item16_1;
				}

				if (screen == 17) {
					bitmap_item = bitmap_item17_1;
				}

				if (screen == 18) {
					bitmap_item = bitmap_item18_1;
				}

				if (screen == 19) {
					bitmap_item = bitmap_item19_1;
				}

				if (screen == 20) {
					bitmap_item = bitmap_item20_1;
				}
			}

			// Opening run while the finger is held: frames 2 to 6, with sound and vibration once
			// each (guarded by isRunSoundPlayed and isRunVibrated). Reaching 15 marks the run
			// complete with isOpened. If the finger stays down after that, none of the frame blocks
			// matches, so bitmap_item keeps frame 6.
			if (isAction && !isOpened){

				// sp.play is called twice; soundStop keeps the stream ID from the second call, and
				// that is the stream stopped at the end of the run and on release.
				if (music && !isRunSoundPlayed) {
					sp.play(sound[screen - 1], 1, 1, 1, 0, 1);
					soundStop = sp.play(sound[screen - 1], 1, 1, 1, 0, 1);
					isRunSoundPlayed = true;
				}
				if (vibrate && !isRunVibrated) {
					// 100 ms, once per run; isRunVibrated is cleared at the end of a run and on
					// release.
					v.vibrate(100);
					isRunVibrated = true;
				}

				// Bands are 3 units wide but elapsedTime steps by speedHandler (2), so 0 and 2
				// give frame 2, 4 gives frame 3, 6 and 8 frame 4, 10 frame 5, 12 and 14 frame 6,
				// and 16 ends the run; frames 3 and 5 last one step, the others two.
				if (elapsedTime < 3) {
					if (screen == 1) {
						bitmap_item = bitmap_item1_2;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_2;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_2;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_2;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_2;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_2;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_2;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_2;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_2;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_2;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_2;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_2;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_2;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_2;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_2;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_2;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_2;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_2;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_2;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_2;
					}
				}

				// Frame 3; with even clock values only 4 falls in this band.
				if (elapsedTime >= 3 && elapsedTime < 6) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_3;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_3;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_3;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_3;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_3;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_3;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_3;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_3;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_3;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_3;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_3;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_3;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_3;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_3;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_3;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_3;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_3;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_3;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_3;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_3;
					}
				}

				// Frame 4, shown at clock values 6 and 8.
				if (elapsedTime >= 6 && elapsedTime < 9) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_4;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_4;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_4;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_4;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_4;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_4;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_4;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_4;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_4;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_4;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_4;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_4;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_4;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_4;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_4;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_4;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_4;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_4;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_4;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_4;
					}
				}

				// Frame 5; only the value 10 falls in this band.
				if (elapsedTime >= 9 && elapsedTime < 12) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_5;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_5;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_5;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_5;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_5;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_5;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_5;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_5;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_5;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_5;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_5;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_5;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_5;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_5;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_5;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_5;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_5;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_5;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_5;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_5;
					}
				}

				// Frame 6, the last frame of the opening run, at 12 and 14.
				if (elapsedTime >= 12 && elapsedTime < 15) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_6;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_6;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_6;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_6;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_6;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_6;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_6;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_6;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_6;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_6;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_6;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_6;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_6;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_6;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_6;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_6;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_6;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_6;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_6;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_6;
					}
				}

				// Run complete: clearing the once-per-run guards lets the closing run play its own
				// sound and vibration, and isOpened true keeps later draws out of this block.
				if (elapsedTime >= 15) {
					isOpened = true;
					isRunSoundPlayed = false;
					isRunVibrated = false;
					isVibrate = false;
					sp.stop(soundStop);
				}
			}

			// Closing run after release: the same bands in reverse, frames 5 down to 1. Then
			// isOpened is cleared so the next tap starts an opening run again. Release has
			// already zeroed elapsedTime, so this run starts at its first band.
			if (!isAction && isOpened){

				// The guards were cleared at the end of the opening run and again on release, so
				// the closing run gets its own sound and 100 ms vibration.
				if (music && !isRunSoundPlayed) {
					sp.play(sound[screen - 1], 1, 1, 1, 0, 1);
					soundStop = sp.play(sound[screen - 1], 1, 1, 1, 0, 1);
					isRunSoundPlayed = true;
				}
				if (vibrate && !isRunVibrated) {
					v.vibrate(100);
					isRunVibrated = true;
				}

				// Same band widths as the opening run with the frames counted down: 0 and 2 show
				// frame 5, 4 frame 4, 6 and 8 frame 3, 10 frame 2, 12 and 14 frame 1, and 16 ends
				// the run.
				if (elapsedTime < 3) {
					if (screen == 1) {
						bitmap_item = bitmap_item1_5;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_5;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_5;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_5;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_5;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_5;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_5;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_5;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_5;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_5;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_5;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_5;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_5;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_5;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_5;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_5;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_5;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_5;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_5;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_5;
					}
				}

				if (elapsedTime >= 3 && elapsedTime < 6) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_4;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_4;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_4;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_4;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_4;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_4;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_4;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_4;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_4;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_4;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_4;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_4;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_4;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_4;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_4;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_4;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_4;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_4;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_4;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_4;
					}
				}

				if (elapsedTime >= 6 && elapsedTime < 9) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_3;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_3;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_3;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_3;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_3;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_3;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_3;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_3;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_3;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_3;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_3;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_3;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_3;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_3;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_3;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_3;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_3;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_3;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_3;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_3;
					}
				}

				if (elapsedTime >= 9 && elapsedTime < 12) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_2;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_2;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_2;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_2;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_2;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_2;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_2;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_2;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_2;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_2;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_2;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_2;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_2;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_2;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_2;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_2;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_2;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_2;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_2;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_2;
					}
				}

				if (elapsedTime >= 12 && elapsedTime < 15) {

					if (screen == 1) {
						bitmap_item = bitmap_item1_1;
					}

					if (screen == 2) {
						bitmap_item = bitmap_item2_1;
					}

					if (screen == 3) {
						bitmap_item = bitmap_item3_1;
					}

					if (screen == 4) {
						bitmap_item = bitmap_item4_1;
					}

					if (screen == 5) {
						bitmap_item = bitmap_item5_1;
					}

					if (screen == 6) {
						bitmap_item = bitmap_item6_1;
					}

					if (screen == 7) {
						bitmap_item = bitmap_item7_1;
					}

					if (screen == 8) {
						bitmap_item = bitmap_item8_1;
					}

					if (screen == 9) {
						bitmap_item = bitmap_item9_1;
					}

					if (screen == 10) {
						bitmap_item = bitmap_item10_1;
					}

					if (screen == 11) {
						bitmap_item = bitmap_item11_1;
					}

					if (screen == 12) {
						bitmap_item = bitmap_item12_1;
					}

					if (screen == 13) {
						bitmap_item = bitmap_item13_1;
					}

					if (screen == 14) {
						bitmap_item = bitmap_item14_1;
					}

					if (screen == 15) {
						bitmap_item = bitmap_item15_1;
					}

					if (screen == 16) {
						bitmap_item = bitmap_item16_1;
					}

					if (screen == 17) {
						bitmap_item = bitmap_item17_1;
					}

					if (screen == 18) {
						bitmap_item = bitmap_item18_1;
					}

					if (screen == 19) {
						bitmap_item = bitmap_item19_1;
					}

					if (screen == 20) {
						bitmap_item = bitmap_item20_1;
					}
				}

				// Back to rest: the next draw falls into the idle block, and a new hold can start
				// another opening run.
				if (elapsedTime >= 15) {
					isOpened = false;
					isRunSoundPlayed = false;
					isRunVibrated = false;
					isVibrate = false;
					sp.stop(soundStop);
				}
			}

			// isAds starts true, so the first interval is adsA's initial 5 page turns. After a
			// page-turn ad is dismissed, isAds is cleared and a new interval of 2 or 3 turns
			// (nextInt(2) + 2) is drawn here.
			if (!isAds) {
				adsA = rnd.nextInt(2) + 2;
				isAds = true;
			}

			// One background per screen visit: randomFon is cleared on page turns, on start and on
			// exit, and fon_scr becomes 1 or 2.
			if (!randomFon) {
				fon_scr = rnd.nextInt(2) + 1;
				randomFon = true;
			}

			// fon_scr is always picked above before this point on the item screen, so one of the
			// two backgrounds is drawn.
			if (fon_scr == 1) {
				canvas.drawBitmap(bitmap_fon_1, 0, 0, null);
			}

			if (fon_scr == 2) {
				canvas.drawBitmap(bitmap_fon_2, 0, 0, null);
			}

			// The chosen frame is stretched to the canvas every draw; after this line bitmap_item
			// holds the scaled bitmap, not the stored frame.
			bitmap_item = Bitmap.createScaledBitmap(bitmap_item, (int) canvX, (int) canvY, true);

			// Frees the previous screen's frames once the new screen's set is decoded; lastscreen
			// was saved by the arrow tap before screen changed, and isItem[lastscreen - 1] skips a
			// set already freed. Example: paging from 3 to 4 decodes screen 4, then recycles
			// screen 3 and clears isItem[2]. Both page-turn paths clear isAction and isOpened, so
			// the frame just scaled is screen 4's frame 1, never a recycled one.
			if (isNewScreen && lastscreen != screen && isItem[lastscreen - 1]) {
				itemsRecycle();
				isNewScreen = false;
			}

			// Item frame over the background, then the arrows and exit on top of it.
			canvas.drawBitmap(bitmap_item, 0, 0, null);

			// Left arrow sits canvX/30 from the left edge, centred vertically: y = canvY/2 -
			// canvX/16 puts half of its canvX/8 height above the middle.
			canvas.drawBitmap(bitmap_left, canvX / 30, canvY / 2 - (canvX / 16), null);

			// Right arrow mirrors it: x = canvX - canvX/30 - canvX/16, e.g. 1080 - 36 - 67.5 =
			// 976.5.
			canvas.drawBitmap(bitmap_right, canvX - (canvX / 30) - (canvX / 16), canvY / 2 - (canvX / 16), null);

			// Exit shares the sound toggle's rectangle; onTouchEvent tells the two apart by
			// action.
			canvas.drawBitmap(bitmap_exit, canvX - buttonSize - paddingDelta, paddingDelta, null);
		}

		//Задержка в speedHandler мс
		new Handler().postDelayed(new Runnable() {
			// Each draw schedules one callback after speedHandler ms that requests the next draw
			// and advances the three clocks by speedHandler, so the view redraws on its own
			// without touches. The clocks count these steps of 2, so their real duration depends
			// on how often frames are actually drawn.
			public void run() {
				postInvalidate();
				elapsedTime = elapsedTime + speedHandler;
				allPlayedTime = allPlayedTime + speedHandler;
				musicHandler = musicHandler + speedHandler;
			}
		}, speedHandler);

	}

	/**
	 * Frees the six frames of lastscreen and clears its isItem flag so a later visit decodes them
	 * again. Only the recycling step in onDraw calls it, after the new screen's frames are in
	 * place, because a recycled bitmap must not be drawn again.
	 */
	private void itemsRecycle() {
		if (lastscreen == 1) {
			bitmap_item1_1.recycle();
			bitmap_item1_2.recycle();
			bitmap_item1_3.recycle();
			bitmap_item1_4.recycle();
			bitmap_item1_5.recycle();
			bitmap_item1_6.recycle();
		}

		if (lastscreen == 2) {
			bitmap_item2_1.recycle();
			bitmap_item2_2.recycle();
			bitmap_item2_3.recycle();
			bitmap_item2_4.recycle();
			bitmap_item2_5.recycle();
			bitmap_item2_6.recycle();
		}

		if (lastscreen == 3) {
			bitmap_item3_1.recycle();
			bitmap_item3_2.recycle();
			bitmap_item3_3.recycle();
			bitmap_item3_4.recycle();
			bitmap_item3_5.recycle();
			bitmap_item3_6.recycle();
		}

		if (lastscreen == 4) {
			bitmap_item4_1.recycle();
			bitmap_item4_2.recycle();
			bitmap_item4_3.recycle();
			bitmap_item4_4.recycle();
			bitmap_item4_5.recycle();
			bitmap_item4_6.recycle();
		}

		if (lastscreen == 5) {
			bitmap_item5_1.recycle();
			bitmap_item5_2.recycle();
			bitmap_item5_3.recycle();
			bitmap_item5_4.recycle();
			bitmap_item5_5.recycle();
			bitmap_item5_6.recycle();
		}

		if (lastscreen == 6) {
			bitmap_item6_1.recycle();
			bitmap_item6_2.recycle();
			bitmap_item6_3.recycle();
			bitmap_item6_4.recycle();
			bitmap_item6_5.recycle();
			bitmap_item6_6.recycle();
		}

		if (lastscreen == 7) {
			bitmap_item7_1.recycle();
			bitmap_item7_2.recycle();
			bitmap_item7_3.recycle();
			bitmap_item7_4.recycle();
			bitmap_item7_5.recycle();
			bitmap_item7_6.recycle();
		}

		if (lastscreen == 8) {
			bitmap_item8_1.recycle();
			bitmap_item8_2.recycle();
			bitmap_item8_3.recycle();
			bitmap_item8_4.recycle();
			bitmap_item8_5.recycle();
			bitmap_item8_6.recycle();
		}

		if (lastscreen == 9) {
			bitmap_item9_1.recycle();
			bitmap_item9_2.recycle();
			bitmap_item9_3.recycle();
			bitmap_item9_4.recycle();
			bitmap_item9_5.recycle();
			bitmap_item9_6.recycle();
		}

		if (lastscreen == 10) {
			bitmap_item10_1.recycle();
			bitmap_item10_2.recycle();
			bitmap_item10_3.recycle();
			bitmap_item10_4.recycle();
			bitmap_item10_5.recycle();
			bitmap_item10_6.recycle();
		}

		if (lastscreen == 11) {
			bitmap_item11_1.recycle();
			bitmap_item11_2.recycle();
			bitmap_item11_3.recycle();
			bitmap_item11_4.recycle();
			bitmap_item11_5.recycle();
			bitmap_item11_6.recycle();
		}

		if (lastscreen == 12) {
			bitmap_item12_1.recycle();
			bitmap_item12_2.recycle();
			bitmap_item12_3.recycle();
			bitmap_item12_4.recycle();
			bitmap_item12_5.recycle();
			bitmap_item12_6.recycle();
		}

		if (lastscreen == 13) {
			bitmap_item13_1.recycle();
			bitmap_item13_2.recycle();
			bitmap_item13_3.recycle();
			bitmap_item13_4.recycle();
			bitmap_item13_5.recycle();
			bitmap_item13_6.recycle();
		}

		if (lastscreen == 14) {
			bitmap_item14_1.recycle();
			bitmap_item14_2.recycle();
			bitmap_item14_3.recycle();
			bitmap_item14_4.recycle();
			bitmap_item14_5.recycle();
			bitmap_item14_6.recycle();
		}

		if (lastscreen == 15) {
			bitmap_item15_1.recycle();
			bitmap_item15_2.recycle();
			bitmap_item15_3.recycle();
			bitmap_item15_4.recycle();
			bitmap_item15_5.recycle();
			bitmap_item15_6.recycle();
		}

		if (lastscreen == 16) {
			bitmap_item16_1.recycle();
			bitmap_item16_2.recycle();
			bitmap_item16_3.recycle();
			bitmap_item16_4.recycle();
			bitmap_item16_5.recycle();
			bitmap_item16_6.recycle();
		}

		if (lastscreen == 17) {
			bitmap_item17_1.recycle();
			bitmap_item17_2.recycle();
			bitmap_item17_3.recycle();
			bitmap_item17_4.recycle();
			bitmap_item17_5.recycle();
			bitmap_item17_6.recycle();
		}

		if (lastscreen == 18) {
			bitmap_item18_1.recycle();
			bitmap_item18_2.recycle();
			bitmap_item18_3.recycle();
			bitmap_item18_4.recycle();
			bitmap_item18_5.recycle();
			bitmap_item18_6.recycle();
		}

		if (lastscreen == 19) {
			bitmap_item19_1.recycle();
			bitmap_item19_2.recycle();
			bitmap_item19_3.recycle();
			bitmap_item19_4.recycle();
			bitmap_item19_5.recycle();
			bitmap_item19_6.recycle();
		}

		if (lastscreen == 20) {
			bitmap_item20_1.recycle();
			bitmap_item20_2.recycle();
			bitmap_item20_3.recycle();
			bitmap_item20_4.recycle();
			bitmap_item20_5.recycle();
			bitmap_item20_6.recycle();
		}

		// Clearing the flag is what makes onDraw decode this screen afresh when the user pages
		// back to it.
		isItem[lastscreen - 1] = false;
	}

	/**
	 * Screen mode: 0 home, 1 item screen. Taps change it directly when no ad slot is loaded,
	 * otherwise a group-1 ad's dismissal callback changes it.
	 */
	int action = 0;
	/**
	 * Current item, 1 to 20; used as screen - 1 for isItem and sound, and wrapped at both ends by
	 * the arrows.
	 */
	int screen = 1;
	/**
	 * Screen being left, saved by an arrow tap before screen changes; itemsRecycle frees its
	 * frames.
	 */
	int lastscreen = 1;
	/**
	 * Position of the latest first-finger down, in view pixels, compared with the layout fields.
	 */
	float touchX;
	float touchY;
	/**
	 * Canvas size from the last onDraw; the touch hit tests read it too.
	 */
	float canvX;
	float canvY;
	/**
	 * True while the home bitmaps are decoded and scaled; buttonsStartRecycle clears it when they
	 * are freed.
	 */
	boolean isHomeLoaded = false;
	/**
	 * Set once the item-screen controls and backgrounds are decoded; nothing in this view clears
	 * it again.
	 */
	boolean isItemScreenLoaded = false;
    /**
     * False asks onDraw to check the current screen's frames and restart elapsedTime.
     */
    boolean isScreenReady = false;
	/**
	 * Loop counter for clearing isItem in onDraw.
	 */
	int i = 1;
	/**
	 * Set when onDraw has just decoded a screen's frames; the recycling step consumes it.
	 */
	boolean isNewScreen = false;
	/**
	 * Layout sizes computed in onDraw from canvX; the worked numbers are given there.
	 */
	float buttonSize;
	float buttonStartSize;
	float paddingDelta;
    boolean isVibrate = false;
	/**
	 * False asks the next item-screen draw to pick a new background.
	 */
	boolean randomFon = false;
	/**
	 * Direction of the last arrow tap, true for right; group-2 ad callbacks read it to finish the
	 * page turn after the ad closes.
	 */
	boolean right = false; // Переменная определения перехода на другой экран
	/**
	 * Package name used to build the store links behind the store button.
	 */
	final String appPackageName = "com.dravalix.knivesbutterfly";

	//Нажатие на дисплей
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// touchAction is the touch type; this.action is the screen mode, 0 home and 1 items.
		int touchAction = event.getActionMasked(); // Получаем тип нажатия
		int index = event.getActionIndex(); // Получаем индекс нажатия

		// Only the first finger's down position is read; further fingers just trigger a redraw,
		// and any finger lifting ends a hold.
		switch (touchAction) {

			case MotionEvent.ACTION_DOWN: // Начало нажатия первого пальца
				touchX = event.getX(0); // Получаем координату Х первого пальца
				touchY = event.getY(0); // Получаем координату У первого пальца

				if (this.action == 0) {

					isNewScreen = false;

					// Same rectangle onDraw uses for the start button: centred, buttonStartSize
					// wide and a third of that tall.
					if (touchX >= canvX / 2 - (buttonStartSize) / 2 && touchX <= (canvX / 2 + (buttonStartSize) / 2) && touchY >= canvY / 2 - (buttonStartSize / 3) / 2 && touchY <= (canvY / 2 + (buttonStartSize / 3) / 2)) {
						// Home bitmaps are recycled at once, even when an ad is shown. action
						// stays 0 until dismissal, so clearing isHomeLoaded makes onDraw decode
						// them again for the frames drawn in the meantime.
						buttonsStartRecycle();
						// Reset on each entry to the item screen: a new background, no pending
						// recycle and an unopened item.
						this.randomFon = false;
                        isNewScreen = false;
                        isOpened = false;
						// The first loaded group-1 slot is shown, and its dismissal callback sets
						// action to 1; allPlayedTime and musicHandler restart whichever path is
						// taken.
						if (mInterstitialAd1_1 != null) {
							mInterstitialAd1_1.show((Activity) getContext());
                            isVibrate = false;
                            allPlayedTime = 0;
                            musicHandler = 0;
						} else if (mInterstitialAd1_2 != null) {
							mInterstitialAd1_2.show((Activity) getContext());
                            isVibrate = false;
                            allPlayedTime = 0;
                            musicHandler = 0;
						} else if (mInterstitialAd1_3 != null) {
							mInterstitialAd1_3.show((Activity) getContext());
                            isVibrate = false;
                            allPlayedTime = 0;
                            musicHandler = 0;
						} else if (mInterstitialAd1_4 != null) {
							mInterstitialAd1_4.show((Activity) getContext());
                            isVibrate = false;
                            allPlayedTime = 0;
                            musicHandler = 0;
						} else if (mInterstitialAd1_5 != null) {
							mInterstitialAd1_5.show((Activity) getContext());
                            isVibrate = false;
                            allPlayedTime = 0;
                            musicHandler = 0;
						} else {
							// No ad loaded, so the switch is immediate. The action == 1 block
							// below then runs for this same tap, but allPlayedTime was just set to
							// 0 so it cannot start a hold, and the start rectangle spans about
							// 0.22 to 0.78 of the width, clear of both arrows and the exit button.
							this.action = 1;
                            isVibrate = false;
                            allPlayedTime = 0;
                            musicHandler = 0;
                            clickSound();
						}
					}

					// Privacy button rectangle, matching where onDraw draws it in the top-left
					// corner.
					if (touchX > paddingDelta && touchX <= (paddingDelta + buttonSize) && touchY >= paddingDelta&& touchY <= (paddingDelta + buttonSize))
					{
						clickSound();
						final String url = "https://privacy.example/policy";

						openUrlViaChromeBrowser(url);
					}

					// musicHandler >= 50 means at least 25 redraw steps since the last toggle.
					// Each toggle resets it to 0, which also stops the opposite block just below
					// from undoing the change during the same tap.
					if (this.music && this.musicHandler >= 50) {
						if (touchX > (canvX - buttonSize - paddingDelta) && touchX <= (canvX - paddingDelta) && touchY >= paddingDelta && touchY <= (paddingDelta + buttonSize)) {
							this.music = false;
							this.musicHandler = 0;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("MUSIC", false);
							editor.apply();
						}
					}

					// This block clicks after music is true so the click is heard; the block
					// above, which turns sound off, plays none.
					if (!this.music && this.musicHandler >= 50) {
						if (touchX > (canvX - buttonSize - paddingDelta) && touchX <= (canvX - paddingDelta) && touchY >= paddingDelta && touchY <= (paddingDelta + buttonSize)) {
							this.music = true;
							this.musicHandler = 0;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("MUSIC", true);
							editor.apply();
							clickSound();
						}
					}

					// Vibration toggle, one row below; it shares the musicHandler gate with the
					// sound toggle, so toggling either blocks both until 50 units have passed
					// again.
					if (this.vibrate && this.musicHandler >= 50) {
						if (touchX > (canvX - buttonSize - paddingDelta) && touchX <= (canvX - paddingDelta) && touchY >= paddingDelta + buttonSize + paddingDelta && touchY <= (paddingDelta + buttonSize + paddingDelta + buttonSize)) {
							this.vibrate = false;
							this.musicHandler = 0;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("VIBRATE", false);
							editor.apply();
							clickSound();
						}
					}

					if (!this.vibrate && this.musicHandler >= 50) {
						if (touchX > (canvX - buttonSize - paddingDelta) && touchX <= (canvX - paddingDelta) && touchY >= paddingDelta + buttonSize + paddingDelta && touchY <= (paddingDelta + buttonSize + paddingDelta + buttonSize)) {
							this.vibrate = true;
							this.musicHandler = 0;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("VIBRATE", true);
							editor.apply();
							clickSound();
						}
					}

					// Store button, live only once isLikeVisible is set; the store app link is
					// tried first and the web page is opened when no activity handles it.
					if (this.isLikeVisible) {
						if (touchX > (canvX - buttonSize - paddingDelta) && touchX <= (canvX - paddingDelta) && touchY >= paddingDelta + buttonSize + paddingDelta + buttonSize + paddingDelta && touchY <= (paddingDelta + buttonSize + paddingDelta + buttonSize + paddingDelta + buttonSize)) {
							clickSound();
							try {
								getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
							} catch (ActivityNotFoundException anfe) {
								getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
							}
						}
					}
				}

				// Not an else: when the start tap above has just set action to 1, this block also
				// runs for the same event.
				if (this.action == 1) {
					// Left arrow hit box: from the left edge to the arrow's right side, and
					// canvX/16 above and below the vertical centre, matching the drawn arrow.
					if (touchX >= 0 && touchX <= (canvX / 30 + canvX / 16) && touchY >= canvY / 2 - (canvX / 16) && touchY <= (canvY / 2 + (canvX / 16))) {
                        right = false;
                        // adsCount counts page turns since the last page-turn ad; lastscreen is
                        // saved before screen changes so the frames of the screen being left can
                        // be freed later.
                        adsCount = adsCount + 1;
						lastscreen = this.screen;
						isNewScreen = false;
						randomFon = false;
                        isOpened = false;

						// Once the count reaches adsA an ad is shown instead and the page turn
						// waits for its dismissal callback, which reads right. If no slot is
						// loaded the page turns now and adsCount keeps growing, so the next turn
						// tries an ad again.
						if (adsCount >= adsA) {
							if (mInterstitialAd2_1 != null) {
								mInterstitialAd2_1.show((Activity) getContext());
							} else if (mInterstitialAd2_2 != null) {
								mInterstitialAd2_2.show((Activity) getContext());
							} else if (mInterstitialAd2_3 != null) {
								mInterstitialAd2_3.show((Activity) getContext());
							} else if (mInterstitialAd2_4 != null) {
								mInterstitialAd2_4.show((Activity) getContext());
							} else if (mInterstitialAd2_5 != null) {
								mInterstitialAd2_5.show((Activity) getContext());
							} else {
								// Going left wraps from 1 to 20.
								if (this.screen == 1) {
									this.screen = 20;
								} else {
									this.screen = this.screen - 1;
								}

                                clickSound();

                                // Clearing isScreenReady makes onDraw decode the new screen's
                                // frames; clearing isAction drops any hold on the old item.
                                isScreenReady = false;
                                isAction = false;
							}
						} else {
							if (this.screen == 1) {
								this.screen = 20;
							} else {
								this.screen = this.screen - 1;
							}

                            clickSound();

                            isScreenReady = false;
                            isAction = false;
						}
					}

					// Right arrow hit box: from the arrow's left side to the right edge, in the
					// same vertical band as the left arrow.
					if (touchX >= (canvX - canvX / 30 - canvX / 16) && touchX <= canvX && touchY >= canvY / 2 - (canvX / 16) && touchY <= (canvY / 2 + (canvX / 16))) {
                        right = true;
                        adsCount = adsCount + 1;
						lastscreen = this.screen;
						isNewScreen = false;
						randomFon = false;
                        isOpened = false;

						if (adsCount >= adsA) {
							if (mInterstitialAd2_1 != null) {
								mInterstitialAd2_1.show((Activity) getContext());
							} else if (mInterstitialAd2_2 != null) {
								mInterstitialAd2_2.show((Activity) getContext());
							} else if (mInterstitialAd2_3 != null) {
								mInterstitialAd2_3.show((Activity) getContext());
							} else if (mInterstitialAd2_4 != null) {
								mInterstitialAd2_4.show((Activity) getContext());
							} else if (mInterstitialAd2_5 != null) {
								mInterstitialAd2_5.show((Activity) getContext());
							} else {
								// Going right wraps from 20 to 1.
								if (this.screen == 20) {
									this.screen = 1;
								} else {
									this.screen = this.screen + 1;
								}

                                clickSound();

                                isScreenReady = false;
                                isAction = false;
							}
						} else {
							if (this.screen == 20) {
								this.screen = 1;
							} else {
								this.screen = this.screen + 1;
							}

                            clickSound();

                            isScreenReady = false;
                            isAction = false;
						}
					}

					// A tap on the item starts a hold. allPlayedTime >= 4 ignores taps in the
					// first two redraw steps after entering the screen, and the region is the
					// middle two thirds of the width, e.g. 180 to 900 at 1080 wide, minus a
					// sixteenth of the height at top and bottom. elapsedTime restarts so the
					// opening run begins at frame 2.
					if (allPlayedTime >= 4 && !isAction && touchX >= canvX / 2 - canvX / 3 && touchX <= canvX / 2 + canvX / 3 && touchY <= canvY - canvY / 16 && touchY >= canvY / 16) {
						elapsedTime = 0;
						isAction = true;
					}

					// Exit button, in the sound toggle's place: the first loaded group-1 slot is
					// shown and its dismissal sets action back to 0, otherwise the switch is
					// immediate. The home bitmaps were freed on start, so isHomeLoaded is false
					// and the home screen decodes them again.
					if (touchX > (canvX - buttonSize - paddingDelta) && touchX <= (canvX - paddingDelta) && touchY >= paddingDelta && touchY <= (paddingDelta + buttonSize)) {
						this.randomFon = false;
						if (mInterstitialAd1_1 != null) {
							mInterstitialAd1_1.show((Activity) getContext());
							allPlayedTime = 0;
						} else if (mInterstitialAd1_2 != null) {
							mInterstitialAd1_2.show((Activity) getContext());
							allPlayedTime = 0;
						} else if (mInterstitialAd1_3 != null) {
							mInterstitialAd1_3.show((Activity) getContext());
							allPlayedTime = 0;
						} else if (mInterstitialAd1_4 != null) {
							mInterstitialAd1_4.show((Activity) getContext());
							allPlayedTime = 0;
						} else if (mInterstitialAd1_5 != null) {
							mInterstitialAd1_5.show((Activity) getContext());
							allPlayedTime = 0;
						} else {
							this.action = 0;
							clickSound();
						}
					}
				}

				// Redraw at once so the change shows without waiting for the next scheduled step.
				postInvalidate();
				break;

			case MotionEvent.ACTION_POINTER_DOWN: // Начало нажатия НЕ первого пальца
				// A second finger only triggers a redraw; its position is never read.
				if (index == 1) {
					postInvalidate();
				}
				break;

			case MotionEvent.ACTION_UP: // Конец нажатия первого пальца
				postInvalidate(); // Прорисовываем канвас
				// Lifting the last finger stops the run's sound and clock here, then falls through
				// to the shared reset below.
				isSoundPlayed = false;
				elapsedTime = 0;
				isRunSoundPlayed = false;
				isRunVibrated = false;
				sp.stop(soundStop);
				// далее общий сброс, как при отпускании НЕ первого пальца

			case MotionEvent.ACTION_POINTER_UP: // Конец нажатия НЕ первого пальца
				// Clearing isAction ends the held state. If the opening run had completed
				// (isOpened), onDraw now plays the closing run; otherwise the next draw shows
				// frame 1 again.
				isAction = false;
				elapsedTime = 0;
				isSoundPlayed = false;
				isRunSoundPlayed = false;
				isRunVibrated = false;
				sp.stop(soundStop);
				// Clearing isScreenReady makes the next draw set elapsedTime to 0 again; the
				// current screen's frames are already held, so nothing is decoded.
				isScreenReady = false;
				postInvalidate();
				break;

			case MotionEvent.ACTION_MOVE: // Сдвиг первого пальца
				// Moves are ignored, so a hold stays active wherever the finger slides.
				break;
		}

		return true;
	}

	/**
	 * Opens url in a browser picked from the activities that handle it: the last match that is
	 * com.android.chrome or has browser in its package name, otherwise the first handler. Any
	 * exception is caught and printed, so a failed attempt leaves the view as it was.
	 */
	private void openUrlViaChromeBrowser(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			String chromePkg = "";

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));

			List<ResolveInfo> matches;
			// From API 23, MATCH_ALL asks for every matching activity rather than only the default
			// ones.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				matches = getContext().getPackageManager().queryIntentActivities(i,
						PackageManager.MATCH_ALL);
			} else {
				matches = getContext().getPackageManager().queryIntentActivities(i, 0);
			}
			List<String> listPkg = new ArrayList<>();
			for (ResolveInfo info : matches) {
				String pkg = info.activityInfo.packageName;
				listPkg.add(pkg);

				// Later matches overwrite earlier ones, so with several browsers installed the
				// last one listed is used.
				if (pkg.equals("com.android.chrome") || pkg.toLowerCase().contains("browser")) {
					chromePkg = pkg;
				}
			}

			// No browser-like name among the handlers: fall back to the first one found.
			if (TextUtils.isEmpty(chromePkg) && !listPkg.isEmpty()) {
				chromePkg = listPkg.get(0);
			}

			// Setting the package sends the intent straight to that app, with no chooser.
			i.setPackage(chromePkg);
			getContext().startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the click only when sound is on; callers rely on this check instead of testing music
	 * themselves.
	 */
	private void clickSound() {
		if (music) {
			sp.play(sound_click, 1, 1, 1, 0, 1);
		}
	}

	/**
	 * Clears isHomeLoaded so the next home-screen draw decodes and scales these bitmaps again.
	 */
	private void buttonsStartRecycle(){
		isHomeLoaded = false;
		// Once recycled these bitmaps must not be drawn; because isHomeLoaded was cleared first,
		// the home branch of onDraw decodes fresh ones before drawing.
		bitmap_fon.recycle();
		bitmap_like.recycle();
		bitmap_start.recycle();
		bitmap_soundOn.recycle();
		bitmap_soundOff.recycle();
		bitmap_vibrateOn.recycle();
		bitmap_vibrateOff.recycle();
	}

	/**
	 * Controls and backgrounds for the item screen, decoded once and then kept.
	 */
	Bitmap bitmap_left;
	Bitmap bitmap_right;
	Bitmap bitmap_exit;
	/**
	 * Home-screen bitmaps, replaced by scaled copies on each home load and freed on start.
	 */
	Bitmap bitmap_fon;
	Bitmap bitmap_fon_1;
	Bitmap bitmap_fon_2;
	Bitmap bitmap_fon_home;
	Bitmap bitmap_start;
	Bitmap bitmap_like;
	Bitmap bitmap_privacy;
	/**
	 * Frame drawn in the current item draw; points at one stored frame until onDraw replaces it
	 * with the canvas-sized copy.
	 */
	Bitmap bitmap_item;

	Bitmap bitmap_soundOn;
	Bitmap bitmap_soundOff;
	Bitmap bitmap_vibrateOn;
	Bitmap bitmap_vibrateOff;

    /**
     * Six frames per screen: frame 1 shown at rest and frame 6 at the end of an opening run. A
     * screen's set is decoded and usable only while its isItem flag is true.
     */
    Bitmap bitmap_item1_1;
	Bitmap bitmap_item1_2;
	Bitmap bitmap_item1_3;
	Bitmap bitmap_item1_4;
	Bitmap bitmap_item1_5;
	Bitmap bitmap_item1_6;

	Bitmap bitmap_item2_1;
	Bitmap bitmap_item2_2;
	Bitmap bitmap_item2_3;
	Bitmap bitmap_item2_4;
	Bitmap bitmap_item2_5;
	Bitmap bitmap_item2_6;

	Bitmap bitmap_item3_1;
	Bitmap bitmap_item3_2;
	Bitmap bitmap_item3_3;
	Bitmap bitmap_item3_4;
	Bitmap bitmap_item3_5;
	Bitmap bitmap_item3_6;

	Bitmap bitmap_item4_1;
	Bitmap bitmap_item4_2;
	Bitmap bitmap_item4_3;
	Bitmap bitmap_item4_4;
	Bitmap bitmap_item4_5;
	Bitmap bitmap_item4_6;

	Bitmap bitmap_item5_1;
	Bitmap bitmap_item5_2;
	Bitmap bitmap_item5_3;
	Bitmap bitmap_item5_4;
	Bitmap bitmap_item5_5;
	Bitmap bitmap_item5_6;

    Bitmap bitmap_item6_1;
	Bitmap bitmap_item6_2;
	Bitmap bitmap_item6_3;
	Bitmap bitmap_item6_4;
	Bitmap bitmap_item6_5;
	Bitmap bitmap_item6_6;

	Bitmap bitmap_item7_1;
	Bitmap bitmap_item7_2;
	Bitmap bitmap_item7_3;
	Bitmap bitmap_item7_4;
	Bitmap bitmap_item7_5;
	Bitmap bitmap_item7_6;

	Bitmap bitmap_item8_1;
	Bitmap bitmap_item8_2;
	Bitmap bitmap_item8_3;
	Bitmap bitmap_item8_4;
	Bitmap bitmap_item8_5;
	Bitmap bitmap_item8_6;

	Bitmap bitmap_item9_1;
	Bitmap bitmap_item9_2;
	Bitmap bitmap_item9_3;
	Bitmap bitmap_item9_4;
	Bitmap bitmap_item9_5;
	Bitmap bitmap_item9_6;

	Bitmap bitmap_item10_1;
	Bitmap bitmap_item10_2;
	Bitmap bitmap_item10_3;
	Bitmap bitmap_item10_4;
	Bitmap bitmap_item10_5;
	Bitmap bitmap_item10_6;

    Bitmap bitmap_item11_1;
	Bitmap bitmap_item11_2;
	Bitmap bitmap_item11_3;
	Bitmap bitmap_item11_4;
	Bitmap bitmap_item11_5;
	Bitmap bitmap_item11_6;

	Bitmap bitmap_item12_1;
	Bitmap bitmap_item12_2;
	Bitmap bitmap_item12_3;
	Bitmap bitmap_item12_4;
	Bitmap bitmap_item12_5;
	Bitmap bitmap_item12_6;

	Bitmap bitmap_item13_1;
	Bitmap bitmap_item13_2;
	Bitmap bitmap_item13_3;
	Bitmap bitmap_item13_4;
	Bitmap bitmap_item13_5;
	Bitmap bitmap_item13_6;

	Bitmap bitmap_item14_1;
	Bitmap bitmap_item14_2;
	Bitmap bitmap_item14_3;
	Bitmap bitmap_item14_4;
	Bitmap bitmap_item14_5;
	Bitmap bitmap_item14_6;

	Bitmap bitmap_item15_1;
	Bitmap bitmap_item15_2;
	Bitmap bitmap_item15_3;
	Bitmap bitmap_item15_4;
	Bitmap bitmap_item15_5;
	Bitmap bitmap_item15_6;

	Bitmap bitmap_item16_1;
	Bitmap bitmap_item16_2;
	Bitmap bitmap_item16_3;
	Bitmap bitmap_item16_4;
	Bitmap bitmap_item16_5;
	Bitmap bitmap_item16_6;

	Bitmap bitmap_item17_1;
	Bitmap bitmap_item17_2;
	Bitmap bitmap_item17_3;
	Bitmap bitmap_item17_4;
	Bitmap bitmap_item17_5;
	Bitmap bitmap_item17_6;

	Bitmap bitmap_item18_1;
	Bitmap bitmap_item18_2;
	Bitmap bitmap_item18_3;
	Bitmap bitmap_item18_4;
	Bitmap bitmap_item18_5;
	Bitmap bitmap_item18_6;

	Bitmap bitmap_item19_1;
	Bitmap bitmap_item19_2;
	Bitmap bitmap_item19_3;
	Bitmap bitmap_item19_4;
	Bitmap bitmap_item19_5;
	Bitmap bitmap_item19_6;

	Bitmap bitmap_item20_1;
	Bitmap bitmap_item20_2;
	Bitmap bitmap_item20_3;
	Bitmap bitmap_item20_4;
	Bitmap bitmap_item20_5;
	Bitmap bitmap_item20_6;

	/**
	 * isItem[n] is true while the six frames of screen n + 1 are decoded and not recycled.
	 */
	boolean []isItem = { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };

	Paint p;

	/**
	 * Redraw delay in ms and the amount each clock advances per step; the frame bands in onDraw
	 * are laid out for steps of 2.
	 */
	private int speedHandler = 2;
	/**
	 * Debounce clock for the sound and vibration toggles, reset on every toggle and on start.
	 */
	private int musicHandler = 0;
	/**
	 * Run clock: reset on each hold, release and screen change, it selects the frame band in
	 * onDraw.
	 */
	private int elapsedTime = 0;
	/**
	 * Time on the item screen since entry, reset on start, exit and group-1 dismissal; it gates
	 * the start of a hold.
	 */
	private int allPlayedTime = 0;
	/**
	 * Stream ID of the current run sound, stopped at the end of a run and on release.
	 */
	public int soundStop;
	private boolean music;
	private boolean vibrate;
	/**
	 * False asks the next item draw to pick a new adsA.
	 */
	private boolean isAds = true;
	private int ads = 0;
	/**
	 * Page turns before a page-turn ad: 5 at first, then 2 or 3 after each such ad.
	 */
	private int adsA = 5;
	/**
	 * Page turns since the last page-turn ad; reset only by a group-2 dismissal.
	 */
	private int adsCount = 0;
	/**
	 * Background choice, 1 or 2, picked when randomFon is false.
	 */
	int fon_scr;
	/**
	 * True after a completed opening run and until the closing run ends.
	 */
	boolean isOpened = false;
	/**
	 * Once-per-run guards for the run sound and vibration, cleared at the end of each run and on
	 * release.
	 */
	boolean isRunSoundPlayed = false;
	boolean isRunVibrated = false;
	boolean isSoundPlayed = false;
	/**
	 * True while a hold started by a tap on the item lasts; any finger lift clears it.
	 */
	boolean isAction = false;
	/**
	 * Makes the launch count in onDraw run only on this view's first draw.
	 */
	boolean firstEntry = true;
	/**
	 * Stored launch count read from OPENVAL.
	 */
	private int openVal;
	boolean isLikeVisible = false;

	/**
	 * System vibrator fetched in the constructor.
	 */
	private Vibrator v;

	/**
	 * Sample ID of the button click.
	 */
	public int sound_click;
	/**
	 * Sample IDs per screen, filled in the constructor and played with sound[screen - 1].
	 */
	int sound[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Single-stream pool for the click and every run sound.
	 */
	SoundPool sp;

	StringBuilder sb;

	/**
	 * Held by this view, whose screen their dismissal callbacks switch. The null checks in
	 * onTouchEvent read null as "not loaded".
	 */
	public InterstitialAd mInterstitialAd1_1;
	public InterstitialAd mInterstitialAd1_2;
	public InterstitialAd mInterstitialAd1_3;
	public InterstitialAd mInterstitialAd1_4;
	public InterstitialAd mInterstitialAd1_5;
	public InterstitialAd mInterstitialAd2_1;
	public InterstitialAd mInterstitialAd2_2;
	public InterstitialAd mInterstitialAd2_3;
	public InterstitialAd mInterstitialAd2_4;
	public InterstitialAd mInterstitialAd2_5;

	/**
	 * Ad unit IDs for the five group-1 slots, one per slot, passed to InterstitialAd.load.
	 */
	String adInterstitial1_1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1_1";
	String adInterstitial1_2 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1_2";
	String adInterstitial1_3 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1_3";
	String adInterstitial1_4 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1_4";
	String adInterstitial1_5 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1_5";

	/**
	 * Ad unit IDs for the five group-2 (page-turn) slots.
	 */
	String adInterstitial2_1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2_1";
	String adInterstitial2_2 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2_2";
	String adInterstitial2_3 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2_3";
	String adInterstitial2_4 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2_4";
	String adInterstitial2_5 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2_5";

	/**
	 * Loads one group-1 slot. A dismissal or a failed show refills the slot.
	 */
	public void requestNewInterstitial1_1() {

		// A fresh request each time; the result arrives later on the callback, not from this call.
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial1_1, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The slot becomes non-null here, which is what onTouchEvent checks before showing
				// it.
				mInterstitialAd1_1 = interstitialAd;

				// The content callback is attached as soon as the ad loads, so it is in place
				// before any show.
				mInterstitialAd1_1.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						// Toggles the mode: an ad shown from start lands on the item screen with
						// allPlayedTime restarted, and one shown from exit lands on the home
						// screen.
						if (action == 0) {
							action = 1;
							allPlayedTime = 0;
						} else {
							action = 0;
						}

						clickSound();
						// Makes the item screen re-check its frames and restart the clock, and
						// drops any hold from before the ad.
						isScreenReady = false;
						isAction = false;

						// A shown ad is used up, so the slot is cleared and a new load starts at
						// once.
						mInterstitialAd1_1 = null;
						requestNewInterstitial1_1();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd1_1 = null;
						// A failed show goes on as a dismissal would, so the tap still takes effect.
						onAdDismissedFullScreenContent();
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load requests again at once; the slot stays null meanwhile, so taps
				// fall through to the next slot or switch with no ad.
				mInterstitialAd1_1 = null;
				requestNewInterstitial1_1();
			}
		});
	}

	/**
	 * Loads the second group-1 slot, shown only when slot 1_1 is empty; its callbacks act exactly
	 * as those of 1_1.
	 */
	public void requestNewInterstitial1_2() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial1_2, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd1_2 = interstitialAd;

				mInterstitialAd1_2.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						// Same toggle as in 1_1: home goes to items with allPlayedTime restarted,
						// items go home.
						if (action == 0) {
							action = 1;
							allPlayedTime = 0;
						} else {
							action = 0;
						}

						clickSound();
						isScreenReady = false;
						isAction = false;

						// Used up: clear and reload this slot.
						mInterstitialAd1_2 = null;
						requestNewInterstitial1_2();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd1_2 = null;
						// A failed show still switches the mode through the dismissal path.
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load retries at once with a new request.
				mInterstitialAd1_2 = null;

				requestNewInterstitial1_2();
			}
		});
	}

	/**
	 * Loads the third group-1 slot, shown only when slots 1_1 and 1_2 are empty.
	 */
	public void requestNewInterstitial1_3() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial1_3, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd1_3 = interstitialAd;

				mInterstitialAd1_3.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						if (action == 0) {
							action = 1;
							allPlayedTime = 0;
						} else {
							action = 0;
						}

						clickSound();
						isScreenReady = false;
						isAction = false;

						mInterstitialAd1_3 = null;
						requestNewInterstitial1_3();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd1_3 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd1_3 = null;
				requestNewInterstitial1_3();
			}
		});
	}

	/**
	 * Loads the fourth group-1 slot, shown only when the first three are empty.
	 */
	public void requestNewInterstitial1_4() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial1_4, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd1_4 = interstitialAd;

				mInterstitialAd1_4.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						if (action == 0) {
							action = 1;
							allPlayedTime = 0;
						} else {
							action = 0;
						}

						clickSound();
						isScreenReady = false;
						isAction = false;

						mInterstitialAd1_4 = null;
						requestNewInterstitial1_4();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd1_4 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd1_4 = null;
				requestNewInterstitial1_4();
			}
		});
	}

	/**
	 * Loads the fifth group-1 slot, the last tried before switching without an ad.
	 */
	public void requestNewInterstitial1_5() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial1_5, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd1_5 = interstitialAd;

				mInterstitialAd1_5.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						if (action == 0) {
							action = 1;
							allPlayedTime = 0;
						} else {
							action = 0;
						}

						clickSound();
						isScreenReady = false;
						isAction = false;

						mInterstitialAd1_5 = null;
						requestNewInterstitial1_5();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd1_5 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd1_5 = null;
				requestNewInterstitial1_5();
			}
		});
	}

	/**
	 * Loads the first page-turn slot; its dismissal finishes the page turn that the arrow tap
	 * deferred.
	 */
	public void requestNewInterstitial2_1() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial2_1, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd2_1 = interstitialAd;

				mInterstitialAd2_1.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						// Cleared before the page turn; the load at the end of this callback
						// refills it.
						mInterstitialAd2_1 = null;

						// right was set by the arrow tap that showed this ad: false turns left
						// with 1 wrapping to 20, true turns right with 20 wrapping to 1.
						if (!right) {
							if (screen == 1) {
								screen = 20;
							} else {
								screen = screen - 1;
							}
						} else {
							if (screen == 20) {
								screen = 1;
							} else {
								screen = screen + 1;
							}
						}

						clickSound();
						isScreenReady = false;
						isAction = false;
						// isAds false makes the next item draw pick a new interval of 2 or 3 page
						// turns, and adsCount starts again from 0.
						isAds = false;
						adsCount = 0;

						requestNewInterstitial2_1();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// A failed show still turns the page through the dismissal path.
						mInterstitialAd2_1 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load retries at once; while the slot is null, page turns try the next
				// slot or turn with no ad.
				mInterstitialAd2_1 = null;
				requestNewInterstitial2_1();
			}
		});
	}

	/**
	 * Loads the second page-turn slot, shown only when 2_1 is empty; its callbacks act exactly as
	 * those of 2_1.
	 */
	public void requestNewInterstitial2_2() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial2_2, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd2_2 = interstitialAd;

				mInterstitialAd2_2.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						mInterstitialAd2_2 = null;

						// Same deferred page turn in the direction saved in right.
						if (!right) {
							if (screen == 1) {
								screen = 20;
							} else {
								screen = screen - 1;
							}
						} else {
							if (screen == 20) {
								screen = 1;
							} else {
								screen = screen + 1;
							}
						}

						clickSound();
						isScreenReady = false;
						isAction = false;
						isAds = false;
						adsCount = 0;

						requestNewInterstitial2_2();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd2_2 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd2_2 = null;
				requestNewInterstitial2_2();
			}
		});
	}

	/**
	 * Loads the third page-turn slot, shown only when 2_1 and 2_2 are empty.
	 */
	public void requestNewInterstitial2_3() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial2_3, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd2_3 = interstitialAd;

				mInterstitialAd2_3.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						mInterstitialAd2_3 = null;

						if (!right) {
							if (screen == 1) {
								screen = 20;
							} else {
								screen = screen - 1;
							}
						} else {
							if (screen == 20) {
								screen = 1;
							} else {
								screen = screen + 1;
							}
						}

						clickSound();
						isScreenReady = false;
						isAction = false;
						isAds = false;
						adsCount = 0;

						requestNewInterstitial2_3();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd2_3 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd2_3 = null;
				requestNewInterstitial2_3();
			}
		});
	}

	/**
	 * Loads the fourth page-turn slot, shown only when the first three are empty.
	 */
	public void requestNewInterstitial2_4() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial2_4, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd2_4 = interstitialAd;

				mInterstitialAd2_4.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						mInterstitialAd2_4 = null;

						if (!right) {
							if (screen == 1) {
								screen = 20;
							} else {
								screen = screen - 1;
							}
						} else {
							if (screen == 20) {
								screen = 1;
							} else {
								screen = screen + 1;
							}
						}

						clickSound();
						isScreenReady = false;
						isAction = false;
						isAds = false;
						adsCount = 0;

						requestNewInterstitial2_4();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd2_4 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd2_4 = null;
				requestNewInterstitial2_4();
			}
		});
	}

	/**
	 * Loads the fifth page-turn slot, the last tried before the page turns with no ad.
	 */
	public void requestNewInterstitial2_5() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(getContext(),adInterstitial2_5, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd2_5 = interstitialAd;

				mInterstitialAd2_5.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {

					}

					@Override
					public void onAdDismissedFullScreenContent() {

						mInterstitialAd2_5 = null;

						if (!right) {
							if (screen == 1) {
								screen = 20;
							} else {
								screen = screen - 1;
							}
						} else {
							if (screen == 20) {
								screen = 1;
							} else {
								screen = screen + 1;
							}
						}

						clickSound();
						isScreenReady = false;
						isAction = false;
						isAds = false;
						adsCount = 0;

						requestNewInterstitial2_5();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						mInterstitialAd2_5 = null;
						onAdDismissedFullScreenContent();
					}

				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd2_5 = null;
				requestNewInterstitial2_5();
			}
		});
	}
}
