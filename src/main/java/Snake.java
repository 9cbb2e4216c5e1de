/*
 * Runs the snake game as a MIDlet: startApp shows the Field canvas, and pauseApp pauses a running
 * game.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Snake extends MIDlet {
	private Field myGame = new Field();
	private Display myDisplay = Display.getDisplay(this);
	
	public void startApp() throws MIDletStateChangeException	{
		myDisplay.setCurrent(myGame);
	}

	public void pauseApp()	{
		// Checked first because pause() toggles, so it would resume an already paused game.
		if (!myGame.gamePaused)
			myGame.pause();
	}

	public void destroyApp(boolean unconditional)	{
	}
}
