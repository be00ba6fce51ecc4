/*
 * Robolectric tests for the name field and the dog's cloud record in the gameScore class. Each
 * test launches the game afresh. The name tests go through renderer calls that reach the
 * activity's editHandler, so nameField runs pending main-looper messages before looking for the
 * EditText. The status tests call setDogStatus and then query the record by objectId, checking
 * registration, the saved id, the server's cute points reaching the engine, and the day-keyed
 * score columns. The ranking test fills the store and waits for the background fetch to pass rows
 * to the engine.
 */
package jp.torletor.mydogmyroomfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import engine.Engine;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	MyDogMyRoomFreeAct game;
	GTRenderer renderer;

	@Before
	public void start() {
		game = StartGame.launch().get();
		renderer = StartGame.glView(game).getRenderer();
	}

	EditText nameField() {
		// Creating or removing the field is posted to the main looper, so pending messages must
		// run first.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup layout = (ViewGroup) StartGame.glView(game).getParent();
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof EditText) {
				return (EditText) layout.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void nameInputFillsRendererBuffers() {
		GTRenderer.dogNameBuf = "Pochi";
		// true edits the dog name. By these checks nameType 0 marks dog-name editing, 1
		// player-name editing, and 2 a dog name confirmed with Done.
		renderer.setDogName(true);
		EditText field = nameField();
		assertEquals("Pochi", field.getText().toString());
		field.setText("Kuro");
		assertEquals("Kuro", GTRenderer.dogNameBuf);
		assertEquals(0, GTRenderer.nameType);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(2, GTRenderer.nameType);
		assertNull(nameField());

		GTRenderer.userNameBuf = "Taro";
		renderer.setDogName(false);
		field = nameField();
		assertEquals("Taro", field.getText().toString());
		field.setText("Hanako");
		assertEquals("Hanako", GTRenderer.userNameBuf);
		assertEquals(1, GTRenderer.nameType);
		// Closing with doneInput instead of Done leaves the dog name confirmed earlier unchanged.
		renderer.doneInput();
		assertNull(nameField());
		assertEquals("Kuro", GTRenderer.dogNameBuf);
	}

	void sendStatus(int cutePoint) {
		// cutePoint is the sixth argument. The other arguments count from 3 to 36, so each saved
		// field shows which argument fed it, for example level 3 and heavy2 36.
		renderer.setDogStatus("Taro", "Pochi", "Kuro", 3, 4, cutePoint, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
				20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36);
	}

	static NCMBObject record(String objectId) throws Exception {
		NCMBQuery<NCMBObject> query = NCMBQuery.getQuery("gameScore");
		query.whereEqualTo("objectId", objectId);
		List<NCMBObject> found = query.find();
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void dogStatusRegistersThenWritesRecordAndDayScore() throws Exception {
		GTRenderer.userNameBuf = "Taro";
		GTRenderer.dogNameBuf = "Pochi";
		// With no stored id, the first status only registers a record: it gets the names but no
		// level yet.
		sendStatus(250);
		String id = MyDogMyRoomFreeAct.objectId;
		assertTrue(MyDogMyRoomFreeAct.isExistNcData);
		assertEquals("Pochi", record(id).getString("dogName"));
		assertEquals(null, record(id).getString("level"));
		MyDogMyRoomFreeAct.objectId = null;
		// A new launch restores the id from niftydata.bin.
		game = StartGame.launch().get();
		renderer = StartGame.glView(game).getRenderer();
		assertEquals(id, MyDogMyRoomFreeAct.objectId);

		NCMBObject server = record(id);
		// These values are changed on the server, and the next status must hand dogType 2 and
		// cutePoint 70 to the engine.
		server.put("dogType", 2);
		server.put("cutePoint", 70);
		server.saveInBackground();
		sendStatus(250);
		assertEquals("[ndkUpdateCutePoint(2, 70, 0, 0)]", Engine.calls("ndkUpdateCutePoint").toString());
		NCMBObject saved = record(id);
		assertEquals(3, saved.getInt("level"));
		assertEquals(9, saved.getInt("dearPoint"));
		assertEquals("Kuro", saved.getString("dogName2"));
		assertEquals(36, saved.getInt("heavy2"));
		// By these numbers the clock is on day 0, an even day, so 250 + 100000 x 0 is stored in
		// scoreEven.
		assertEquals(250, saved.getLong("scoreEven"));
		assertNull(saved.getString("scoreOdd"));

		// SystemClock.sleep moves Robolectric's clock one day ahead. Day 1 is odd, so 300 is
		// stored as 100000 x 1 + 300 = 100300, and scoreEven keeps 250.
		SystemClock.sleep(24 * 60 * 60 * 1000);
		sendStatus(300);
		assertEquals(100300, record(id).getLong("scoreOdd"));
		assertEquals(250, record(id).getLong("scoreEven"));
	}

	@Test
	public void lostRecordIsRegisteredAgain() throws Exception {
		GTRenderer.userNameBuf = "Taro";
		// The server has no record with this id, so the status call registers a new record and
		// skips the cute-point update.
		MyDogMyRoomFreeAct.objectId = "gone";
		MyDogMyRoomFreeAct.isExistNcData = true;
		sendStatus(250);
		assertNotEquals("gone", MyDogMyRoomFreeAct.objectId);
		assertEquals("Taro", record(MyDogMyRoomFreeAct.objectId).getString("playerName"));
		assertEquals(0, Engine.calls("ndkUpdateCutePoint").size());
	}

	@Test
	public void rankingHandsTodaysTopTenToEngine() throws Exception {
		// With scoreEven at 90000 + i on day 0, p11 ranks first and p2 tenth, so p1 and p0 fall
		// out. dogType is i % 9, which is 2 for both 11 and 2.
		for (int i = 0; i < 12; i++) {
			NCMBObject score = new NCMBObject("gameScore");
			score.put("playerName", "p" + i);
			score.put("dogName", "d" + i);
			score.put("dogType", i % 9);
			score.put("scoreEven", 90000L + i);
			score.saveInBackground();
		}
		// This score is only in scoreOdd, so the even-day query leaves it out even though 99999 is
		// the highest value.
		NCMBObject otherDay = new NCMBObject("gameScore");
		otherDay.put("scoreOdd", 99999L);
		otherDay.saveInBackground();

		renderer.GetRankData();
		// The fetch runs on its own thread, so the test polls up to 100 x 50 ms = 5 s for ten
		// rows.
		for (int wait = 0; wait < 100 && Engine.calls("ndkRankData").size() < 10; wait++) {
			Thread.sleep(50);
		}
		List<String> ranks = Engine.calls("ndkRankData");
		assertEquals(10, ranks.size());
		assertEquals("ndkRankData(1, p11, d11, 2, 90011)", ranks.get(0));
		assertEquals("ndkRankData(10, p2, d2, 2, 90002)", ranks.get(9));
	}
}
