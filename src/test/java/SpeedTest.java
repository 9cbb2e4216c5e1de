/*
 * Checks that keys 1, 2 and 3 start games at SLOW, MEDIUM and FAST. Each game starts with five
 * segments in a row heading right. While a game is played, a speed key changes neither state nor
 * speed.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SpeedTest extends HostedGame {
	@Test
	public void keysOneTwoThreeStartSlowMediumFastOnlyWhenNoGameIsPlayed() throws Exception {
		int[] keys = {Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3};
		String[] speeds = {"SLOW", "MEDIUM", "FAST"};
		for (int i = 0; i < keys.length; i++) {
			startGame(keys[i]);
			assertEquals(get(speeds[i]), get("gameSpeed"));
			assertEquals(5, get("snakeLength"));
			assertEquals(get("KEY_RIGHT"), get("lastKey"));
			waitFor("five segments in a row on line 1, head on the right", () -> {
				for (int s = 0; s < 5; s++)
					if (cells("ySnake")[s] != 1 || cells("xSnake")[s] != headX() - s)
						return false;
				return headX() >= 5;
			});
			assertAppleOffTheSnake();

			// Presses the next speed key mid-game, which must be ignored.
			press(keys[(i + 1) % keys.length]);
			assertEquals(get("PLAY"), get("gameState"));
			assertEquals(get(speeds[i]), get("gameSpeed"));

			// Steering up from row 1 ends the game at the wall, so the next round can start a new
			// one.
			pressAction(Canvas.UP);
			waitForState("END");
		}
	}
}
