import java.util.Random;

public final class MathUtil
{
	private static Random random = new Random();


	public static int readShort(byte[] src, int i)
	{
		// The reverse of Turret.writeTo: high byte first, with its sign.
		return (short)(src[i] << 8 | src[i + 1] & 255);
	}


	public static int dist(int x0, int y0, int x1, int y1)
	{
		// squared distance
		return (x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0);
	}


	public static int length(int x0, int y0, int x1, int y1)
	{
		// The length of the line in whole units; callers divide by it, so it is never 0.
		return Math.max(1, (int)Math.sqrt(dist(x0, y0, x1, y1)));
	}


	public static boolean inside(int x, int y, int rx, int ry, int w, int h)
	{
		return x >= rx && y >= ry && x < rx + w && y < ry + h;
	}


	public static int clamp(int v, int lo, int hi)
	{
		return v < lo ? lo : v > hi ? hi : v;
	}


	public static int random(int lo, int hi)
	{
		// both ends included
		return lo + random.nextInt(hi - lo + 1);
	}
}
