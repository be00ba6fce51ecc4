/*
 * Part of the native engine stand-in (see Engine): answers GTRenderer's native methods.
 */
package engine;

import jp.torletor.mydogmyroomfree.GTRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GTRenderer.class)
public class ShadowGTRenderer {
	@Implementation protected void ndkInit() { Engine.call("ndkInit"); }
	@Implementation protected void ndkResumeInit() { Engine.call("ndkResumeInit"); }
	@Implementation protected void ndkMain(boolean drawFlg) { Engine.call("ndkMain", drawFlg); }
	@Implementation protected int ndkFlagGet() { Engine.call("ndkFlagGet"); return Engine.poll(Engine.flags, 0); }
	@Implementation protected void ndkDogFlagSet(int flag) { Engine.call("ndkDogFlagSet", flag); }
	@Implementation protected void ndkScreenSizeUpdate(int w, int h) { Engine.call("ndkScreenSizeUpdate", w, h); }
	@Implementation protected static void ndkTimerSet(long now) { Engine.call("ndkTimerSet", now); }
	@Implementation protected void ndkLoadCount(int count) { Engine.call("ndkLoadCount", count); }
	@Implementation protected void ndkLoadFlag(boolean flag) { Engine.call("ndkLoadFlag", flag); }
	@Implementation protected void ndkRotateFlag(boolean flag) { Engine.call("ndkRotateFlag", flag); }
	@Implementation protected void ndkModelRebuild() { Engine.call("ndkModelRebuild"); }
	@Implementation protected void ndkTex2DRebuild() { Engine.call("ndkTex2DRebuild"); }
	@Implementation protected void ndkDogTextureRebuild() { Engine.call("ndkDogTextureRebuild"); }
	@Implementation protected void ndkSetDogModelLoadEnd() { Engine.call("ndkSetDogModelLoadEnd"); }
	@Implementation protected void ndkSetResumeInit(boolean init) { Engine.call("ndkSetResumeInit", init); }
	@Implementation protected void ndkBlend() { Engine.call("ndkBlend"); }
	@Implementation protected static int ndkGetNowDogType() { Engine.call("ndkGetNowDogType"); return Engine.dogType; }
	@Implementation protected static int ndkGetNowDogColor() { Engine.call("ndkGetNowDogColor"); return Engine.dogColor; }
	@Implementation protected void ndkCheckDogParam() { Engine.call("ndkCheckDogParam"); }
	@Implementation protected void ndkSetAdHiddenFlg(int flg) { Engine.call("ndkSetAdHiddenFlg", flg); Engine.adHidden = flg; }
	@Implementation protected int ndkGetAdHiddenFlg() { Engine.call("ndkGetAdHiddenFlg"); return Engine.adHidden; }
}
