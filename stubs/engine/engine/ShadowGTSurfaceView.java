/*
 * Part of the native engine stand-in (see Engine): answers GTSurfaceView's native methods.
 */
package engine;

import jp.torletor.mydogmyroomfree.GTSurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GTSurfaceView.class)
public class ShadowGTSurfaceView extends ShadowGLSurfaceView {
	@Implementation protected void ndkScreenSizeInit(int w, int h) { Engine.call("ndkScreenSizeInit", w, h); }
	@Implementation protected void ndkUpdateMotionEvent(int action, int x, int y) { Engine.call("ndkUpdateMotionEvent", action, x, y); }
}
