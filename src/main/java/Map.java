/**
 * Tells whether a pixel box touches a wall tile or lies off the grid.
 */
public final class Map
{
	public static int originX, originY;
	public static int columns, rows;
	public static byte[] tiles;  // 16 by 16 each, 1 is a wall


	public static boolean isBlocked(int x0, int y0, int x1, int y1)
	{
		// The >> 4 turns pixels into 16-pixel tile indices.
		for (int ty = y0 >> 4;  ty <= y1 >> 4;  ty++)
			for (int tx = x0 >> 4;  tx <= x1 >> 4;  tx++)
				if (tx < 0 || ty < 0 || tx >= columns || ty >= rows || tiles[ty * columns + tx] != 0) return true;
		return false;
	}
}
