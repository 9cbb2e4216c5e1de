import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that holds the whole game: a background thread moves the snake once per tick, key events
 * only set direction, pause or start, and paint draws only what changed.
 */
public class Field extends Canvas implements Runnable{
	//Richtungs- und Koordinatenkonstanten
	private final int KEY_LEFT = 0;
	private final int KEY_RIGHT = 1;
	private final int KEY_UP = 2;
	private final int KEY_DOWN = 3;
	private final int X = 0;
	private final int Y = 1;
	
	//Spielstatus
	private final int START = 0;
	private final int PLAY = 1;
	private final int END = 2;
	
	//Geschwindigkeitskonstanten
	private final int SLOW = 500;
	private final int MEDIUM = 250;
	private final int FAST = 150;
	//Thread
	private Thread thread = new Thread(this);
	//Zufall
	private Random random = new Random(new Date().getTime());
	//Die zuletzt aktive Taste
	private int lastKey = KEY_RIGHT;
	//Größe eines Kästchens
	private int gridSize = 8;
	//Länge der Schlange
	private int snakeLength = 5;
	//Spielstatus
	private int gameState = START;
	//Spielgeschwindigkeit
	private int gameSpeed = MEDIUM;
	//Punktestand
	private int points;	
	//Apfelposition
	private int xApple;
	private int yApple;
	//Array zum Speichern der Segmnetpositionen der Schlange
	private int[] xSnake;
	private int[] ySnake;
	//Anzahl Kästchen im Spielfeld
	private int xSize;
	private int ySize;
	//Koordinaten der oberen linken Ecke des Spielfeldes
	private int xLeft;
	private int yLeft;
	//Letztes Element der Schlange
	private int xRemove;
	private int yRemove;
	//Malvorgang
	private boolean paintField = false;
	private boolean paintApple = false;
	private boolean paintBackground = true;
	//Pause
	protected boolean gamePaused = false;

	public Field() {
		//Berechnet Breite und Höhe des Spielfeldes
		xSize = (getWidth()-1) / gridSize;
		ySize = (getHeight()-1) / gridSize;
		//Berechnet die Koordinaten der oberen, linken Ecke um das Spielfeld mittig darzustellen
		xLeft = (getWidth()-1 - xSize*gridSize) / 2;
		yLeft = (getHeight()-1 - ySize*gridSize) / 2;
		//Spielinitialisierung
		resetGame();
		//Startet den Thread
		thread.start();	
	}
	
	//Prüft ob das Spiel gestartet ist, wenn ja, wird es pausiert bzw. fortgesetzt
	protected void pause() {
	 if (gameState == PLAY)
			gamePaused = !gamePaused;
	}
	
	//Setzt den Spielstatus in den Ursprungszustand zurück
	private void resetGame(){
		lastKey = KEY_RIGHT;
		points = 0;
		snakeLength = 5;
		xRemove = yRemove = 0;
		// One slot per cell, so the shift in run() can write index snakeLength while the snake is
		// shorter than the grid.
		xSnake = new int[xSize*ySize];
		ySnake = new int[ySize*xSize];
		for (int i = 0; i<snakeLength; i++)	{	//Setzt Spielfigur an den Startpunkt (5,1)
			// Head at index 0 in column 5, body trailing left to column 1, which fits the start
			// direction KEY_RIGHT.
			xSnake[i] = 5 - i;
			ySnake[i] = 1;
		}
		//Setzt Apfel auf zufällige Position
		randomizeApple();
	}
	
	//Bestimmt zufällig eine neue Apfelposition
	private void randomizeApple() {
		boolean validApple = false;
		
		while (!validApple) {
			validApple = true;
			for (int i=0; i<2; i++) {
				//Wählt zufällig eine x- bzw. y-Position
				int number = random.nextInt();
				//Bildet den Absolutbetrag
				number = Math.abs(number);			
				//Der Betrag von MIN_VALUE bleibt negativ, daher wird der Wert auf MAX_VALUE gesetzt
				if (number == Integer.MIN_VALUE)
					number = Integer.MAX_VALUE;	

				//Ordnet die Zufallszahl einer x- bzw. y-Koordinate zu und passt diese im Feld ein
				switch (i) {
				case X:
					// number is not negative here, so the remainder is always a column from 0 to
					// xSize-1.
					xApple = number % xSize;
					break;
				case Y:
					yApple = number % ySize;
					break;
				}
			}
			
			//Prüft ob die neue Apfelposition mit einem Segment der Schlage übereinstimmt
			for (int i=0; i<snakeLength; i++)
				if (xSnake[i] == xApple && ySnake[i] == yApple)
					validApple = false;			
		}
	}
	
	public void keyPressed(int keyCode)
	{
		// Comparing with index 1, the neck, keeps the snake from turning straight back into
		// itself.
		switch (getGameAction(keyCode)) {
			case UP:
				if (gameState == PLAY)
					if (!gamePaused)
						if (ySnake[0] -1 != ySnake[1])
							lastKey = KEY_UP;
				break;
			case DOWN:
				if (gameState == PLAY) //Prüfen ob Spiel gestartet ist
					if (!gamePaused) { //Prüft ob Spiel pausiert ist
						if (ySnake[0] + 1 != ySnake[1]) //Prüfe ob die Richtung nicht direkt geändert wird
							lastKey = KEY_DOWN; //Speichert neuen Wert
					}
				break;
			case LEFT:
				if (gameState == PLAY) //Prüfen ob Spiel gestartet ist
					if (!gamePaused) { //Prüft ob Spiel pausiert ist
						if (xSnake[0] - 1 != xSnake[1]) //Prüfe ob die Richtung nicht direkt geändert wird
							lastKey = KEY_LEFT; //Speichert neuen Wert
						break;
					}
			case RIGHT:
				if (gameState == PLAY)
					if (!gamePaused)
						if (xSnake[0] +1 != xSnake[1])
							lastKey = KEY_RIGHT;
					break;
			case FIRE: //Pausetaste
						if (gameState == PLAY)	
							pause();
						break;	
		}	
		//Startet ein neues Spiel
				switch (keyCode) {
					case KEY_NUM1:
					case KEY_NUM2:
					case KEY_NUM3:
							if (gameState != PLAY) {
								switch (keyCode) {
								case KEY_NUM1: gameSpeed = SLOW; break;
								case KEY_NUM2: gameSpeed = MEDIUM; break;
								case KEY_NUM3: gameSpeed = FAST; break;
								}								
								gameState = PLAY;
								resetGame();
								// Forces a full redraw of board and apple, since paint otherwise
								// only touches changed cells.
								paintField = true;
								paintApple = true;
								repaint();
							}
							break;
				}
	}

	public void run() {
		// The loop never exits and ticks in every state; the snake only moves while gameState is
		// PLAY.
		while (true) {
			//Positionsveränderung der Schlange
			int xManipulate = 0;
			int yManipulate = 0;
				//Wenn das Spiel nicht pausiert ist
				if (!gamePaused) {
					//Bestimmt die Veränderung der Kopfposition in Abhängigkeit der letzten Taste bzw. Spielrichtung
					switch (lastKey) {
					case KEY_LEFT:
						//Wenn der Kopf der Schlange an dem linken Spielfeldrand angekommen ist
						if(xSnake[0] - 1 < 0 ) {
							// The head stays in place because the move below is skipped once the
							// state is END.
							gameState = END;
							paintBackground = true;
						}
						xManipulate--;
						break;
					case KEY_RIGHT:
						//Wenn der Kopf der Schlange an dem rechten Spielfeldrand angekommen ist
						if(xSnake[0] + 1 > xSize - 1) {
							gameState = END;
							paintBackground = true;
						}
						xManipulate++;
						break;
					case KEY_UP:
						//Wenn der Kopf der Schlange an dem oberen Spielfeldrand angekommen ist
						if(ySnake[0] - 1 < 0 ) {
							gameState = END;
							paintBackground = true;
						}
						yManipulate--;
						break;
					case KEY_DOWN:
						//Wenn der Kopf der Schlange an dem unteren Spielfeldrand angekommen ist
						if(ySnake[0] + 1 > ySize - 1) {
							gameState = END;
							paintBackground = true;
						}
						yManipulate++;
						break;
					}
					
					//Wenn der Kopf der Schlange mit einem ihrer eigenen Segmente zusammenstößt
					for (int i=0; i<snakeLength; i++) {
						if ((xSnake[0] + xManipulate == xSnake[i]) && (ySnake[0] + yManipulate == ySnake[i])) {
							gameState = END;
							paintBackground = true;							
							break;
						}
					}
				
					if (gameState == PLAY) {				
						//Speichert die aktuelle Position des Schwanzes für das Löschen dieses Segmentes
						xRemove = xSnake[snakeLength-1];
						yRemove = ySnake[snakeLength-1];
						
						//Berechnet die neue aktuelle Position der Schlange
						for (int i=snakeLength; i>0; i--) {
							xSnake[i] = xSnake[i-1];
							ySnake[i] = ySnake[i-1];
						}
						//Bewegt den Kopf um die Positionsveränderung
						xSnake[0] += xManipulate;
						ySnake[0] += yManipulate;
								
						//Wenn die Schlange einen Apfel berührt
						if (xSnake[0] == xApple && ySnake[0] == yApple) {
							//Fügt dem Schwanz ein Segment hinzu
							xSnake[snakeLength] = xSnake[snakeLength-1];
							ySnake[snakeLength] = ySnake[snakeLength-1];
							paintApple = true;
							//Add points
							points+= snakeLength;
							//Erhöht Schlangenlänge
							snakeLength++;
							//Setzt einen neuen Apfel im Feld
							randomizeApple();
						}	
					}
				}
			//Malen
			repaint();
						
			//Pause
			try {
				// Tick length in milliseconds; SLOW moves the snake twice a second.
				Thread.sleep(gameSpeed);
			} catch(Exception expt){}
		}
		
	}

	public void paint(Graphics graphic)
	{
		//Falls das Spiefeld Neugemalt werden muss
		if (paintField) {
			//Hintergrund
			graphic.setColor(103, 156, 222);
			graphic.fillRect(0, 0, getWidth(), getHeight());
			graphic.setColor(255, 255, 255);
			graphic.fillRect(xLeft, yLeft, xSize*gridSize, ySize*gridSize);
			//Gitterlinien
			graphic.setColor(223, 223, 223);
			for (int i=0; i<xSize+1; i++)
				graphic.fillRect(xLeft + i*gridSize, yLeft, 1, ySize*gridSize + 1);
			for (int i=0; i<ySize+1; i++)
				graphic.fillRect(xLeft, yLeft + i*gridSize, xSize*gridSize+1, 1);
			//Spielfeldrand
			graphic.setColor(80, 127, 184);
			graphic.drawRect(xLeft, yLeft, xSize*gridSize, ySize*gridSize);
			//Schlange			
			graphic.setColor(103, 156, 222);
			// Starts at 1 because the head is drawn in its own color by the PLAY case below.
			for (int i=1; i<snakeLength; i++)
				graphic.fillRect(xLeft + xSnake[i]*gridSize +1, yLeft + ySnake[i]*gridSize +1, gridSize-1, gridSize-1);
			paintField = false;
		} else {
			if (paintBackground) {				
				//Hintergrund
				graphic.setColor(80, 127, 184);
				// Leaves a 15-pixel white strip at the bottom, where the END case prints the
				// score.
				graphic.fillRect(0, 0, getWidth(), getHeight()-15);
				graphic.setColor(255, 255, 255);
				graphic.fillRect(0, getHeight()-15, getWidth(), 15);
				paintBackground = false;
			}
		}
		
		switch (gameState) {
		case START:
			//Textfarbe
			graphic.setColor(255, 255, 255);
			
			//Malt den Text
			graphic.drawString("Press", 5, 2, Graphics.TOP | Graphics.LEFT);
			graphic.drawString("1 | Slow", 8, 19, Graphics.TOP | Graphics.LEFT);
			graphic.drawString("2 | Medium", 8, 31, Graphics.TOP | Graphics.LEFT);
			graphic.drawString("3 | Fast", 8, 43, Graphics.TOP | Graphics.LEFT);
			break;
		case PLAY:
			//Bewegt die Schlange
			//Schwanz löschen
			graphic.setColor(255, 255, 255);
			// Cells are inset by one pixel and drawn gridSize-1 wide so the grid lines stay
			// visible; cell (2,3) with gridSize 8 starts at xLeft+17, yLeft+25.
			graphic.fillRect(xLeft + xRemove*gridSize +1, yLeft + yRemove*gridSize +1, gridSize-1, gridSize-1);
			//Wenn ein neuer Apfel hinzugekommen ist, wird er gemalt
			if (paintApple) {				
				graphic.setColor(93, 187, 95);
				graphic.fillRect(xLeft + xApple*gridSize +1, yLeft + yApple*gridSize +1, gridSize-1, gridSize-1);
				paintApple = false;
			}
			//Übermalt den alten Kopf in Körperfarbe
			graphic.setColor(103, 156, 222);
			graphic.fillRect(xLeft + xSnake[1]*gridSize +1, yLeft + ySnake[1]*gridSize +1, gridSize-1, gridSize-1);
			//Malt das letzte Segment
			graphic.fillRect(xLeft + xSnake[snakeLength-1]*gridSize +1, yLeft + ySnake[snakeLength-1]*gridSize +1, gridSize-1, gridSize-1);						
			//Malt den neuen Kopf
			graphic.setColor(80, 127, 184);
			graphic.fillRect(xLeft + xSnake[0]*gridSize +1, yLeft + ySnake[0]*gridSize +1, gridSize-1, gridSize-1);
			break;
		case END:
			//Textfarbe
			graphic.setColor(255, 255, 255);
			
			//Setzt Text
			graphic.drawString("Press", 5, 2, Graphics.TOP | Graphics.LEFT);
			graphic.drawString("1 | Slow", 8, 19, Graphics.TOP | Graphics.LEFT);
			graphic.drawString("2 | Medium", 8, 31, Graphics.TOP | Graphics.LEFT);
			graphic.drawString("3 | Fast", 8, 43, Graphics.TOP | Graphics.LEFT);
			//Fügt Punktestand hinzu
			graphic.setColor(0, 0, 0);
			graphic.drawString(Integer.toString(points), getWidth()/2, getHeight()-15, Graphics.TOP | Graphics.HCENTER);
			break;
		}
	}
}
