import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sheets of 16 by 16 cells, loaded from /N.png by number: one animation a row, one step a column.
 */
public final class Sprites
{
	private static Image[] sheets = new Image[100];
	public static Image image = load(0);  // the turret's leash and strike


	private static Image load(int n)
	{
		if (sheets[n] == null)
			try
			{
				sheets[n] = Image.createImage("/" + n + ".png");
			}
			catch (IOException e)
			{
				throw new RuntimeException("sheet " + n + ": " + e);
			}
		return sheets[n];
	}


	public static boolean draw(Graphics g, int image, int frame, int step, int x, int y, int transform)
	{
		// True at the row's last step or past it.
		Image sheet = load(image);
		int steps = sheet.getWidth() >> 4;
		g.drawRegion(sheet, step % steps << 4, frame << 4, 16, 16, transform, x, y, Graphics.HCENTER | Graphics.VCENTER);
		return step >= steps - 1;
	}


	public static void drawFrame(Graphics g, int x, int y, int column, int row, Image sheet)
	{
		g.drawRegion(sheet, column << 4, row << 4, 16, 16, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}


	public static boolean collides(int image, int frame, int step, int x, int y, Enemy e)
	{
		// Every cell is 16 by 16, centred on (x, y).
		return x - 8 <= e.x + e.radius && e.x - e.radius < x + 8 && y - 8 <= e.y + e.radius && e.y - e.radius < y + 8;
	}


	public static boolean overlaps(int x, int y, int w, int h)
	{
		// the 240x283 view
		return x < 240 && y < 283 && x + w > 0 && y + h > 0;
	}
}
