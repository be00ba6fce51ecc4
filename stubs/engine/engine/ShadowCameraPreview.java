/*
 * Part of the native engine stand-in (see Engine): answers CameraPreview's native methods.
 */
package engine;

import camera.CameraPreview;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(CameraPreview.class)
public class ShadowCameraPreview extends ShadowSurfaceView {
	@Implementation protected void ndkCameraFlagSet(boolean flag) { Engine.call("ndkCameraFlagSet", flag); }
	@Implementation protected void ndkReverseRotFlag(boolean flag) { Engine.call("ndkReverseRotFlag", flag); }
	@Implementation protected void ndkTex2DLoaderInit2() { Engine.call("ndkTex2DLoaderInit2"); }
	@Implementation protected void ndkTex2DLoader2(int w, int h, int[] pixels) { Engine.call("ndkTex2DLoader2", w, h, pixels); }
	@Implementation protected void ndkPhotoSettingPhoto() { Engine.call("ndkPhotoSettingPhoto"); }
	@Implementation protected void ndkLoadFlag(boolean flag) { Engine.call("ndkLoadFlag", flag); }
	@Implementation protected void ndkLoadCount(int count) { Engine.call("ndkLoadCount", count); }
}
