/*
 * Checks that FIRE and the host's pauseApp both set gamePaused and freeze the head. FIRE alone
 * resumes, after which the snake steps again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends HostedGame {
	@Test
	public void fireOrTheHostsPauseAppHoldsTheSnakeAndFireResumes() throws Exception {
		startGame(Canvas.KEY_NUM1);
		pressAction(Canvas.FIRE);
		assertHeld();
		MIDletBridge.getMIDletAccess().pauseApp();
		assertHeld();
		pressAction(Canvas.FIRE);
		waitForStep();

		MIDletBridge.getMIDletAccess().pauseApp();
		assertHeld();
		pressAction(Canvas.FIRE);
		waitForStep();
	}

	private static void assertHeld() throws InterruptedException {
		assertTrue((Boolean) value("gamePaused"));
		// Sleeping one period first lets any step already due land before the head is sampled. The
		// next three periods then must show no movement.
		Thread.sleep(get("gameSpeed"));
		int x = headX(), y = headY();
		Thread.sleep(3 * get("gameSpeed"));
		assertEquals(x, headX());
		assertEquals(y, headY());
	}
}
