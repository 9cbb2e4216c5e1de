/*
 * Checks on the hosted Field that eating an apple adds one segment, adds the snake's length to the
 * points and places the apple off the snake.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AppleTest extends HostedGame {
	@Test
	public void eatingGrowsTheSnakeAddsItsLengthToThePointsAndPlacesANewApple() throws Exception {
		startGame(Canvas.KEY_NUM1);
		placeAppleAhead();
		int length = get("snakeLength");
		int points = get("points");
		waitFor("the apple eaten", () -> get("snakeLength") == length + 1);
		// Points grow by the length before eating, so a five-segment snake adds five.
		assertEquals(points + length, get("points"));
		assertAppleOffTheSnake();
	}
}
