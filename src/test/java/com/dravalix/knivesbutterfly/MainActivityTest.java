/*
 * Drives the real MainActivity under Robolectric and judges DrawView by its output: pixels read
 * from one shared bitmap are matched against the source drawables, while preferences, the
 * SoundPool and Vibrator shadows and started intents record side effects. launch() and found()
 * locate the view, frames() and idle() move the main looper on, and idle() is also when a shown
 * interstitial counts as dismissed. Preferences that the view must start with are written before
 * launch().
 */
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
import android.content.res.Configuration;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app run as its users run it: MainActivity started, DrawView drawn on a
 * 720 x 1280 canvas (buttonSize 120, paddingDelta 18) and touched.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Button centres on the 720 x 1280 canvas: the right column sits at x = 720 - 18 - 60 = 642,
	 * and rows step by 120 + 18 = 138, giving y 78, 216 and 354; privacy mirrors sound at x 78.
	 */
	static final float[] SOUND = {642, 78}, VIBRATE = {642, 216}, LIKE = {642, 354}, PRIVACY = {78, 78};
	/**
	 * START and CENTRE are both the canvas centre; EXIT reuses the sound button's spot, where the
	 * item screen's exit is tapped, and LEFT and RIGHT lie near the side edges at mid height.
	 */
	static final float[] START = {360, 640}, CENTRE = {360, 640}, EXIT = {642, 78}, LEFT = {40, 640}, RIGHT = {690, 640};
	static final String POLICY = "https://privacy.example/policy";

	ActivityController<MainActivity> controller;
	MainActivity activity;
	DrawView view;
	/**
	 * Every frame is drawn into this one bitmap, which is never cleared, so any area a frame
	 * leaves unpainted keeps the previous frame's pixels.
	 */
	final Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

	/** Empties the view's ten interstitial slots: none is loaded. */
	void clearAds() throws IllegalAccessException {
		// getFields returns only public fields, so only public InterstitialAd slots are cleared,
		// and only on the current view, which found() must have refreshed after a recreation.
		for (Field field : DrawView.class.getFields()) {
			if (field.getType() == InterstitialAd.class) {
				field.set(view, null);
			}
		}
	}

	SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		found();
	}

	/** Takes the controller's current activity and its DrawView. */
	void found() {
		activity = controller.get();
		// The content view's first child is the FrameLayout built in onCreate, and its child 0 is
		// the DrawView because it was added before the banner.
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
		// Runs everything already due on the main looper without moving its clock, such as pending
		// ad loads and the dismissal that InterstitialAd.show posts.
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
		// The loads posted at launch have already run by this point, so clearing now keeps every
		// slot empty when START is pressed.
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
		// Buttons are 120 px high, so 12 px below the top matches the 10% point sampled from the
		// drawable; a top at y 18 is read at y 30.
		return screen.getPixel((int) x, (int) y + 12) == colour(res, 0.5, 0.1);
	}

	/** The frame (1 to 6) of the current screen drawn at the centre, or 0. */
	int frameShown() {
		for (int frame = 1; frame <= 6; frame++) {
			// Frames are found by name from view.screen, so screen 2 frame 3 looks up item_2_3,
			// and the centre pixels of canvas and drawable are compared.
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
			// Consecutive equal frames collapse, so draws showing 1, 2, 2, 3 give [1, 2, 3].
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

	@Test
	public void launchDrawsHomeAndCountsTheOpening() throws Exception {
		launch();
		frames(1);

		// OPENVAL starts absent and the first launch stores 1, so each launch adds one to the
		// stored count.
		assertEquals(1, preferences().getInt("OPENVAL", 0));
		assertEquals(colour(R.drawable.fon_home, 0.5, 0.5), screen.getPixel(300, 300));
		assertTrue(shows(R.drawable.sound_on, 642, 18));
		assertTrue(shows(R.drawable.vibrate_on, 642, 156));
		assertTrue(shows(R.drawable.privacy, 78, 18));
		assertEquals(colour(R.drawable.start, 0.5, 0.1), screen.getPixel(360, 586));

		// The frame is also saved as a PNG under target for inspection by eye; nothing is asserted
		// about the file.
		File png = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen drawn to " + png);
	}

	@Test
	public void likeOnTheFourthOpeningOpensTheMarket() {
		// Preset to 3, so this launch is the fourth opening, when like is drawn below vibrate (top
		// y 294) and opens the store by package id.
		preferences().edit().putInt("OPENVAL", 3).commit();
		launch();
		frames(1);

		assertTrue(shows(R.drawable.like, 642, 294));
		tap(LIKE);
		assertEquals(Uri.parse("market://details?id=com.dravalix.knivesbutterfly"),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
	}

	@Test
	public void likeIsHiddenUntilTheFourthOpening() {
		preferences().edit().putInt("OPENVAL", 2).commit();
		launch();
		frames(1);

		assertEquals(3, preferences().getInt("OPENVAL", 0));
		assertFalse(shows(R.drawable.like, 642, 294));
		tap(LIKE);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void likeFallsBackToThePlayPageWhenNothingTakesMarket() {
		preferences().edit().putInt("OPENVAL", 3).commit();
		launch();
		frames(1);
		Intent page = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.dravalix.knivesbutterfly"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, handler("org.example.viewer"));
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException; only the web page resolves, so the market intent fails and
		// the page is expected instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		tap(LIKE);
		assertEquals(page.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
	}

	@Test
	public void soundToggleIsSavedAndClicksWhenTurnedOn() {
		launch();
		// Twenty-six frames clear the toggle guard timed in the next test; turning sound off then
		// stays silent, while turning it back on clicks.
		frames(26);

		tap(SOUND);
		assertFalse(preferences().getBoolean("MUSIC", true));
		assertFalse(played(R.raw.click));
		frames(1);
		assertTrue(shows(R.drawable.sound_off, 642, 18));

		frames(25);
		tap(SOUND);
		assertTrue(preferences().getBoolean("MUSIC", false));
		assertTrue(played(R.raw.click));
	}

	@Test
	public void aSecondToggleWithinFiftyUnitsIsIgnored() {
		launch();
		frames(26);

		tap(SOUND);
		// The guard is shared by both toggles: the vibrate tap and the second sound tap, made with
		// no frame between, are both ignored.
		tap(VIBRATE);
		tap(SOUND);
		assertFalse(preferences().getBoolean("MUSIC", true));
		assertTrue(preferences().getBoolean("VIBRATE", true));

		// After the accepted toggle, 24 frames still leave the guard closed, and a 25th frame lets
		// the next tap through.
		frames(24);
		tap(VIBRATE);
		assertTrue(preferences().getBoolean("VIBRATE", true));
		frames(1);
		tap(VIBRATE);
		assertFalse(preferences().getBoolean("VIBRATE", true));
	}

	@Test
	public void vibrateToggleIsSavedAndClicks() {
		launch();
		frames(26);

		tap(VIBRATE);
		assertFalse(preferences().getBoolean("VIBRATE", true));
		assertTrue(played(R.raw.click));
		frames(1);
		assertTrue(shows(R.drawable.vibrate_off, 642, 156));
	}

	@Test
	public void privacyOpensThePolicyInTheFirstHandler() {
		launch();
		frames(1);
		Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(policy, handler("org.example.viewer"));

		tap(PRIVACY);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(POLICY), started.getData());
		assertEquals("org.example.viewer", started.getPackage());
		assertTrue(played(R.raw.click));
	}

	@Test
	public void privacyPrefersABrowserAndStartsNothingWithoutAHandler() {
		launch();
		frames(1);
		// With checkActivities on and no resolver registered, the tap must start nothing and must
		// not throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(PRIVACY);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY));
		// Three resolvers in this order; the expected pick is the browser, not the first-listed
		// viewer.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(policy, Arrays.asList(
				handler("org.example.viewer"), handler("org.example.browser"), handler("org.example.reader")));
		tap(PRIVACY);
		assertEquals("org.example.browser",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
	}

	@Test
	public void everyDrawShowsTheBanner() {
		launch();
		// One draw calls showBannerAd, and the change shows at once because the test runs on the
		// main thread.
		assertEquals(View.GONE, activity.adView.getVisibility());
		frames(1);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void startShowsAGroupOneAdAndOpensTheItemsOnItsDismissal() {
		launch();
		frames(1);
		assertNotNull(view.mInterstitialAd1_1);

		tap(START);
		// action stays 0 while the ad is up and turns 1 only once idle() delivers the posted
		// dismissal.
		assertEquals(0, view.action);
		idle();
		assertEquals(1, view.action);
		assertTrue(played(R.raw.click));
		frames(1);
		assertEquals(1, frameShown());
	}

	@Test
	public void startAfterARotationOpensTheNewScreensItems() {
		launch();
		frames(1);
		DrawView old = view;
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The configuration change recreates the activity, so found() must fetch the new DrawView.
		controller.configurationChange(landscape);
		found();
		assertNotSame(old, view);

		// Tapped before the new view's own ads have loaded.
		view.draw(new Canvas(screen));
		tap(START);
		idle();
		assertEquals(1, view.action);
		// old.action staying 0 checks that nothing run by idle() switches the destroyed view.
		assertEquals(0, old.action);
	}

	@Test
	public void theEnteringTapDoesNotStartTheAnimation() throws Exception {
		enterItems();
		assertEquals(1, view.action);
		assertTrue(played(R.raw.click));

		// Two more draws still show frame 1, so the press that entered the items is not taken as a
		// hold on the item.
		frames(2);
		assertEquals(1, frameShown());
	}

	@Test
	public void holdPlaysTheOpeningRunAndReleaseTheClosingRun() throws Exception {
		enterItems();
		frames(2);

		touch(MotionEvent.ACTION_DOWN, CENTRE);
		// Twelve draws cover the five opening steps and then rest on frame 6; the hold also plays
		// sound_01 and vibrates for 100 ms.
		assertEquals(Arrays.asList(2, 3, 4, 5, 6), run(12));
		assertTrue(played(R.raw.sound_01));
		assertEquals(100, shadowOf(vibrator()).getMilliseconds());

		touch(MotionEvent.ACTION_UP, CENTRE);
		assertEquals(Arrays.asList(5, 4, 3, 2, 1), run(12));
	}

	@Test
	public void aReleaseBeforeTheOpeningRunEndsGoesBackToFrameOne() throws Exception {
		enterItems();
		frames(2);

		touch(MotionEvent.ACTION_DOWN, CENTRE);
		assertEquals(Arrays.asList(2, 3), run(3));
		touch(MotionEvent.ACTION_UP, CENTRE);
		// Released at frame 3, the next draws show only frame 1, with no closing run.
		assertEquals(Arrays.asList(1), run(12));
	}

	@Test
	public void soundAndVibrationOffGiveNoneInARun() throws Exception {
		preferences().edit().putBoolean("MUSIC", false).putBoolean("VIBRATE", false).commit();
		enterItems();
		frames(2);

		touch(MotionEvent.ACTION_DOWN, CENTRE);
		assertEquals(Arrays.asList(2, 3, 4, 5, 6), run(12));
		assertFalse(played(R.raw.sound_01));
		assertEquals(0, shadowOf(vibrator()).getMilliseconds());
	}

	@Test
	public void anArrowTurnsThePageAndFreesTheLeftFrames() throws Exception {
		enterItems();
		frames(1);
		shadowOf(view.sp).clearPlayed();

		tap(RIGHT);
		assertEquals(2, view.screen);
		assertTrue(played(R.raw.click));
		frames(1);
		assertEquals(1, frameShown());
		// The turn has recycled screen 1's first frame bitmap; either background is accepted for
		// page 2.
		assertTrue(view.bitmap_item1_1.isRecycled());
		int background = screen.getPixel(100, 100);
		assertTrue(background == colour(R.drawable.fon_1, 0.5, 0.5) || background == colour(R.drawable.fon_2, 0.5, 0.5));
	}

	@Test
	public void thePageWrapsAtOneAndAtTwenty() throws Exception {
		enterItems();
		frames(1);

		// Pages form a ring from 1 to 20: left from 1 gives 20, and right from 20 gives 1.
		tap(LEFT);
		assertEquals(20, view.screen);
		frames(1);
		assertEquals(1, frameShown());
		tap(RIGHT);
		assertEquals(1, view.screen);
	}

	@Test
	public void theFifthArrowTapWaitsForAGroupTwoAd() throws Exception {
		launch();
		frames(1);
		tap(START);
		idle();
		frames(1);

		// With ads loaded, taps reach pages 2 to 5 at once, but the fifth keeps page 5 until
		// idle() delivers the dismissal.
		for (int turn = 2; turn <= 5; turn++) {
			tap(RIGHT);
			assertEquals(turn, view.screen);
			frames(1);
		}
		tap(RIGHT);
		assertEquals(5, view.screen);
		idle();
		assertEquals(6, view.screen);
		frames(1);

		// With no group-2 slot loaded, the tap that reaches the next threshold turns at once.
		clearAds();
		for (int turn = 7; turn <= 9; turn++) {
			tap(RIGHT);
			assertEquals(turn, view.screen);
			frames(1);
		}
	}

	@Test
	public void exitGoesHomeThroughAnAdOrAtOnce() throws Exception {
		launch();
		frames(1);
		tap(START);
		idle();
		frames(2);

		// With ads loaded, exit waits for the dismissal before going home; after clearAds the
		// second round enters and leaves at once, still clicking.
		tap(EXIT);
		assertEquals(1, view.action);
		idle();
		assertEquals(0, view.action);
		frames(1);

		clearAds();
		tap(START);
		frames(2);
		shadowOf(view.sp).clearPlayed();
		tap(EXIT);
		assertEquals(0, view.action);
		assertTrue(played(R.raw.click));
	}

	@Test
	public void theTenSlotsLoadAndRefillAfterADismissal() throws Exception {
		launch();
		for (Field field : DrawView.class.getFields()) {
			if (field.getType() == InterstitialAd.class) {
				// Checked right after launch with no draw, so the loads posted during creation
				// have already run inside setup().
				assertNotNull(field.getName(), field.get(view));
			}
		}
		InterstitialAd shown = view.mInterstitialAd1_1;
		frames(1);
		tap(START);
		idle();
		assertNotNull(view.mInterstitialAd1_1);
		// A new InterstitialAd fills slot 1_1 once the shown one is dismissed.
		assertNotSame(shown, view.mInterstitialAd1_1);
	}
}
