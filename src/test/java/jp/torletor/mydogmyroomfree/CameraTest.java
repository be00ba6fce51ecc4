/*
 * Robolectric tests that drive the camera the way the game does. A flag added to Engine.flags is
 * acted on at the next StartGame.frame, and the renderer, the activity and CameraPreview respond.
 * The checks read the native calls that Engine.calls lists, the requested orientation, the
 * layout's children and the shadow camera's state. Two shadows replace the device camera:
 * JpegCamera returns a fixed JPEG from takePicture, and NoCamera makes open fail or return
 * nothing. By these tests, 0x0001 starts the camera, 0x0004 takes a photo and 0x0002 ends it, and
 * each step that changes orientation waits for the matching onSurfaceChanged.
 */
package jp.torletor.mydogmyroomfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import camera.CameraPreview;
import engine.Engine;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

/**
 * Native graphics mode gives real JPEG decoding, so onPictureTaken yields actual pixel values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

	/**
	 * Builds a w x h JPEG whose left third is white; at 1500 wide the white band is 500 pixels.
	 */
	static byte[] jpeg(int w, int h) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		picture.getGraphics().fillRect(0, 0, w / 3, h);	// white on the left, black on the right
		ImageIO.write(picture, "jpg", out);
		return out.toByteArray();
	}

	/** The device camera, whose shot is a 1500x1200 JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * The Camera object this shadow is attached to, which is passed to the callback.
		 */
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			try {
				jpeg.onPictureTaken(jpeg(1500, 1200), real);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** No camera to have: another app holds it, or the device has no back camera. */
	@Implements(Camera.class)
	public static class NoCamera extends ShadowCamera {
		/**
		 * true makes open throw, as when the camera service refuses; false makes open return null,
		 * as on a device with no back camera.
		 */
		static boolean busy;

		@Implementation
		protected static Camera open() {
			if (busy) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return null;
		}
	}

	static boolean bannerShown(ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof ads.AdBannerView && layout.getChildAt(i).getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/** The camera start flag, then the resize it asks for; the preview waits for the resize. */
	static void startCamera(GTRenderer renderer, ViewGroup layout) {
		Engine.flags.add(0x0001);
		StartGame.frame(renderer);
		// After the start frame the preview is not in the layout yet; it is added only once the
		// landscape 470x320 size arrives.
		assertEquals(-1, layout.indexOfChild(MyDogMyRoomFreeAct.m_cameraPreview));
		renderer.onSurfaceChanged(StartGame.GL, 470, 320);
		StartGame.frame(renderer);
	}

	@Test
	@Config(shadows = JpegCamera.class)
	public void photoGoesFromFlagsToTexture() {
		MyDogMyRoomFreeAct game = StartGame.launch().get();
		GTRenderer renderer = StartGame.startGl(game);
		StartGame.frame(renderer);
		// The GL view's parent is the activity's FrameLayout, which also holds the preview, the
		// banners and the name field.
		ViewGroup layout = (ViewGroup) StartGame.glView(game).getParent();
		CameraPreview preview = MyDogMyRoomFreeAct.m_cameraPreview;

		startCamera(renderer, layout);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertFalse(bannerShown(layout));
		// The engine receives the size with width and height swapped: (320, 470) for a 470x320
		// surface.
		assertEquals("ndkScreenSizeUpdate(320, 470)", Engine.calls("ndkScreenSizeUpdate").get(1));
		assertEquals(0, layout.indexOfChild(preview));
		assertTrue(shadowOf(preview.camera).isPreviewing());

		// 0x0004 takes the photo. Portrait is requested at once, but the photo is processed only
		// after the portrait size arrives.
		Engine.flags.add(0x0004);
		StartGame.frame(renderer);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		assertEquals("[ndkLoadCount(10)]", Engine.calls("ndkLoadCount").toString());
		assertEquals("ndkLoadFlag(true)", Engine.calls("ndkLoadFlag").get(1));
		renderer.onSurfaceChanged(StartGame.GL, 320, 470);
		StartGame.frame(renderer);
		assertEquals(1, Engine.calls("ndkTex2DLoaderInit2").size());
		// 262144 is 512 x 512, a square buffer larger than the 320x480 image.
		assertEquals("[ndkTex2DLoader2(320, 480, int[262144])]", Engine.calls("ndkTex2DLoader2").toString());
		assertEquals(1, Engine.calls("ndkPhotoSettingPhoto").size());
		assertEquals("[ndkLoadFlag(false), ndkLoadFlag(true), ndkLoadFlag(false)]", Engine.calls("ndkLoadFlag").toString());
		assertEquals("[ndkLoadCount(10), ndkLoadCount(5)]", Engine.calls("ndkLoadCount").toString());
		StartGame.frame(renderer);
		assertEquals(-1, layout.indexOfChild(preview));
	}

	@Test
	public void cameraEndReturnsToGame() {
		MyDogMyRoomFreeAct game = StartGame.launch().get();
		GTRenderer renderer = StartGame.startGl(game);
		StartGame.frame(renderer);
		ViewGroup layout = (ViewGroup) StartGame.glView(game).getParent();
		CameraPreview preview = MyDogMyRoomFreeAct.m_cameraPreview;
		startCamera(renderer, layout);

		// 0x0002 leaves the camera without taking a photo; the banner comes back after the
		// portrait resize.
		Engine.flags.add(0x0002);
		StartGame.frame(renderer);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		renderer.onSurfaceChanged(StartGame.GL, 320, 470);
		StartGame.frame(renderer);
		assertFalse(shadowOf(preview.camera).isPreviewing());
		assertEquals(-1, layout.indexOfChild(preview));
		assertTrue(bannerShown(layout));
		// A late surfaceChanged must not restart the preview once the camera has been ended.
		preview.surfaceChanged(preview.getHolder(), 0, 320, 470);
		assertFalse(shadowOf(preview.camera).isPreviewing());
	}

	static void sensorOrientation(int degrees) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.orientation = degrees;
		ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
	}

	/**
	 * Sets the sensor angle and the screen rotation, reopens the camera through surfaceCreated,
	 * and returns the display orientation it applied.
	 */
	static int displayOrientation(CameraPreview preview, int sensor, int rotation) {
		sensorOrientation(sensor);
		shadowOf(MyDogMyRoomFreeAct.myDog.getWindowManager().getDefaultDisplay()).setRotation(rotation);
		preview.releaseCamera();
		preview.surfaceCreated(preview.getHolder());
		return shadowOf(preview.camera).getDisplayOrientation();
	}

	@Test
	public void surfaceCallbacksSetOrientationAndLargestPictureSize() {
		ActivityController<MyDogMyRoomFreeAct> game = StartGame.launch();
		CameraPreview preview = MyDogMyRoomFreeAct.m_cameraPreview;
		SurfaceHolder holder = preview.getHolder();
		// Sensor 270 at rotation 90 gives 180, and sensor 90 at rotation 0 gives 0; only rotation
		// 270 sets the reversed flag.
		assertEquals(180, displayOrientation(preview, 270, Surface.ROTATION_90));
		assertEquals(0, displayOrientation(preview, 90, Surface.ROTATION_0));
		assertEquals("[ndkReverseRotFlag(false), ndkReverseRotFlag(false)]", Engine.calls("ndkReverseRotFlag").toString());
		assertEquals(180, displayOrientation(preview, 90, Surface.ROTATION_270));
		assertEquals("ndkReverseRotFlag(true)", Engine.calls("ndkReverseRotFlag").get(2));
		assertEquals("[ndkCameraFlagSet(true), ndkCameraFlagSet(true), ndkCameraFlagSet(true)]", Engine.calls("ndkCameraFlagSet").toString());

		sensorOrientation(90);
		Camera.Parameters params = preview.camera.getParameters();
		// The size is set to 100x100 first, so the check shows that surfaceChanged picks the
		// largest picture size the shadow camera lists, 800x600.
		params.setPictureSize(100, 100);
		preview.camera.setParameters(params);
		preview.surfaceChanged(holder, 0, 470, 320);
		Camera.Size size = preview.camera.getParameters().getPictureSize();
		assertEquals(800, size.width);
		assertEquals(600, size.height);

		Camera camera = preview.camera;
		// surfaceDestroyed releases and clears the camera; pause keeps it cleared, and resume
		// reopens it.
		preview.surfaceDestroyed(holder);
		assertNull(preview.camera);
		assertTrue(shadowOf(camera).isReleased());
		game.pause();
		assertNull(preview.camera);
		game.resume();
		assertNotNull(preview.camera);
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void surfaceCallbacksWithoutACameraReportNoCamera() {
		StartGame.launch();
		CameraPreview preview = MyDogMyRoomFreeAct.m_cameraPreview;
		// When busy is true open throws, and when it is false open returns null. Each case passes
		// through surfaceCreated and surfaceChanged, so four false reports arrive in all.
		for (boolean busy : new boolean[] { true, false }) {
			NoCamera.busy = busy;
			preview.surfaceCreated(preview.getHolder());
			preview.surfaceChanged(preview.getHolder(), 0, 470, 320);
			assertNull(preview.camera);
		}
		assertEquals("[ndkCameraFlagSet(false), ndkCameraFlagSet(false), ndkCameraFlagSet(false), ndkCameraFlagSet(false)]",
				Engine.calls("ndkCameraFlagSet").toString());
	}

	@Test
	public void photoTurnsBackWhenTheDeviceTurnsBackFromReversed() throws IOException, ReflectiveOperationException {
		StartGame.launch();
		CameraPreview preview = MyDogMyRoomFreeAct.m_cameraPreview;
		// pixels2D is a static field, which is why get(null) reads it below.
		Field pixels = CameraPreview.class.getDeclaredField("pixels2D");
		pixels.setAccessible(true);
		StringBuilder topLeft = new StringBuilder();
		for (int rotation : new int[] { Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_0 }) {
			sensorOrientation(270);	// again each turn: the shadow camera keeps the display orientation there
			shadowOf(MyDogMyRoomFreeAct.myDog.getWindowManager().getDefaultDisplay()).setRotation(rotation);
			preview.surfaceChanged(preview.getHolder(), 0, 470, 320);
			preview.onPictureTaken(jpeg(1500, 1200), preview.camera);
			// The low byte of the first pixel is its blue channel; above 128 means the white band
			// is at the top left, so the photo is not turned.
			topLeft.append((((int[]) pixels.get(null))[0] & 0xff) > 128 ? "white " : "black ");
		}
		assertEquals("white black white ", topLeft.toString());
	}

	@Test
	public void pictureIsSizedByWidthAndBadDataStillEndsThePhoto() throws IOException {
		StartGame.launch();
		CameraPreview preview = MyDogMyRoomFreeAct.m_cameraPreview;
		// A 1800x1200 shot gives 640x960 in a 1024 x 1024 (1048576) buffer, compared with 320x480
		// for a 1500-wide shot.
		preview.onPictureTaken(jpeg(1800, 1200), preview.camera);
		assertEquals("[ndkTex2DLoader2(640, 960, int[1048576])]", Engine.calls("ndkTex2DLoader2").toString());

		GTRenderer.pictEnd = false;
		// Without JpegCamera the picture callback gets no usable JPEG, and the photo must still
		// end: no texture, one more photo-setting call, pictEnd true, and an error in the log.
		preview.pict();
		assertEquals(1, Engine.calls("ndkTex2DLoader2").size());
		assertEquals(2, Engine.calls("ndkPhotoSettingPhoto").size());
		assertTrue(GTRenderer.pictEnd);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("testpas")) {
			logged |= item.msg.equals("Camera: Error");
		}
		assertTrue(logged);
	}
}
