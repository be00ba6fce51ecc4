/*
 * Part of the native engine stand-in (see Engine): answers BgmPlayer's native methods from the
 * engine's BGM queues.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.torletor.mydogmyroomfree.BgmPlayer")
public class ShadowBgmPlayer {
	@Implementation protected int ndkBgmEvent() { Engine.call("ndkBgmEvent"); return Engine.poll(Engine.bgmEvents, -1); }
	@Implementation protected int ndkBgmPauseEvent() { Engine.call("ndkBgmPauseEvent"); return Engine.poll(Engine.bgmPauseEvents, -1); }
}
