/*
 * Part of the native engine stand-in (see Engine): answers the game screen's native methods.
 */
package engine;

import jp.torletor.mydogmyroomfree.MyDogMyRoomFreeAct;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MyDogMyRoomFreeAct.class)
public class ShadowMyDogMyRoomFreeAct extends ShadowActivity {
	@Implementation protected static boolean ndkPurchasedUpdate() { Engine.call("ndkPurchasedUpdate"); return Engine.adsOn; }
	@Implementation protected static void ndkPurchaseEnd(String sku, boolean purchased) { Engine.call("ndkPurchaseEnd", sku, purchased); }
	@Implementation protected static void ndkMotionSet(int num) { Engine.call("ndkMotionSet", num); }
	@Implementation protected static void ndkReadModel(int num, byte[] data) { Engine.call("ndkReadModel", num, data); }
	@Implementation protected static void ndkReadMotion(int num, int type, byte[] data) { Engine.call("ndkReadMotion", num, type, data); }
	@Implementation protected static void ndkUpdateCutePoint(int dogType, int cutePoint, int dogType2, int cutePoint2) { Engine.call("ndkUpdateCutePoint", dogType, cutePoint, dogType2, cutePoint2); }
	@Implementation protected static int ndkGetDogMenuCurrentType() { Engine.call("ndkGetDogMenuCurrentType"); return Engine.dogMenuType; }
	@Implementation protected static void ndkRankData(int rank, String playerName, String dogName, int dogType, int point) { Engine.call("ndkRankData", rank, playerName, dogName, dogType, point); }
	@Implementation protected static void ndkPushBackKey() { Engine.call("ndkPushBackKey"); }

	@Implementation
	protected static void ndkTex2DLoader(int num, int w, int h, int[] pixels) {
		Engine.call("ndkTex2DLoader", num, w, h, pixels);
		Engine.textures.put(num, pixels.clone());
	}
}
