/*
 * Checks that before any key the Field stays in START, with the head at column 5, row 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends HostedGame {
	@Test
	public void hostShowsTheFieldOnTheSpeedMenuAndNothingMoves() throws Exception {
		assertEquals("Field", field.getClass().getName());
		assertEquals(get("START"), get("gameState"));
		Thread.sleep(3 * get("MEDIUM"));
		assertEquals(get("START"), get("gameState"));
		assertEquals(5, headX());
		assertEquals(1, headY());
	}
}
