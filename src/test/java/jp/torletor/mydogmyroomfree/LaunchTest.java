/*
 * Checks the first start of the app: SplashActivity installs the game data under DATA and marks
 * the installed version in the private file isdata.bin, and the game screen then starts the
 * engine, sound, sensors and saved cloud id. Before each test, clearData deletes the installed
 * data through a StorageManager pointed at DATA, so every run begins with no install. writeMarker
 * and readMarker access the marker file directly, which lets a test fake an older or current
 * install.
 */
package jp.torletor.mydogmyroomfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import engine.Engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * The installed data directory. ContentTest and FrameLoopTest use the same path to place or
	 * find data files.
	 */
	static final File DATA = new File("/data/data/jp.torletor.mydogmyroomfree/data");
	Context app;

	@Before
	public void clearData() {
		app = RuntimeEnvironment.getApplication();
		// StorageManager is given DATA's name and its parent as the output path, so deleteData
		// acts on exactly this directory.
		StorageManager installed = new StorageManager(app, DATA.getName());
		installed.setFileOutputPath(DATA.getParent());
		installed.deleteData();
	}

	void writeMarker(int version) throws Exception {
		OutputStream out = app.openFileOutput("isdata.bin", Context.MODE_PRIVATE);
		// The marker is four bytes, with the version in the first; for example, version 3 is
		// written as {3, 0, 0, 0}. The byte cast keeps only the low 8 bits.
		out.write(new byte[] { (byte) version, 0, 0, 0 });
		out.close();
	}

	byte[] readMarker() throws Exception {
		FileInputStream in = app.openFileInput("isdata.bin");
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}

	@Test
	public void firstRunInstallsDataThenOpensGame() throws Exception {
		SplashActivity splash = StartGame.splash();
		assertTrue(new File(DATA, "model/4.dat").isFile());
		assertTrue(new File(DATA, "model/67.dat").isFile());
		assertTrue(new File(DATA, "motion/25.dat").isFile());
		// se/03.wav must be installed at its full 2444 bytes, not just created.
		assertEquals(2444, new File(DATA, "se/03.wav").length());
		// A fresh install writes version 4 to the marker.
		assertArrayEquals(new byte[] { 4, 0, 0, 0 }, readMarker());
		assertEquals(MyDogMyRoomFreeAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void olderVersionDeletesOldDataBeforeInstall() throws Exception {
		// Marker 3 counts as older than 4, so the splash deletes DATA's contents (including the
		// stray file) before it reinstalls and rewrites the marker.
		writeMarker(3);
		DATA.mkdirs();
		File stale = new File(DATA, "stale.dat");
		new FileOutputStream(stale).close();
		StartGame.splash();
		assertFalse(stale.exists());
		assertTrue(new File(DATA, "model/4.dat").isFile());
		assertEquals(4, readMarker()[0]);
	}

	@Test
	public void currentVersionInstallsNothing() throws Exception {
		// Marker 4 matches the current version: nothing is installed and DATA is never created,
		// yet the splash still finishes.
		writeMarker(4);
		SplashActivity splash = StartGame.splash();
		assertFalse(DATA.exists());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameScreenStartsEngineSoundSensorsAndCloudId() throws Exception {
		// The saved id must be in niftydata.bin before the game activity is built, because the
		// assertions below check that its start picked the id up.
		StartGame.splash();
		NiftyCloudData saved = new NiftyCloudData();
		saved.setObjectId("abc123");
		ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("niftydata.bin", Context.MODE_PRIVATE));
		out.writeObject(saved);
		out.close();

		MyDogMyRoomFreeAct game = StartGame.launch().get();
		assertTrue(StartGame.glView(game).getRenderer() != null);
		// The engine learns the screen size once, as 320 x 470, when the game starts.
		assertEquals("[ndkScreenSizeInit(320, 470)]", Engine.calls("ndkScreenSizeInit").toString());
		// The four sound ids are numbered 1 to 4, and a stream id of -1 marks a slot with nothing
		// playing.
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, MyDogMyRoomFreeAct.m_soundIds);
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, MyDogMyRoomFreeAct.m_streamIds);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A single AccelerometerListener is registered for both the accelerometer and the
		// gyroscope.
		SensorEventListener listener = shadowOf(sensors).getListeners().get(0);
		assertTrue(listener instanceof AccelerometerListener);
		assertTrue(shadowOf(sensors).hasListener(listener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
		assertTrue(shadowOf(sensors).hasListener(listener, sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)));
		assertEquals("abc123", MyDogMyRoomFreeAct.objectId);
		assertTrue(MyDogMyRoomFreeAct.isExistNcData);
	}
}
