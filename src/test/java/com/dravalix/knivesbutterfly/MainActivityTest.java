package com.dravalix.knivesbutterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs of the app, run as its users run them: MainActivity started, DrawView drawn on a
 * 720 x 1280 canvas (buttonSize 120, paddingDelta 18) and touched.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final float[] SOUND = {642, 78}, VIBRATE = {642, 216}, LIKE = {642, 354}, PRIVACY = {78, 78};
	static final float[] START = {360, 640}, CENTRE = {360, 640}, EXIT = {642, 78}, LEFT = {40, 640}, RIGHT = {690, 640};
	static final String POLICY = "https://privacy.example/policy";

	MainActivity activity;
	DrawView view;
	final Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

	@Before
	public void clearAds() throws IllegalAccessException {
		// The interstitials are static: an earlier view's ads are dropped, and no slot is loaded.
		for (Field field : DrawView.class.getFields()) {
			if (field.getType() == InterstitialAd.class) {
				field.set(null, null);
			}
		}
	}

	SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = (DrawView) layout.getChildAt(0);
	}

	/** Draws count frames, each followed by the 2 ms tick it posts. */
	void frames(int count) {
		for (int i = 0; i < count; i++) {
			view.draw(new Canvas(screen));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, float[] at) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
	}

	void tap(float[] at) {
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
	}

	/** Home drawn, no interstitial loaded, and a press on start: the item screen opens at once. */
	void enterItems() throws IllegalAccessException {
		launch();
		frames(1);
		clearAds();
		touch(MotionEvent.ACTION_DOWN, START);
	}

	boolean played(int res) {
		return shadowOf(view.sp).wasResourcePlayed(res);
	}

	Vibrator vibrator() {
		return (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
	}

	/** The colour of a drawable at a fraction of its size. */
	int colour(int res, double fx, double fy) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), res);
		return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
	}

	/** Whether the button drawn with its top centre at (x, y) shows this drawable. */
	boolean shows(int res, float x, float y) {
		return screen.getPixel((int) x, (int) y + 12) == colour(res, 0.5, 0.1);
	}

	/** The frame (1 to 6) of the current screen drawn at the centre, or 0. */
	int frameShown() {
		for (int frame = 1; frame <= 6; frame++) {
			int res = activity.getResources().getIdentifier("item_" + view.screen + "_" + frame, "drawable",
					activity.getPackageName());
			if (screen.getPixel(360, 640) == colour(res, 0.5, 0.5)) {
				return frame;
			}
		}
		return 0;
	}

	/** The frames drawn over count draws, a run of one frame listed once. */
	List<Integer> run(int count) {
		List<Integer> shown = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			frames(1);
			int frame = frameShown();
			if (shown.isEmpty() || shown.get(shown.size() - 1) != frame) {
				shown.add(frame);
			}
		}
		return shown;
	}

	ResolveInfo handler(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".View";
		return info;
	}

	// Job 1
	@Test
	public void launchDrawsHomeAndCountsTheOpening() throws Exception {
		launch();
		frames(1);

		assertEquals(1, preferences().getInt("OPENVAL", 0));
		assertEquals(colour(R.drawable.fon_home, 0.5, 0.5), screen.getPixel(300, 300));
		assertTrue(shows(R.drawable.sound_on, 642, 18));
		assertTrue(shows(R.drawable.vibrate_on, 642, 156));
		assertTrue(shows(R.drawable.privacy, 78, 18));
		assertEquals(colour(R.drawable.start, 0.5, 0.1), screen.getPixel(360, 586));

		File png = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen drawn to " + png);
	}
}
