/*
 * Checks that each of the four turns is taken, and that pressing the opposite direction of the
 * current heading leaves lastKey unchanged.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SteeringTest extends HostedGame {
	@Test
	public void gameActionsTurnTheSnakeButNotBackOntoItsNeck() throws Exception {
		startGame(Canvas.KEY_NUM1);
		turnBackRefused(Canvas.LEFT, "KEY_RIGHT");

		pressAction(Canvas.DOWN);
		// Waiting for row 4 lets the snake's body trail straight above the head before UP is
		// tried.
		waitFor("three steps down", () -> headY() >= 4);
		turnBackRefused(Canvas.UP, "KEY_DOWN");

		pressAction(Canvas.LEFT);
		waitFor("a step left", () -> headX() == cells("xSnake")[1] - 1);
		turnBackRefused(Canvas.RIGHT, "KEY_LEFT");

		pressAction(Canvas.UP);
		waitFor("a step up", () -> headY() == cells("ySnake")[1] - 1);
		turnBackRefused(Canvas.DOWN, "KEY_UP");
	}

	/**
	 * Presses the reversing action and expects lastKey to still hold the current heading.
	 */
	private static void turnBackRefused(int gameAction, String heading) throws InterruptedException {
		pressAction(gameAction);
		assertEquals(get(heading), get("lastKey"));
	}
}
