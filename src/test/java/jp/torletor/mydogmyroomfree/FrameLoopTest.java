/*
 * Runs the game screen the way the GL and UI threads would, then checks what reaches the engine
 * and what the activity does with the engine's answers. StartGame.startGl gives the renderer its
 * surface. StartGame.frame sleeps SYNC_WAIT, draws one frame, then idles the main looper so that
 * work posted to the UI thread runs. Tests queue answers in Engine.flags, bgmEvents,
 * bgmPauseEvents and soundEvents before a frame, then inspect the call log, the media player, the
 * sound pool or the sensor listeners. Shared state such as mIsInterstitial lives in static fields
 * of MyDogMyRoomFreeAct, so a test that changes it restores it in finally.
 */
package jp.torletor.mydogmyroomfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.Surface;

import engine.Engine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class FrameLoopTest {

	@Test
	public void framesRunTheEngineAndWaitOutSyncWait() {
		GTRenderer renderer = StartGame.startGl(StartGame.launch().get());
		StartGame.frame(renderer);
		StartGame.frame(renderer);
		// ndkInit is logged once for the surface, while each frame makes one ndkMain and one poll
		// of each engine queue.
		assertEquals(1, Engine.calls("ndkInit").size());
		assertEquals(2, Engine.calls("ndkMain").size());
		for (String step : new String[] { "ndkFlagGet", "ndkBgmEvent", "ndkSoundEvent", "ndkPurchasedUpdate" }) {
			assertEquals(step, 2, Engine.calls(step).size());
		}
		// Frames that StartGame.frame spaces SYNC_WAIT apart leave no wait to make up.
		assertEquals(0, MyDogMyRoomFreeAct.syncWait);

		long start = System.nanoTime();
		// This draw follows the last frame with no sleep, so the renderer records a wait of
		// SYNC_WAIT, moves syncStart to syncEnd + SYNC_WAIT, and blocks for that long.
		renderer.onDrawFrame(StartGame.GL);
		assertEquals(MyDogMyRoomFreeAct.SYNC_WAIT, MyDogMyRoomFreeAct.syncWait);
		assertEquals(MyDogMyRoomFreeAct.syncEnd + MyDogMyRoomFreeAct.SYNC_WAIT, MyDogMyRoomFreeAct.syncStart);
		// Multiplying by 1,000,000 turns SYNC_WAIT milliseconds into nanoseconds, to compare with
		// System.nanoTime.
		assertTrue(System.nanoTime() - start >= MyDogMyRoomFreeAct.SYNC_WAIT * 1000000);
	}

	@Test
	public void surfaceChangeRebuildsOnlyAfterPause() {
		ActivityController<MyDogMyRoomFreeAct> game = StartGame.launch();
		GTRenderer renderer = StartGame.startGl(game.get());
		StartGame.frame(renderer);
		// A size change without a pause first must not rebuild textures.
		renderer.onSurfaceChanged(StartGame.GL, 320, 470);
		assertEquals(0, Engine.calls("ndkTex2DRebuild").size());

		// After a pause and resume, the next surface change sends each of the four rebuild calls
		// exactly once.
		game.pause().resume();
		renderer.onSurfaceChanged(StartGame.GL, 320, 470);
		for (String rebuild : new String[] { "ndkTex2DRebuild", "ndkModelRebuild", "ndkDogTextureRebuild", "ndkResumeInit" }) {
			assertEquals(rebuild, 1, Engine.calls(rebuild).size());
		}
	}

	@Test
	public void touchReachesEngineUnlessInterstitialShows() {
		GTSurfaceView view = StartGame.glView(StartGame.launch().get());
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL };
		for (int action : actions) {
			assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 20, 0)));
		}
		// The Android actions DOWN, MOVE, UP and CANCEL reach the engine as codes 2, 3, 4 and 1,
		// with the touch position unchanged.
		assertEquals("[ndkUpdateMotionEvent(2, 10, 20), ndkUpdateMotionEvent(3, 10, 20), ndkUpdateMotionEvent(4, 10, 20), "
				+ "ndkUpdateMotionEvent(1, 10, 20)]", Engine.calls("ndkUpdateMotionEvent").toString());

		// While an interstitial shows, the touch is still consumed but not forwarded, so the log
		// stays at four calls. The finally block clears the static flag so later tests get touches
		// again.
		MyDogMyRoomFreeAct.mIsInterstitial = true;
		try {
			assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		} finally {
			MyDogMyRoomFreeAct.mIsInterstitial = false;
		}
		assertEquals(4, Engine.calls("ndkUpdateMotionEvent").size());
	}

	@Test
	public void tiltReachesEngineWhileResumed() {
		ActivityController<MyDogMyRoomFreeAct> game = StartGame.launch();
		SensorManager sensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		float[] values = { 1f, 2f, 3f };
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, values).build());
		shadowOf(game.get().getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		// The reading 1, 2, 3 arrives as 0.5, 1.5, 2.5. After the display turns to 270 degrees,
		// the same reading arrives with x and y swapped. Gyroscope values pass through unchanged.
		assertEquals("[ndkUpdateAccelerationEvent(0.5, 1.5, 2.5), ndkUpdateAccelerationEvent(1.5, 0.5, 2.5)]",
				Engine.calls("ndkUpdateAccelerationEvent").toString());
		assertEquals("[ndkUpdateRotationEvent(1.0, 2.0, 3.0)]", Engine.calls("ndkUpdateRotationEvent").toString());

		// Pausing removes every sensor listener, and resuming puts back a single one; LaunchTest
		// shows that one listener serves both sensors.
		game.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		game.resume();
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}

	/**
	 * Reads the shadow of whichever player is current, so it is only meaningful once a track has
	 * started.
	 */
	static ShadowMediaPlayer bgm() {
		return shadowOf(MyDogMyRoomFreeAct.m_MediaPlayer);
	}

	@Test
	public void musicFollowsEngineTrackAndPauseEvents() {
		ActivityController<MyDogMyRoomFreeAct> game = StartGame.launch();
		GTRenderer renderer = StartGame.startGl(game.get());
		StartGame.frame(renderer);
		// No player exists until the engine sends a music event.
		assertEquals(null, MyDogMyRoomFreeAct.m_MediaPlayer);

		Engine.bgmEvents.add(0);
		StartGame.frame(renderer);
		MediaPlayer first = MyDogMyRoomFreeAct.m_MediaPlayer;
		assertEquals(R.raw.bgm_01_a, bgm().getSourceResId());
		assertTrue(first.isLooping());
		assertEquals(0.3f, bgm().getLeftVolume(), 0f);
		assertTrue(first.isPlaying());

		// A new track ends and releases the old player before a new one starts, which leaves the
		// first in the END state.
		Engine.bgmEvents.add(1);
		StartGame.frame(renderer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.bgm_03_a, bgm().getSourceResId());
		assertTrue(MyDogMyRoomFreeAct.m_MediaPlayer.isPlaying());

		Engine.bgmEvents.add(0);
		StartGame.frame(renderer);
		assertEquals(R.raw.bgm_01_a, bgm().getSourceResId());

		// A frame with an empty bgmEvents queue polls the idle answer -1 and keeps the same player
		// playing.
		MediaPlayer playing = MyDogMyRoomFreeAct.m_MediaPlayer;
		StartGame.frame(renderer);
		assertSame(playing, MyDogMyRoomFreeAct.m_MediaPlayer);
		assertTrue(playing.isPlaying());

		game.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, bgm().getState());
		game.resume();
		assertTrue(playing.isPlaying());

		// A pause event from the engine stops playback without the activity itself pausing.
		Engine.bgmPauseEvents.add(1);
		StartGame.frame(renderer);
		assertFalse(playing.isPlaying());
	}

	/** SoundPool as the device has it, with the stops it was sent. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool {
		/**
		 * Static and shared across tests, so the sound test clears it before it starts.
		 */
		static final List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected void stop(int streamId) {
			// Only stop is replaced; loading and playing keep the ShadowSoundPool behaviour.
			stopped.add(streamId);
		}
	}

	@Test
	@Config(shadows = RecordingSoundPool.class)
	public void soundEventsPlayLoopAndStopTheirSlot() {
		RecordingSoundPool.stopped.clear();
		GTRenderer renderer = StartGame.startGl(StartGame.launch().get());
		// After these two events, se/01.wav and se/02.wav are each played once, the second with
		// loop 1, and stream id 1 is kept in slot 2 of m_streamIds.
		Engine.soundEvents.add(0x0101);
		Engine.soundEvents.add(0x0203);
		StartGame.frame(renderer);
		List<ShadowSoundPool.Playback> played = new ArrayList<>();
		for (int slot = 1; slot <= 2; slot++) {
			// Playbacks are recorded by file path, so the path is rebuilt from DATA, for example
			// DATA + "/se/01.wav".
			played.addAll(shadowOf(MyDogMyRoomFreeAct.m_soundPool).getPathPlaybacks(LaunchTest.DATA + "/se/0" + slot + ".wav"));
		}
		assertEquals(2, played.size());
		assertEquals(0, played.get(0).loop);
		assertEquals(1, played.get(1).loop);
		assertEquals(1, MyDogMyRoomFreeAct.m_streamIds[2]);

		// The same stop event sent twice reaches the pool only once: the first stops stream 1 and
		// sets slot 2 to -1, and the second finds nothing to stop.
		Engine.soundEvents.add(0x0204);
		Engine.soundEvents.add(0x0204);
		StartGame.frame(renderer);
		assertEquals("[1]", RecordingSoundPool.stopped.toString());
		assertEquals(-1, MyDogMyRoomFreeAct.m_streamIds[2]);
	}
}
