/*
 * Checks how the game activity answers engine requests about purchases, ad banners, interstitials,
 * store links and the back key. Before each test, start() builds the activity and starts GL. Most
 * tests then queue an Engine flag or set an Engine field, run StartGame.frame, and inspect the
 * view tree, the shown dialogs or the started intents. banner() idles the main looper first, so
 * banner changes posted during a frame are applied before the layout is read.
 * MyDogMyRoomFreeAct.m_Free is static, so the test that clears it restores it in finally.
 */
package jp.torletor.mydogmyroomfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdBannerView;
import engine.Engine;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	ActivityController<MyDogMyRoomFreeAct> controller;
	MyDogMyRoomFreeAct game;
	GTRenderer renderer;

	@Before
	public void start() {
		controller = StartGame.launch();
		game = controller.get();
		renderer = StartGame.startGl(game);
	}

	@Test
	public void purchaseAnswerReachesEngine() {
		// With no test answer set, the purchase of item 3 is reported to the engine as not bought.
		renderer.requestPurchase(3);
		assertEquals("[ndkPurchaseEnd(jp.torletor.dogfree.puppy3, false)]", Engine.calls("ndkPurchaseEnd").toString());
		MyDogMyRoomFreeAct.mHelper.setTestPurchaseAnswer(true);
		renderer.requestPurchase(0);
		// Once the answer is true, item 0 is reported as bought. Index 1 is the second
		// ndkPurchaseEnd call.
		assertEquals("ndkPurchaseEnd(jp.torletor.dogfree.update, true)", Engine.calls("ndkPurchaseEnd").get(1));
	}

	/** The label of the banner on screen, or null when none shows. */
	String banner() {
		// Banner changes are posted to the UI thread, so the looper must run before the children
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup layout = (ViewGroup) StartGame.glView(game).getParent();
		String shown = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof AdBannerView && child.getVisibility() == View.VISIBLE) {
				// Fails if two banners are visible at once; at most one may show.
				assertNull(shown);
				shown = ((AdBannerView) child).getText().toString();
			}
		}
		return shown;
	}

	@Test
	public void bannersFollowSetAdmobUnlessBuildIsNotFree() {
		// With refreshAdFlg at 2, showing ads brings up the adg banner, labelled "AD adg 1".
		GTRenderer.refreshAdFlg = 2;
		renderer.SetAdmob(true);
		assertEquals("AD adg 1", banner());
		renderer.SetAdmob(false);
		assertNull(banner());
		// When the build is not free, SetAdmob(true) shows no banner.
		MyDogMyRoomFreeAct.m_Free = false;
		try {
			renderer.SetAdmob(true);
			assertNull(banner());
		} finally {
			MyDogMyRoomFreeAct.m_Free = true;
		}
	}

	@Test
	public void bannersAlternateAndHideOnEngineFlag() {
		// With both times set to 1, the admob banner stays for the first 31 frames and the adg
		// banner replaces it on the 32nd.
		MyDogMyRoomFreeAct.admobTime = 1;
		MyDogMyRoomFreeAct.adgTime = 1;
		StartGame.frame(renderer);
		assertEquals("AD admob 1", banner());
		for (int i = 0; i < 30; i++) {
			StartGame.frame(renderer);
		}
		assertEquals("AD admob 1", banner());
		StartGame.frame(renderer);
		assertEquals("AD adg 1", banner());

		// adHidden 1 hides the banner. adHidden 2 shows it again as "AD adg 2", and the frame
		// resets the field to 0.
		Engine.adHidden = 1;
		StartGame.frame(renderer);
		assertNull(banner());
		Engine.adHidden = 2;
		StartGame.frame(renderer);
		assertEquals("AD adg 2", banner());
		assertEquals(0, Engine.adHidden);
	}

	static String interstitialLabel(int index) {
		// Dialogs are listed in the order shown, and each label is the first child of the dialog's
		// content view.
		Dialog dialog = ShadowDialog.getShownDialogs().get(index);
		return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	@Test
	public void shopFlagsOpenOneInterstitialAtATimeWhileAdsAreOn() {
		// After these two flags, exactly one interstitial is open, it is an admob one, and touches
		// are held back through mIsInterstitial.
		Engine.flags.add(0x0400);
		StartGame.frame(renderer);
		Engine.flags.add(0x80000);
		StartGame.frame(renderer);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertEquals(1, shown.size());
		assertTrue(interstitialLabel(0).startsWith("AD admob"));
		assertTrue(MyDogMyRoomFreeAct.mIsInterstitial);
		((ViewGroup) shown.get(0).findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MyDogMyRoomFreeAct.mIsInterstitial);

		// With ads off, the flag opens no new dialog over two frames.
		Engine.adsOn = false;
		Engine.flags.add(0x80000);
		StartGame.frame(renderer);
		StartGame.frame(renderer);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// After a stop and restart, 30 frames bring a second interstitial, from adg, even though
		// adsOn is still false.
		controller.pause().stop().restart().resume();
		for (int i = 0; i < 30; i++) {
			StartGame.frame(renderer);
		}
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(interstitialLabel(1).startsWith("AD adg"));
	}

	@Test
	public void flagsOpenStorePages() {
		String store = "market://details?id=jp.torletor.mydogmyroomfree";
		Object[][] links = { { 0x0008, store }, { 0x0010, store }, { 0x0040, "market://search?q=torletor" },
				{ 0x800000, "https://play.google.com/store/apps/details?id=jp.torletor.mydogmyroomfree" },
				{ 0x0080, "gt" }, { 0x4000, "gt2" }, { 0x0100, "bass" }, { 0x8000, "bass2" }, { 0x2000, "fly" },
				{ 0x1000, "cat" }, { 0x0200, "mystyle" }, { 0x0800, "mydog2" }, { 0x10000, "golf" },
				{ 0x20000, "bowling" }, { 0x40000, "darts" }, { 0x100000, "beachflag" }, { 0x200000, "archery" },
				{ 0x400000, "ninja" } };
		for (Object[] link : links) {
			Engine.flags.add((Integer) link[0]);
			StartGame.frame(renderer);
			Intent view = shadowOf(game).getNextStartedActivity();
			String uri = (String) link[1];
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			// A target containing ":" is a full URI. A bare name such as gt is added after an
			// encoded space (%20) to the search prefix.
			assertEquals(uri.contains(":") ? uri : "market://search?q=torletor%20" + uri, view.getDataString());
			// Checks that each flag starts exactly one activity.
			assertNull(shadowOf(game).getNextStartedActivity());
		}
	}

	@Test
	public void backKeyAsksEngineUnlessQuitViewShowsAndQuitEndsProcess() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and sent to the engine once.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// While the view opened by DisplayRectangle is up, back is consumed but not forwarded;
		// closing it lets the next press reach the engine again.
		renderer.DisplayRectangle();
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, Engine.calls("ndkPushBackKey").size());
		renderer.ClosePushBackView();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, Engine.calls("ndkPushBackKey").size());

		// Quitting finishes the activity at once, but the process is killed only when destroy
		// runs.
		renderer.PushQuitGame();
		assertTrue(game.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
