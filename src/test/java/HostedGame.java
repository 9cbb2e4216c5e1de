import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the Snake MIDlet in MicroEmulator's headless host, as a phone would, and reaches the
 * running Field: keys go in through the host's display, the game's state is read by reflection.
 */
public abstract class HostedGame {
	static final long DEADLINE_MILLIS = 20000;
	static Canvas field;

	@BeforeClass
	public static void startMIDlet() {
		Headless.main(new String[] {"Snake"});
		// Polled for, rather than read once main returns; every test class reaches the Field
		// through this wait.
		waitFor("the Field on the display", () -> MIDletBridge.getMIDletAccess() != null
				&& display() != null && display().getCurrent() instanceof Canvas);
		field = (Canvas) display().getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses a key through the host and returns once the Field has handled it. */
	static void press(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		CountDownLatch handled = new CountDownLatch(1);
		// The latch waits behind the key event in the display's serial queue, so it opens only
		// after the Field has handled the key.
		display().getDisplay().callSerially(handled::countDown);
		if (!handled.await(DEADLINE_MILLIS, TimeUnit.MILLISECONDS))
			fail("the host handled no key");
	}

	static void pressAction(int gameAction) throws InterruptedException {
		press(field.getKeyCode(gameAction));
	}

	/** Starts a game with key 1, 2 or 3 and waits until it is being played. */
	static void startGame(int keyCode) throws InterruptedException {
		press(keyCode);
		waitForState("PLAY");
	}

	static void waitForState(String state) {
		// State names are int constants of the Field, read by name like any other member.
		waitFor("game state " + state, () -> get("gameState") == get(state));
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + DEADLINE_MILLIS;
		while (!condition.getAsBoolean()) {
			// A stuck condition fails the test after twenty seconds instead of hanging the build.
			if (System.currentTimeMillis() > deadline)
				fail("waited in vain for " + what);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// Rethrown unchecked, since waitFor declares no checked exception.
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the snake has taken a step, so that the next tick is a whole tick away. */
	static void waitForStep() {
		int x = headX(), y = headY();
		waitFor("a step of the snake", () -> headX() != x || headY() != y);
	}

	/** Right after a step, puts the apple two cells ahead of a snake heading right. */
	static void placeAppleAhead() throws ReflectiveOperationException {
		waitForStep();
		// Written right after a step, so no tick falls between setting xApple and yApple.
		member("xApple").setInt(field, headX() + 2);
		member("yApple").setInt(field, headY());
	}

	static void assertAppleOffTheSnake() {
		for (int i = 0; i < get("snakeLength"); i++)
			assertFalse("apple on segment " + i, cells("xSnake")[i] == get("xApple")
					&& cells("ySnake")[i] == get("yApple"));
	}

	static java.lang.reflect.Field member(String name) throws NoSuchFieldException {
		java.lang.reflect.Field member = field.getClass().getDeclaredField(name);
		// The Field's members are read and written whatever their access.
		member.setAccessible(true);
		return member;
	}

	static Object value(String name) {
		try {
			return member(name).get(field);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int get(String name) {
		// Unboxes, so only int members can be read here; == on results compares values.
		return (Integer) value(name);
	}

	static int[] cells(String name) {
		return (int[]) value(name);
	}

	static int headX() {
		return cells("xSnake")[0];
	}

	static int headY() {
		return cells("ySnake")[0];
	}
}
