/*
 * Keeps a fixed pool of slots holding built turrets, bombs, boosts and mines, plus bullets,
 * impacts and effects; the type code in state[0] picks each slot's behaviour, and -1 marks a free
 * slot. allocate must run first: it fills the pool and makes slot 0 the selected slot, which
 * tryBuild builds into and which the spawn methods never take. Each tick updateAll runs every
 * slot's logic and re-sorts the pool by depth. draw both paints a slot and advances its frame and
 * step counters, so animation and travel stop while Game.stage is above 3. save and load move the
 * pool as a byte block whose size totalSize gives.
 */
import javax.microedition.lcdui.Graphics;

public final class Turret
{
	/**
	 * Pool order changes on every updateAll, so an index is not stable from one tick to the next.
	 */
	public static Turret[] turrets;
	/**
	 * Slot that tryBuild builds into; findFreeSlot and releaseAll skip it.
	 */
	public static Turret selected;
	/**
	 * Counts spawnEffect, spawnShot and spawnBeam calls that found a slot; spawnFlash does not add
	 * to it.
	 */
	public static int shotCount;

	/**
	 * 0 for the first slot made by allocate and 1 for the rest; it sets the state length, and hit
	 * tests skip enemies whose getKind() equals it.
	 */
	private byte kind;
	/**
	 * state[0] is the type code; the other entries mean what build, setState or setShotState
	 * assigned for that type.
	 */
	public int[] state;


	/**
	 * Frees every slot except the selected one; does nothing before allocate.
	 */
	public static void releaseAll()
	{
		if (turrets == null) return;
		for (int i = 0;  i < turrets.length;  i++)
			if (turrets[i] != selected) turrets[i].state[0] = -1;
	}


	/**
	 * A boost is the only occupied state, besides a mine, in which build accepts a new object, and
	 * then only a type-4 turret.
	 */
	public static boolean isBoostSelected()
	{
		return selected != null && selected.state[0] == 8;
	}


	/**
	 * build sets state[6] to 0, so a freshly built mine counts as ready at once.
	 */
	public static boolean isSelectedReady()
	{
		return selected != null && selected.state[0] == 9 && selected.state[6] == 0;
	}


	public static boolean isSelectedMine()
	{
		return selected != null && selected.state[0] == 9;
	}


	/**
	 * n must be at least 1, because slot 0 is created and selected without a check; every slot
	 * starts free.
	 */
	public static void allocate(int n)
	{
		turrets = new Turret[n];
		turrets[0] = new Turret(0);
		selected = turrets[0];
		for (int i = 1;  i < n;  i++) turrets[i] = new Turret(1);
	}


	public static void reset()
	{
		turrets = null;
		selected = null;
		shotCount = 0;
	}


	/**
	 * Needs a selected slot, so allocate, or a load that restored one, must have run first.
	 */
	public static boolean tryBuild(int slots, int kind, int level, int x, int y)
	{
		return selected.build(slots, kind, level, x, y);
	}


	/**
	 * Returns the lowest free index other than the selected slot, or -1 when none is free, in
	 * which case the spawn methods drop the request.
	 */
	private static int findFreeSlot()
	{
		for (int i = 0;  i < turrets.length;  i++)
			if (turrets[i] != selected && turrets[i].state[0] == -1) return i;
		return -1;
	}


	public static void spawnEffect(int image, int frame, int duration, int x, int y)
	{
		int slot = findFreeSlot();
		if (slot >= 0)
		{
			shotCount++;
			turrets[slot].setState(image, frame, duration, x, y, 11);
		}
	}


	/**
	 * Maps the vector from (x0, y0) to (x, y) to one of eight codes: 0 for x<0, 2 for y>0, 4 for
	 * x>0 and 6 for y<0 along the axes, with 1, 3, 5 and 7 for the diagonals between them.
	 */
	private static int getDirection(int x0, int y0, int x, int y)
	{
		x -= x0;  y -= y0;
		if (x == 0) return y < 0 ? 6 : 2;
		if (y == 0) return x < 0 ? 0 : 4;
		int adx = Math.abs(x),  ady = Math.abs(y);
		// 4142 and 24142 are tan 22.5° and tan 67.5° at this scale of 10000, so each code covers
		// 45°. Example: dx 10, dy -10 gives 10000, between both, so 5; dx -10, dy 3 gives 3000, so
		// 0.
		int tan = ady * 10000 / adx;
		if (tan < 4142) return x < 0 ? 0 : 4;
		if (tan > 24142) return y < 0 ? 6 : 2;
		return x < 0 ? (y < 0 ? 7 : 1) : (y < 0 ? 5 : 3);
	}


	/**
	 * A type-1 bullet at speed 4 whose sprite frame is offset by its direction; frame + 8 is
	 * stored as the impact frame it turns into on a hit.
	 */
	public static boolean spawnShot(int image, int frame, int damage, int x0, int y0, int x, int y)
	{
		int slot = findFreeSlot();
		if (slot >= 0)
		{
			shotCount++;
			turrets[slot].setShotState(image, frame + getDirection(x0, y0, x, y), frame + 8,
									   damage, x0, y0, x, y, 1, 4);
			return true;
		}
		return false;
	}


	/**
	 * Like spawnShot, but with no direction offset, frame + 1 as the impact frame and a type code
	 * chosen by the caller.
	 */
	public static boolean spawnBeam(int image, int frame, int damage, int x0, int y0, int x, int y, int type)
	{
		int slot = findFreeSlot();
		if (slot >= 0)
		{
			shotCount++;
			turrets[slot].setShotState(image, frame, frame + 1, damage, x0, y0, x, y, type, 4);
			return true;
		}
		return false;
	}


	/**
	 * For an impact, state[6] is the damage dealt on each update, so timeout serves as that
	 * damage.
	 */
	public static boolean spawnFlash(int image, int frame, int timeout, int x, int y)
	{
		int slot = findFreeSlot();
		if (slot >= 0)
		{
			turrets[slot].setState(image, frame, Math.max(timeout, 1), x, y, 0);
			return true;
		}
		return false;
	}


	public static void updateAll()
	{
		if (turrets == null) return;

		int n = turrets.length;
		// Updating before sorting makes the sort use this tick's positions; selected is held by
		// reference, so the swaps keep it.
		for (int i = 0;  i < n;  i++) turrets[i].update();

		// bubble sort (move things in the background where they are smaller on y)
		for (int i = 0;  i < n;  i++)
			for (int j = n - 1;  j > i;  j--)
				if (turrets[j].getSortKey() < turrets[j - 1].getSortKey())
				{
					Turret t = turrets[j];
					turrets[j] = turrets[j - 1];
					turrets[j - 1] = t;
				}
	}


	public static int totalSize()
	{
		// 2 covers the count byte and the selected-index byte; each slot adds 1 plus 2 per state
		// entry, 25 for kind 0 and 29 for kind 1.
		int n = 2;
		if (turrets != null)
			for (int i = 0;  i < turrets.length;  i++)
				n += turrets[i].getSerializedSize();
		return n;
	}


	/**
	 * Layout is a count byte, the bytes of each slot, then the selected index or -1; dst needs
	 * totalSize() bytes from si, and the index past the data is returned.
	 */
	public static int save(int si, byte[] dst)
	{
		int selIdx = -1;
		if (turrets == null) dst[si++] = 0;
		else
		{
			// load reads this count back as a signed byte, so the pool size must stay within 127.
			dst[si++] = (byte)turrets.length;
			for (int i = 0;  i < turrets.length;  i++)
			{
				si = turrets[i].writeTo(si, dst);
				if (turrets[i] == selected) selIdx = i;
			}
		}
		dst[si++] = (byte)selIdx;
		return si;
	}


	/**
	 * Each slot's length follows from its kind byte, so kind 0 and kind 1 slots load correctly in
	 * whatever order the sorting left them.
	 */
	public static int load(int si, byte[] src)
	{
		byte n = src[si++];
		if (n > 0) turrets = new Turret[n];
		for (int i = 0;  i < n;  i++)
		{
			turrets[i] = new Turret(si, src);
			si += turrets[i].getSerializedSize();
		}
		byte selIdx = src[si++];
		if (selIdx >= 0) selected = turrets[selIdx];
		return si;
	}


	/**
	 * Column 1 is read unsigned, so (byte)200, stored as -56, comes back as 200; build refuses a
	 * kind when slots is below it.
	 */
	public static int getRange(int kind)
	{
		return turretTable[kind][1] & 255;
	}


	/**
	 * One row per kind: column 0 is the type code build assigns, 1 the unsigned value getRange
	 * reads, 5 the image, 6 a frame, speed or duration factor, and 7 a per-type extra. The boost
	 * row lacks column 7, which build reads only for types 4, 5 and 9.
	 */
	private static byte[][] turretTable = {
		{   4, (byte)200,  20,     5,     2,       52,       0,     40},
		{   5,        50,  20,     5,     5,       53,      10,      4},
		{   8, (byte)250,  10,     5,     5,       90,       8},  // type 8 is a boost
		{   9,        16,  50,     5,     5,       53,      10,     20}
	};


	private Turret(int kind)
	{
		setKind(kind);
		state[0] = -1;  // -1 marks an unused slot
	}


	/**
	 * Reads the kind byte, then two bytes per state entry through MathUtil.readShort, mirroring
	 * writeTo.
	 */
	private Turret(int si, byte[] src)
	{
		setKind(src[si++]);
		for (int i = 0;  i < state.length;  i++)
		{
			state[i] = MathUtil.readShort(src, si);
			si += 2;
		}
	}


	/**
	 * Each entry is written as its low 16 bits, high byte first, so only values within 16 bits
	 * come back after a save and load.
	 */
	private int writeTo(int di, byte[] dst)
	{
		dst[di++] = kind;
		for (int i = 0;  i < state.length;  i++)
		{
			int n = state[i];
			dst[di++] = (byte)(n >> 8);
			dst[di++] = (byte)n;
		}
		return di;
	}


	private int getSerializedSize()
	{
		return 1 + state.length * 2;
	}


	private void setKind(int k)
	{
		kind = (byte)k;
		state = new int[kind == 0 ? 12 : 14];
	}


	private boolean build(int slots, int kind, int level, int x, int y)
	{
		// can only build in non-building mode or if selected on boost, and if we have enough slots for the kind
		if (state[0] != -1 && state[0] != 9 && (state[0] != 8 || turretTable[kind][0] != 4) ||
			slots < getRange(kind)) return false;
		// With player stat 0 at 50, cost is 20 + 150 / 10 = 35. Stat 6 is checked on every
		// difficulty but reduced only when difficulty is not 0.
		int cost = 20 + Game.player.get(0) * 3 / 10;
		if (cost > Game.player.get(6))
		{
			Game.showMessage(Texts.messages[56]);
			return false;
		}
		if (Game.difficulty != 0) Game.player.add(6, -cost);
		Game.player.spend(turretTable[kind][0]);
		// state[0] still holds the old type here, and the turret case reads it to double its bonus
		// over a boost; the new type is stored only after the switch.
		switch (turretTable[kind][0])
		{
			case 4:  // turret
				state[1] = x;
				state[2] = y;
				state[3] = turretTable[kind][5];
				state[4] = turretTable[kind][6];
				state[5] = 0;
				// Bonus added to each strike: with stat 10 at 20 and level 2, 10 + 120 / 100 + 20
				// = 31, or 62 over a boost.
				state[6] = 10 + Game.player.get(10) * 3 * level / 100 + level * 10;
				if (state[0] == 8) state[6] *= 2;
				state[7] = turretTable[kind][7] & 255;
				// A strike frame of 8 makes the first update pick a target instead of striking.
				state[8] = 8;
				state[11] = 0;
				break;
			case 5:  // bomb
				state[1] = x;
				state[2] = y;
				state[3] = turretTable[kind][5];
				state[4] = turretTable[kind][6];
				// A negative step acts as a delay: update ignores the bomb while state[5] is below
				// 0, and draw raises it each frame.
				state[5] = -12;
				state[6] = x;
				state[7] = y;
				// player.cycle gives the first heading: 0 gives (-30, 0), 2 gives (30, 0), 1 gives
				// (0, 30) and 3 gives (0, -30).
				state[8] = (Game.player.cycle % 2 == 0 ? (Game.player.cycle == 0 ? -30 : 30) : 0);
				state[9] = (Game.player.cycle % 2 == 1 ? (Game.player.cycle == 3 ? -30 : 30) : 0);
				state[10] = MathUtil.length(x, y, x + 30, y + 30);
				// Number of retargets advanceTarget allows before it frees the bomb.
				state[11] = turretTable[kind][7];
				break;
			case 8:  // boost
				state[1] = 0;
				// The boost frees itself after this count plus one updates, 161 for the table row.
				state[2] = 20 * turretTable[kind][6];
				break;
			case 9:  // mine
				state[1] = x;
				state[2] = y;
				state[3] = turretTable[kind][5];
				state[4] = 0;
				state[5] = 20 * turretTable[kind][6];
				state[6] = 0;
				state[7] = turretTable[kind][7];
				break;
		}
		state[0] = turretTable[kind][0];
		return true;
	}


	private boolean findTarget()
	{
		// scout for the nearest enemy and point to it; used for bombs
		int dist = 300000,  target = -1;
		for (int i = 0;  i < Game.enemyCount;  i++)
		{
			if (Game.enemies[i].getKind() == 3 || Game.enemies[i].code == 104 || Game.enemies[i].getKind() == kind ||
				!MathUtil.inside(Game.enemies[i].x - Map.originX, Game.enemies[i].y - Map.originY,
								 0, 0, 240, 283) ||
				Game.enemies[i].getStat(1) <= 0) continue;
			int r = MathUtil.dist(state[1], state[2], Game.enemies[i].x, Game.enemies[i].y);
			// r above 400 skips enemies already close, on the same distance scale as the 81 in
			// update.
			if (r < dist && r > 400)
			{
				dist = r;
				target = i;
			}
		}
		if (target >= 0)
		{
			// Restarts travel from the current spot: the position is origin (state[6], state[7])
			// plus state[5] steps times speed state[4] along (state[8], state[9]), divided by
			// state[10].
			state[5] = 0;
			state[6] = state[1];
			state[7] = state[2];
			state[8] = Game.enemies[target].x - state[1];
			state[9] = Game.enemies[target].y - state[2];
			state[10] = MathUtil.length(state[1], state[2], Game.enemies[target].x, Game.enemies[target].y);
			return true;
		}
		return false;
	}


	private void advanceTarget()
	{
		// bluntly move current target; check bounds and re-assign target
		state[11]--;
		if (state[11] == 0)
		{
			state[0] = -1;
			return;
		}
		// Pulls the bomb back inside the 240 by 283 view, so the new path starts there.
		state[1] = MathUtil.clamp(state[1], Map.originX, Map.originX + 240);
		state[2] = MathUtil.clamp(state[2], Map.originY, Map.originY + 283);
		if (!findTarget()) state[0] = -1;
	}


	private void setState(int image, int frame, int timeout, int x, int y, int type)
	{
		state[0] = type;
		state[1] = x;
		state[2] = y;
		state[3] = image;
		state[4] = frame;
		state[5] = 0;
		state[6] = Math.max(1, timeout);
	}


	/**
	 * state[9] counts steps and is raised in draw; the position is the origin plus state[9] *
	 * speed * delta / state[12]. With delta (30, 40), length 50, speed 4 and 5 steps, x moves 12
	 * and y 16.
	 */
	private void setShotState(int image, int frame, int frame2, int damage,
							  int x0, int y0, int x, int y, int type, int speed)
	{
		state[0] = type;
		state[1] = x0;
		state[2] = y0;
		state[3] = image;
		state[4] = frame;
		state[5] = frame2;
		state[6] = speed;
		state[7] = x0;
		state[8] = y0;
		state[9] = 0;
		state[10] = x - x0;
		state[11] = y - y0;
		state[12] = MathUtil.length(x0, y0, x, y);
		state[13] = Math.max(1, damage);
	}


	private void update()
	{
		if (state[0] == -1) return;
		if (state[0] == 0 && state[6] > 0)  // impact damages what the sprite touches
		{
			// This damage repeats on every update until draw sees the animation finish.
			for (int i = 0;  i < Game.enemyCount;  i++)
			{
				if (Game.enemies[i].getKind() == 3 || Game.enemies[i].flag == 2 ||
					Game.enemies[i].getKind() == kind) continue;
				if (Sprites.collides(state[3], state[4], state[5], state[1], state[2], Game.enemies[i]))
					Game.enemies[i].damage(-state[6]);
			}
			return;
		}
		if (state[0] == 9)  // mine
		{
			// state[4] counts up to the lifetime in state[5]; any positive state[6] counts down to
			// 0, which isSelectedReady waits for.
			if (state[4]++ == state[5]) state[0] = -1;
			else if (state[6] > 0) state[6]--;
			else return;
		}
		else if (state[0] == 8)  // turret boost
		{
			// The test runs before the increment, so the boost lasts state[2] + 1 updates.
			if (state[1]++ != state[2]) return;
			state[0] = -1;
		}
		else if (state[0] == 4)  // turret
		{
			// The turret ends only between strikes, once 50 frames have been drawn.
			if (state[5] >= 50 && state[8] > 7) state[0] = -1;
			for (int i = 0;  i < Game.enemyCount;  i++)
			{
				// Frames 2 and 3 of the strike cycle damage everything within 9 of the aim point
				// (81 is 9 squared).
				if (state[8] > 1 && state[8] < 4)
				{
					// For state[6] = 31, player stat 2 at 12 and enemy stat 3 at 5, the hit deals
					// 7 + 31 = 38, and it repeats on each update during frames 2 and 3.
					if (Game.enemies[i].getKind() != 3 && Game.enemies[i].flag != 2 &&
						Game.enemies[i].getKind() != kind &&
						MathUtil.dist(state[9], state[10], Game.enemies[i].x, Game.enemies[i].y) < 81)
						Game.enemies[i].damage(-(Math.max(1, Game.player.get(2) - Game.enemies[i].getStat(3)) +
							state[6]));
				}
				else if (state[8] > 7)
				{
					// scout for the next available victim starting from the last one
					int t = (i + state[11]) % Game.enemyCount;
					if (Game.enemies[t].getKind() == 3 || Game.enemies[t].getKind() == kind) continue;
					state[9] = Game.enemies[t].x;
					state[10] = Game.enemies[t].y;
					state[8] = 0;
					state[11] = (t + 1) % Game.enemyCount;
					return;
				}
			}
			if (state[8] > 7)
			{
				// no victim found: aim next to the player
				state[8] = 0;
				state[9] = Game.player.x + MathUtil.random(10, 20);
				state[10] = Game.player.y + MathUtil.random(10, 20);
			}
		}
		else if (state[0] == 5)  // bomb
		{
			// Still in its launch delay.
			if (state[5] < 0) return;
			for (int i = 0;  i < Game.enemyCount;  i++)
				if (Game.enemies[i] == Game.hero || Game.enemies[i].getKind() == 3 ||
					Game.enemies[i].code == 104 || Game.enemies[i].getKind() == kind ||
					!hits(state[1], state[2], Game.enemies[i])) continue;
				else if (Game.enemies[i].getStat(1) <= 0) continue;
				else
				{
					((Monster)Game.enemies[i]).trigger();
					// If findTarget finds no enemy, the bomb keeps its current heading.
					findTarget();
					return;
				}
			// out of bounds? choose new target
			if (state[1] < Map.originX || state[1] > Map.originX + 240 ||
				state[2] < Map.originY || state[2] > Map.originY + 283) advanceTarget();
			// move along the line towards the target
			state[1] = state[5] * state[4] * state[8] / state[10] + state[6];
			state[2] = state[5] * state[4] * state[9] / state[10] + state[7];
		}
		else if (state[0] == 1)  // bullet
		{
			for (int i = 0;  i < Game.enemyCount;  i++)
				if (Game.enemies[i].getKind() == 3 || Game.enemies[i].flag == 2 ||
					Game.enemies[i].getKind() == kind) continue;
				else if (hits(state[1], state[2], Game.enemies[i]))
				{
					state[0] = -1;
					// The impact reuses this slot and this image, takes the stored impact frame,
					// and deals state[13] on each update.
					setState(state[3], state[5], state[13], Game.enemies[i].x, Game.enemies[i].y, 0);
					return;
				}
			// A blocked one-pixel box at the bullet's position ends it in place as an impact.
			if (Map.isBlocked(state[1], state[2], state[1] + 1, state[2] + 1))
			{
				state[0] = -1;
				setState(state[3], state[5], state[13], state[1], state[2], 0);
				return;
			}
			// Once more than 100 units have been travelled, a bullet whose 20 by 20 box fails
			// Sprites.overlaps is dropped.
			if (state[6] * state[9] > 100 &&
				!Sprites.overlaps(state[1] - 10 - Map.originX, state[2] - 10 - Map.originY, 20, 20))
			{
				state[0] = -1;
				return;
			}
			state[1] = state[9] * state[6] * state[10] / state[12] + state[7];
			state[2] = state[9] * state[6] * state[11] / state[12] + state[8];
		}
		else if (state[0] == 12)  // hero shot
		{
			for (int i = 0;  i < Game.enemyCount;  i++)
				if (Game.enemies[i].getKind() == 3 || Game.enemies[i].flag == 2 ||
					Game.enemies[i].getKind() == kind) continue;
				else if (hits(state[1], state[2], Game.enemies[i]))
				{
					// Each hero-shot hit takes a fifth of its damage from player stat 6.
					Game.player.add(6, -state[13] / 5);
					state[0] = -1;
					setState(state[3], state[5], state[13], Game.enemies[i].x, Game.enemies[i].y, 0);
					return;
				}
			if (state[6] * state[9] > 100 &&
				!Sprites.overlaps(state[1] - Map.originX, state[2] - Map.originY, 2, 2))
			{
				state[0] = -1;
				// Freeing the slot first lets spawnBeam reuse it for the return shot, aimed near
				// the player at multiples of 40.
				spawnBeam(state[3], state[4], state[13], state[1], state[2],
						  Game.player.x + MathUtil.random(-2, 2) * 40,
						  Game.player.y + MathUtil.random(-2, 2) * 40, 1);
				return;
			}
			if (state[9] > 100)
			{
				// A shot that still passes the overlap test is dropped after 100 steps.
				state[0] = -1;
				return;
			}
			state[1] = state[9] * state[6] * state[10] / state[12] + state[7];
			state[2] = state[9] * state[6] * state[11] / state[12] + state[8];
		}
	}


	private static boolean hits(int x, int y, Enemy e)
	{
		// Tests a box 4 * radius wide centred on the enemy; radius 5 gives a 20 by 20 box from
		// (e.x - 10, e.y - 10).
		return MathUtil.inside(x, y, e.x - e.radius * 2, e.y - e.radius * 2, e.radius * 4, e.radius * 4);
	}


	public final int getSortKey()
	{
		// Turrets sort by their aim y plus 8 and other slots by their own y; updateAll sorts
		// ascending by this key.
		return state[0] == 4 ? state[10] + 8 : state[2];
	}


	public final void draw(Graphics g, int ox, int oy)
	{
		// type 0 is an impact, 11 is an effect that fires a shot at the player
		if (state[0] == 0)
		{
			// The impact's lifetime is counted in drawn frames, because draw advances its frame.
			if (Sprites.draw(g, state[3], state[4], state[5], state[1] - ox, state[2] - oy, 0)) state[0] = -1;
			else if (Game.stage > 3) return;
			else state[5]++;
		}
		else if (state[0] == 11)
		{
			if (Sprites.draw(g, state[3], state[4], state[5], state[1] - ox, state[2] - oy, 0)) state[0] = -1;
			else if (Game.stage > 3) return;
			else
			{
				state[5]++;
				// The shot uses the effect's image, frame 24, and state[6] as its damage.
				if (state[5] == 8) spawnShot(state[3], 24, state[6], state[1], state[2], Game.player.x, Game.player.y);
			}
		}
		else if (state[0] == 4)  // turret
		{
			// leash and tacking action, then shot and explosion
			if (state[8] < 1) Sprites.drawFrame(g, state[9] - ox, state[10] - oy - 50, state[8] + 1, 2, Sprites.image);
			else if (state[8] < 4) Sprites.drawFrame(g, state[9] - ox, state[10] - oy, Math.min(3, state[8]), 2, Sprites.image);
			// state[8] is the strike frame that update tests: frames 2 and 3 deal damage, and a
			// value above 7 picks a new target.
			Sprites.draw(g, state[3], state[4], state[8], state[9] - ox, state[10] - oy, 0);
			if (Game.stage > 3) return;
			state[8]++;
			state[5]++;
		}
		else if (state[0] == 5)  // bomb
		{
			// Stays hidden through the delay and its first steps, since state[5] is both the delay
			// and the travel step.
			if (state[5] > 2) Sprites.draw(g, state[3], 2, state[5], state[1] - ox, state[2] - oy, 0);
			if (Game.stage > 3) return;
			state[5]++;
		}
		else if (state[0] == 9)  // mine
		{
			// Only the first five mine frames are drawn; after that the mine stays invisible.
			if (state[4] < 5) Sprites.draw(g, state[3], 0, state[4], state[1] - ox, state[2] - oy, 0);
		}
		else if (state[0] == 1 || state[0] == 12)  // bullet & hero shot
		{
			Sprites.draw(g, state[3], state[4], state[9], state[1] - ox, state[2] - oy, 0);
			if (Game.stage > 3) return;
			// Raising the step here is what moves shots in update.
			state[9]++;
		}
	}
}
