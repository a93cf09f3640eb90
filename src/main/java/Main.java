/*
 * Creates the Game once, shows it and starts its loop thread on each startApp; pause and destroy
 * stop that thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Main extends MIDlet
{
	private Game game;


	protected void startApp()
	{
		if (game == null) game = new Game();
		Display.getDisplay(this).setCurrent(game);
		game.start();
	}


	protected void pauseApp()
	{
		game.stop();
	}


	protected void destroyApp(boolean unconditional)
	{
		game.stop();
	}
}
