public final class Monster extends Enemy
{
	public void trigger()
	{
		// set off by a bomb
		stats[1] = 0;
	}
}
