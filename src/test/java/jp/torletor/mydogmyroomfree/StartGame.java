package jp.torletor.mydogmyroomfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import engine.Engine;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start. It plays Android's part under Robolectric and no more: the device's media, camera and
 * sensors, the launcher starting SplashActivity, the splash's delayed install, the intent into the
 * game screen, and the GL thread's calls (surface created, surface changed, 30 frames). Then it prints
 * what the native engine stand-in received. Run it with: mvn -B -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	/** The device: any media plays, a back camera turned 90 degrees, an accelerometer and a gyroscope. */
	static void prepareDevice() {
		Engine.reset();
		SplashActivity.isAct = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
		ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
	}

	/** Starts SplashActivity as the launcher does and lets its delayed install run. */
	static SplashActivity splash() {
		prepareDevice();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return splash;
	}

	/** Starts the app and follows the splash's intent into the game screen. */
	static ActivityController<MyDogMyRoomFreeAct> launch() {
		Intent next = shadowOf(splash()).getNextStartedActivity();
		return Robolectric.buildActivity(MyDogMyRoomFreeAct.class, next).setup();
	}

	static GTSurfaceView glView(MyDogMyRoomFreeAct game) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof GTSurfaceView) {
				return (GTSurfaceView) child;
			}
		}
		return null;
	}

	/** The GL thread's first calls: the surface is created and given the view's size. */
	static GTRenderer startGl(MyDogMyRoomFreeAct game) {
		GTSurfaceView view = glView(game);
		GTRenderer renderer = view.getRenderer();
		renderer.onSurfaceCreated(GL, null);
		renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
		return renderer;
	}

	/** One frame as the GL thread draws it, SYNC_WAIT after the last, then the UI thread's turn. */
	static void frame(GTRenderer renderer) {
		SystemClock.sleep(MyDogMyRoomFreeAct.SYNC_WAIT);
		renderer.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		MyDogMyRoomFreeAct game = launch().get();
		GTRenderer renderer = startGl(game);
		for (int i = 0; i < 30; i++) {
			frame(renderer);
		}
		System.out.println("engine received:");
		System.out.println("  screen size: " + Engine.calls("ndkScreenSizeInit") + " " + Engine.calls("ndkScreenSizeUpdate"));
		System.out.println("  init: " + Engine.calls("ndkInit").size() + ", frames: " + Engine.calls("ndkMain").size());
		System.out.println("  textures: " + Engine.textures.size() + ", models: " + Engine.calls("ndkReadModel").size()
				+ ", motions: " + Engine.calls("ndkReadMotion").size());
		System.out.println("  sounds loaded: " + MyDogMyRoomFreeAct.m_soundIds.length);
	}
}
