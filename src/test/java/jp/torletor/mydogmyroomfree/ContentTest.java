/*
 * Checks that the renderer turns text, pictures, 3D models and motions into the right engine calls
 * and texture pixels. Before each test, start() launches the game screen through StartGame, which
 * resets Engine, so each test's call log starts empty. A test sets the static flag a loader
 * depends on (locale, dogType), calls one renderer loader, and reads Engine's call log and its
 * textures map keyed by texture number. The assertions show that the same loader call yields a
 * different picture once the flag changes.
 */
package jp.torletor.mydogmyroomfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import engine.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {
	MyDogMyRoomFreeAct game;
	GTRenderer renderer;

	@Before
	public void start() {
		// launch() runs the splash install first, so the model and motion files under
		// LaunchTest.DATA exist before any loader reads them.
		game = StartGame.launch().get();
		renderer = StartGame.glView(game).getRenderer();
	}

	/** Width and height of the last texture the engine got, as logged. */
	static int[] lastTextureSize() {
		// Precondition: at least one texture load has been logged. With an empty log, get(-1)
		// throws IndexOutOfBoundsException.
		List<String> loads = Engine.calls("ndkTex2DLoader");
		// Splitting on "(" or "," turns a logged call such as "ndkTex2DLoader(270, 256, 64,
		// int[16384])" into the name, " 270", " 256", " 64" and " int[16384])". Index 2 is then
		// the width and index 3 the height, once trimmed.
		String[] args = loads.get(loads.size() - 1).split("[(,]");
		return new int[] { Integer.parseInt(args[2].trim()), Integer.parseInt(args[3].trim()) };
	}

	@Test
	public void textIsRenderedIntoPowerOfTwoTextures() {
		MyDogMyRoomFreeAct.m_LocaleFlag = false;
		// The text has three lines, the middle one empty, and the height check below expects room
		// for at least twice three font heights.
		renderer.Texture2DLoadFont(270, "Pochi\n\nKuro", 20, 260, Color.WHITE, 3);
		int[] size = lastTextureSize();
		assertEquals(256, size[0]);
		// A positive height is a power of two exactly when height & (height - 1) is zero. For
		// example, 128 & 127 = 0, but 96 & 95 = 64.
		assertEquals(0, size[1] & (size[1] - 1));
		assertTrue(size[1] >= (int) Font.getHeight() * 3 * 2);
		boolean drawn = false;
		// At least one pixel with non-zero alpha shows that glyphs were drawn, rather than a
		// wholly transparent texture being uploaded.
		for (int pixel : Engine.textures.get(270)) {
			drawn |= Color.alpha(pixel) != 0;
		}
		assertTrue(drawn);

		// With the locale flag set, the same kind of call is expected to produce a 512-wide
		// texture, and font bitmap 342 is also 512 wide.
		MyDogMyRoomFreeAct.m_LocaleFlag = true;
		renderer.Texture2DLoadFont(271, "Pochi", 20, 260, Color.WHITE, 1);
		assertEquals(512, lastTextureSize()[0]);
		assertEquals(512, Font.getNumFontBitmap(342).getWidth());
	}

	/**
	 * Samples pixel (16, 16) of the decoded drawable, which is the same point that centreOfTexture
	 * reads from an uploaded texture.
	 */
	int colourOf(int drawable) {
		return BitmapFactory.decodeResource(game.getResources(), drawable).getPixel(16, 16);
	}

	int centreOfTexture(int num) {
		// Pixels are stored row by row, so for a 32-wide texture the point (16, 16) is index 16 *
		// 32 + 16 = 528. The 32 x 32 size is confirmed by the logged call "int[1024]".
		return Engine.textures.get(num)[16 * 32 + 16];
	}

	@Test
	public void picturesFollowLocaleAndDogType() {
		ResourceManager.setLocaleFlag(false);
		renderer.load2dResourceNDK(127);
		assertEquals("[ndkTex2DLoader(127, 32, 32, int[1024])]", Engine.calls("ndkTex2DLoader").toString());
		assertEquals(colourOf(R.drawable.menu_icon_en), centreOfTexture(127));
		ResourceManager.setLocaleFlag(true);
		renderer.load2dResourceNDK(127);
		assertEquals(colourOf(R.drawable.menu_icon_jp), centreOfTexture(127));
		// Without this check the locale comparisons would pass even if both drawables had the same
		// centre colour.
		assertNotEquals(colourOf(R.drawable.menu_icon_en), colourOf(R.drawable.menu_icon_jp));

		// dogType is read at load time: 8 makes texture 96 the cat shadow, and 3 makes it the
		// plain shadow.
		Engine.dogType = 8;
		renderer.load2dResourceNDK(96);
		assertEquals(colourOf(R.drawable.shadow_cat), centreOfTexture(96));
		Engine.dogType = 3;
		renderer.load2dResourceNDK(96);
		assertEquals(colourOf(R.drawable.shadow), centreOfTexture(96));

		// Texture 332 adds no upload. The log keeps the four loads made so far: 127 twice and 96
		// twice.
		renderer.load2dResourceNDK(332);
		assertEquals(4, Engine.calls("ndkTex2DLoader").size());
	}

	/**
	 * Builds the expected log in List.toString form for consecutive numbers. For example,
	 * reads("ndkReadMotion", 6, 7, ", 1, byte[0]") gives "[ndkReadMotion(6, 1, byte[0]),
	 * ndkReadMotion(7, 1, byte[0])]".
	 */
	static String reads(String call, int from, int to, String tail) {
		List<String> calls = new ArrayList<>();
		for (int n = from; n <= to; n++) {
			calls.add(call + "(" + n + tail + ")");
		}
		return calls.toString();
	}

	@Test
	public void modelsAndMotionsReachEngineFromInstalledData() throws Exception {
		// Putting three bytes into model 12 makes that read log as byte[3], which proves the model
		// bytes come from the installed file.
		FileOutputStream out = new FileOutputStream(new File(LaunchTest.DATA, "model/12.dat"));
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// For dogType 1, changeDog reads models 12 to 18 and motions 6 to 10. It sets motion 1 and
		// dog flag -1, and reports the end of loading once.
		Engine.dogType = 1;
		renderer.changeDog();
		assertEquals(reads("ndkReadModel", 12, 18, ", byte[0]").replace("(12, byte[0])", "(12, byte[3])"),
				Engine.calls("ndkReadModel").toString());
		assertEquals(reads("ndkReadMotion", 6, 10, ", 1, byte[0]"), Engine.calls("ndkReadMotion").toString());
		assertEquals("[ndkMotionSet(1)]", Engine.calls("ndkMotionSet").toString());
		assertEquals("[ndkDogFlagSet(-1)]", Engine.calls("ndkDogFlagSet").toString());
		assertEquals(1, Engine.calls("ndkSetDogModelLoadEnd").size());

		// Clearing the log means the room loading below is checked without the dog loads.
		Engine.reset();
		renderer.loadRoomResource();
		renderer.load3dModelResourceNDK(30);
		// Model 99 adds no read: only model 4 (from loadRoomResource) and model 30 appear.
		renderer.load3dModelResourceNDK(99);
		assertEquals("[ndkReadModel(4, byte[0]), ndkReadModel(30, byte[0])]", Engine.calls("ndkReadModel").toString());
		renderer.loadMotionResourceNDK(11);
		assertEquals("[ndkReadMotion(24, 0, byte[0])]", Engine.calls("ndkReadMotion").toString());
		renderer.loadMotionResourceNDK(9);
		// subList(1, 9) holds entries 1 to 8, which skips the single read made for motion 11.
		assertEquals(reads("ndkReadMotion", 15, 22, ", 1, byte[0]"), Engine.calls("ndkReadMotion").subList(1, 9).toString());
		assertEquals("[ndkMotionSet(11), ndkMotionSet(1)]", Engine.calls("ndkMotionSet").toString());
	}
}
