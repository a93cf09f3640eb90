/*
 * Builds a walled 15 by 18 tile world with the player at its centre as enemies[0] and four
 * monsters, then steps turrets and repaints every 50 ms on its own thread until stop clears loop.
 * Keys 1 to 4 try a build where the player stands; direction keys turn the player and move it 8
 * pixels unless a wall blocks. State lives in static fields shared with Map, Turret and the tests.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Game extends Canvas implements Runnable
{
	public static Player player;
	public static Enemy hero;
	public static Enemy[] enemies;
	public static int enemyCount, difficulty, stage;
	static String message;
	private static int messageTime;
	private Thread loop;


	public static void showMessage(String text)
	{
		message = text;
		// Counted down once per paint, so the text stays up for 40 paints.
		messageTime = 40;
	}


	public Game()
	{
		// The world is the 240x283 view, walled along its edge.
		Map.columns = 15;
		Map.rows = 18;
		Map.tiles = new byte[15 * 18];
		// i is row * 15 + column, so i = 30 (row 2, column 0) is a wall.
		for (int i = 0;  i < 15 * 18;  i++)
			if (i < 15 || i >= 15 * 17 || i % 15 == 0 || i % 15 == 14) Map.tiles[i] = 1;
		player = new Player();
		// hero, player and enemies[0] are one object.
		hero = player;
		enemies = new Enemy[5];
		enemies[0] = player;
		player.x = 120;
		player.y = 141;
		player.radius = 6;
		player.stats = new int[] {1, 100, 12, 0, 0, 0, 100, 250, 0, 0, 50};
		for (enemyCount = 1;  enemyCount < 5;  enemyCount++)
		{
			Monster m = new Monster();
			m.kind = 1;
			m.x = 40 + enemyCount * 40;
			m.y = 80;
			m.radius = 6;
			m.stats[1] = 100;
			m.stats[3] = 2;
			enemies[enemyCount] = m;
		}
		difficulty = 1;
		stage = 1;
		Turret.allocate(20);
	}


	void start()
	{
		loop = new Thread(this);
		loop.start();
	}


	void stop()
	{
		Thread t = loop;
		loop = null;
		try
		{
			if (t != null) t.join();
		}
		catch (InterruptedException e)
		{
		}
	}


	public void run()
	{
		// A thread left over after stop or a restart sees loop changed and exits.
		while (loop == Thread.currentThread())
		{
			Turret.updateAll();
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
		}
	}


	protected void paint(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int i = 0;  i < Turret.turrets.length;  i++) Turret.turrets[i].draw(g, Map.originX, Map.originY);
		if (messageTime > 0)
		{
			messageTime--;
			g.setColor(0xffffff);
			g.drawString(message, getWidth() / 2, 4, Graphics.TOP | Graphics.HCENTER);
		}
	}


	protected void keyPressed(int key)
	{
		if (key >= KEY_NUM1 && key <= KEY_NUM4)
		{
			Turret.tryBuild(player.get(7), key - KEY_NUM1, player.get(0), player.x, player.y);
			return;
		}
		int a = getGameAction(key);
		int c = a == LEFT ? 0 : a == DOWN ? 1 : a == RIGHT ? 2 : a == UP ? 3 : -1;
		if (c < 0) return;
		player.cycle = c;
		int x = player.x + (c == 0 ? -8 : c == 2 ? 8 : 0),  y = player.y + (c == 3 ? -8 : c == 1 ? 8 : 0);
		// The player's whole square is tested at the new spot; a blocked step leaves x and y
		// unchanged.
		if (Map.isBlocked(x - player.radius, y - player.radius, x + player.radius, y + player.radius)) return;
		player.x = x;
		player.y = y;
	}
}
