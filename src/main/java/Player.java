/**
 * The player is also the hero, the Enemy of kind 0 where it stands. Stats: 0 level, 1 hit points,
 * 2 attack, 4, 5, 8 and 9 spent on builds of that type, 6 power, 7 build slots, 10 skill.
 */
public final class Player extends Enemy
{
	public int cycle;  // facing: 0 left, 1 down, 2 right, 3 up


	public int get(int i)
	{
		return stats[i];
	}


	public void add(int i, int n)
	{
		stats[i] += n;
	}


	public void spend(int i)
	{
		stats[i]--;
	}
}
