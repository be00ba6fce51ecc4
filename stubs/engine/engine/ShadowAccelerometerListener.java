/*
 * Part of the native engine stand-in (see Engine): answers AccelerometerListener's native methods.
 */
package engine;

import jp.torletor.mydogmyroomfree.AccelerometerListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AccelerometerListener.class)
public class ShadowAccelerometerListener {
	@Implementation protected void ndkUpdateAccelerationEvent(float x, float y, float z) { Engine.call("ndkUpdateAccelerationEvent", x, y, z); }
	@Implementation protected void ndkUpdateRotationEvent(float x, float y, float z) { Engine.call("ndkUpdateRotationEvent", x, y, z); }
}
