/*
 * Stand-in for the game's native engine, the library gtgame, which is not part of this project and
 * is not rebuilt. Under Robolectric the shadows in this package answer the Java classes' native
 * methods from the plain state kept here, and log every call with its arguments (arrays by length,
 * texture pixels kept by texture number). It plays no game.
 */
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Engine {
	/** What the engine hands Java on its next polls; an empty queue gives the idle answer. */
	public static final Queue<Integer> flags = new ConcurrentLinkedQueue<>();			// ndkFlagGet, idle 0
	public static final Queue<Integer> bgmEvents = new ConcurrentLinkedQueue<>();		// ndkBgmEvent, idle -1
	public static final Queue<Integer> bgmPauseEvents = new ConcurrentLinkedQueue<>();	// ndkBgmPauseEvent, idle -1
	public static final Queue<Integer> soundEvents = new ConcurrentLinkedQueue<>();		// ndkSoundEvent, idle -1

	public static volatile int dogType;
	public static volatile int dogColor;
	public static volatile int dogMenuType;
	public static volatile int adHidden;
	/** True while ads are shown, that is while nothing has been bought. */
	public static volatile boolean adsOn = true;

	public static final Map<Integer, int[]> textures = new ConcurrentHashMap<>();
	private static final List<String> calls = new ArrayList<>();

	private Engine() {
	}

	public static synchronized void reset() {
		flags.clear();
		bgmEvents.clear();
		bgmPauseEvents.clear();
		soundEvents.clear();
		dogType = 0;
		dogColor = 0;
		dogMenuType = 0;
		adHidden = 0;
		adsOn = true;
		textures.clear();
		calls.clear();
	}

	static int poll(Queue<Integer> queue, int idle) {
		Integer next = queue.poll();
		return next == null ? idle : next;
	}

	static synchronized void call(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			sb.append(i == 0 ? "" : ", ");
			if (a instanceof int[]) {
				sb.append("int[").append(((int[]) a).length).append(']');
			} else if (a instanceof byte[]) {
				sb.append("byte[").append(((byte[]) a).length).append(']');
			} else {
				sb.append(a);
			}
		}
		calls.add(sb.append(')').toString());
	}

	/** Every call so far to the native method name, oldest first, e.g. "ndkLoadCount(10)". */
	public static synchronized List<String> calls(String name) {
		List<String> found = new ArrayList<>();
		for (String c : calls) {
			if (c.startsWith(name + "(")) {
				found.add(c);
			}
		}
		return found;
	}

	/** Every call so far, oldest first. */
	public static synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}
}
