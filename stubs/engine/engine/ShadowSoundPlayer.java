/*
 * Part of the native engine stand-in (see Engine): answers SoundPlayer's native method from the
 * engine's sound queue.
 */
package engine;

import jp.torletor.mydogmyroomfree.SoundPlayer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoundPlayer.class)
public class ShadowSoundPlayer {
	@Implementation protected int ndkSoundEvent() { Engine.call("ndkSoundEvent"); return Engine.poll(Engine.soundEvents, -1); }
}
