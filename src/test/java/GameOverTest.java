/*
 * Checks the two ways a game ends. Hitting the top wall keeps the points and a new game resets
 * them. Turning into its own body ends the game at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest extends HostedGame {
	@Test
	public void wallEndsTheGameWithThePointsKeptAndAKeyStartsAFreshOne() throws Exception {
		startGame(Canvas.KEY_NUM1);
		placeAppleAhead();
		// Games start with five segments, so six means one apple eaten.
		waitFor("the apple eaten", () -> get("snakeLength") == 6);
		int points = get("points");
		assertNotEquals(0, points);
		pressAction(Canvas.UP);
		waitForState("END");
		// Heading up from row 1, the game ends with the head on row 0.
		assertEquals(0, headY());
		assertEquals(points, get("points"));

		startGame(Canvas.KEY_NUM2);
		assertEquals(5, get("snakeLength"));
		assertEquals(0, get("points"));
	}

	@Test
	public void runningIntoItsOwnBodyEndsTheGame() throws Exception {
		startGame(Canvas.KEY_NUM1);
		pressAction(Canvas.DOWN);
		waitFor("a step down", () -> headY() == 2);
		pressAction(Canvas.LEFT);
		waitFor("a step left", () -> headX() == cells("xSnake")[1] - 1);
		// Going right on row 1, then down once and left once, puts a body segment directly above
		// the head, so UP runs into it.
		pressAction(Canvas.UP);
		waitForState("END");
		assertEquals("head stopped next to its body, off the wall", 2, headY());
	}
}
