public class Enemy
{
	public int x, y, code, flag, radius;
	int kind;  // 0 the hero's side, 1 the monsters' side, 3 neither
	int[] stats = new int[11];  // 1 hit points, 3 defence


	public int getKind()
	{
		return kind;
	}


	public int getStat(int i)
	{
		return stats[i];
	}


	public void damage(int n)
	{
		stats[1] += n;
	}
}
