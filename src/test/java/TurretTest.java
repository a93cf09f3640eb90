/*
 * Starts the MIDlet in a headless MicroEmulator and pauses its loop, so each test drives frames by
 * hand through step. Before each test a new Game resets the shared static world: player, monsters,
 * map and 20 turrets. The tests check build costs and damage, bombs, boosts, mines, shots, beams,
 * flashes, sort order, release, and a save and load round trip, all through Turret's static state.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class TurretTest
{
	static Game game;
	static Player p;


	@BeforeClass
	public static void start() throws InterruptedException
	{
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--appclassloader", "system", "Main"});
		Main main = (Main)MIDletBridge.getCurrentMIDlet();
		// Stops the game's own thread, so only step advances turrets and nothing races the
		// asserts.
		main.pauseApp();
		while ((game = (Game)Display.getDisplay(main).getCurrent()) == null) Thread.sleep(10);
		// With n = 0 the do-while body runs once, painting without updating.
		step(0);  // let the first paint of the shown game pass
	}


	@Before
	public void newWorld()
	{
		// The instance is dropped; only the constructor's reset of the static fields matters, and
		// the shown canvas still paints the new turrets.
		new Game();
		p = Game.player;
	}


	static void step(int n)
	{
		// as Game's loop does, n times
		do
		{
			// step(3) updates three times: the loop ends once --n reaches 0.
			if (n > 0) Turret.updateAll();
			game.repaint();
			game.serviceRepaints();
		}
		while (--n > 0);
	}


	/**
	 * Skips the selected turret, returning the first other one whose state[0] equals type, or
	 * null.
	 */
	static Turret find(int type)
	{
		for (int i = 0;  i < Turret.turrets.length;  i++)
			if (Turret.turrets[i] != Turret.selected && Turret.turrets[i].state[0] == type) return Turret.turrets[i];
		return null;
	}


	static Turret stepUntil(int type)
	{
		// Gives up after 300 frames; the assert then fails.
		for (int i = 0;  i < 300 && find(type) == null;  i++) step(1);
		assertNotNull(find(type));
		return find(type);
	}


	@Test
	public void keyOneBuildsATurret()
	{
		game.keyPressed(Canvas.KEY_NUM1);
		assertEquals(4, Turret.selected.state[0]);
	}


	@Test
	public void buildTurret()
	{
		Game.message = null;
		// With only 199 slots the build fails without any message.
		assertFalse(Turret.tryBuild(199, 0, 1, p.x, p.y));
		assertNull(Game.message);
		// Power drops from 100 to 19, below the build's cost of 35, so message 56 is shown.
		p.add(6, -81);
		assertFalse(Turret.tryBuild(250, 0, 1, p.x, p.y));
		assertEquals(Texts.messages[56], Game.message);
		p.add(6, 81);
		p.add(0, 49);  // stat 0 = 50: the build costs the 35 it is checked against
		assertTrue(Turret.tryBuild(250, 0, 1, p.x, p.y));
		// Power goes from 100 to 65.
		assertEquals(100 - 35, p.get(6));
		step(8);
		// two strikes of max(1, attack 12 - defence 2) + power (10 + 50 * 3 / 100 + 10)
		assertEquals(100 - 2 * (10 + 21), Game.enemies[1].getStat(1));
		assertEquals(100, Game.enemies[2].getStat(1));
	}


	@Test
	public void bomb()
	{
		Enemy m = Game.enemies[1];
		// The first monster is put on the player's row, and the player faces right.
		m.y = p.y;
		p.cycle = 2;
		assertTrue(Turret.tryBuild(250, 1, 1, p.x, p.y));
		Turret b = Turret.selected;
		step(14);
		// After 14 frames the bomb has moved right of the player and stays on its row.
		assertTrue(b.state[1] > p.x && b.state[2] == p.y);
		m.x = 160;
		step(6);
		assertEquals(0, m.getStat(1));
		// on to the nearest live monster, at (160, 80)
		assertEquals(160, b.state[6] + b.state[8]);
		assertEquals(80, b.state[7] + b.state[9]);

		newWorld();
		for (int i = 1;  i < Game.enemyCount;  i++) Game.enemies[i].radius = 0;  // never touched
		Turret.tryBuild(250, 1, 1, p.x, p.y);
		b = Turret.selected;
		// Runs until the bomb's state[0] leaves 5, for at most 1000 frames.
		for (int i = 0;  i < 1000 && b.state[0] == 5;  i++) step(1);
		assertEquals(-1, b.state[0]);
		assertEquals(0, b.state[11]);
	}


	@Test
	public void boost()
	{
		assertTrue(Turret.tryBuild(250, 2, 1, p.x, p.y));
		assertTrue(Turret.tryBuild(250, 0, 1, p.x, p.y));
		// The boost doubles the 21 in the new turret's state[6] to 42.
		assertEquals(2 * 21, Turret.selected.state[6]);
		newWorld();
		Turret.tryBuild(250, 2, 1, p.x, p.y);
		// The boost is still selected after 160 frames and gone after 161.
		step(160);
		assertTrue(Turret.isBoostSelected());
		step(1);
		assertFalse(Turret.isBoostSelected());
	}


	@Test
	public void mine()
	{
		assertTrue(Turret.tryBuild(250, 3, 1, p.x, p.y));
		assertTrue(Turret.isSelectedMine() && Turret.isSelectedReady());
		// The mine stays selected through 200 frames and is gone at the 201st.
		step(200);
		assertTrue(Turret.isSelectedMine());
		step(1);
		assertFalse(Turret.isSelectedMine());
	}


	@Test
	public void shotHitsHeroOrWall()
	{
		// A shot from (40, 150) aimed at (40, 300) heads down, code 2, and stops at a wall tile
		// below its start.
		assertTrue(Turret.spawnShot(53, 0, 10, 40, 150, 40, 300));
		assertEquals(2, find(1).state[4]);  // down
		Turret impact = stepUntil(0);
		assertTrue(impact.state[2] > 150 && Map.isBlocked(40, impact.state[2], 41, impact.state[2] + 1));

		newWorld();
		// Along the player's row the shot heads right, code 4; it ends as code 8 at the player and
		// one more frame takes 10 of the 100 hit points.
		assertTrue(Turret.spawnShot(53, 0, 10, 40, p.y, p.x, p.y));
		assertEquals(4, find(1).state[4]);  // right
		impact = stepUntil(0);
		assertEquals(8, impact.state[4]);
		assertTrue(impact.state[1] == p.x && impact.state[2] == p.y);
		step(1);
		assertEquals(90, p.getStat(1));
	}


	@Test
	public void heroShotDrainsPowerOrComesBack()
	{
		// A beam that reaches the hero takes 10 of its 100 power.
		assertTrue(Turret.spawnBeam(53, 0, 50, 40, p.y, p.x, p.y, 12));
		stepUntil(0);
		assertEquals(100 - 10, p.get(6));

		newWorld();
		// A beam aimed off the top of the map yields a type 1 turret placed from the player in
		// steps of 40, at most 80 on each axis, carrying 50 in state[13].
		assertTrue(Turret.spawnBeam(53, 0, 50, 120, 60, 120, -100, 12));
		Turret back = stepUntil(1);
		int dx = back.state[7] + back.state[10] - p.x,  dy = back.state[8] + back.state[11] - p.y;
		assertTrue(Math.abs(dx) <= 80 && dx % 40 == 0 && Math.abs(dy) <= 80 && dy % 40 == 0);
		assertEquals(50, back.state[13]);
	}


	@Test
	public void flashAndEffect()
	{
		// A flash of 9 at the player takes hit points from 100 to 91.
		assertTrue(Turret.spawnFlash(53, 0, 9, p.x, p.y));
		step(1);
		assertEquals(91, p.getStat(1));

		// Nothing appears for 7 frames; at the 8th a type 1 turret shows up with code 27 and 7 in
		// state[13].
		Turret.spawnEffect(53, 0, 7, 40, 60);
		step(7);
		assertNull(find(1));
		step(1);
		assertEquals(24 + 3, find(1).state[4]);  // down-right, at the player
		assertEquals(7, find(1).state[13]);
	}


	@Test
	public void sortAndRelease()
	{
		Turret.tryBuild(250, 3, 1, p.x, p.y);
		Turret.spawnShot(53, 0, 1, 40, 200, 40, 250);
		Turret.spawnShot(53, 0, 1, 40, 100, 40, 250);
		Turret.spawnFlash(53, 0, 1, 200, 30);
		step(1);
		// After one update the turrets are ordered by getSortKey, smallest first.
		for (int i = 1;  i < Turret.turrets.length;  i++)
			assertTrue(Turret.turrets[i - 1].getSortKey() <= Turret.turrets[i].getSortKey());
		Turret.releaseAll();
		// releaseAll sets every state[0] to -1, except the selected turret, which gets 9.
		for (int i = 0;  i < Turret.turrets.length;  i++)
			assertEquals(Turret.turrets[i] == Turret.selected ? 9 : -1, Turret.turrets[i].state[0]);
	}


	@Test
	public void saveAndLoad()
	{
		Turret.tryBuild(250, 1, 1, p.x, p.y);  // a bomb: -12 and -30 in its state
		Turret.spawnShot(53, 0, 10, 40, 60, 120, 141);
		step(1);
		int[][] before = new int[20][];
		int sel = -1;
		for (int i = 0;  i < 20;  i++)
		{
			before[i] = Turret.turrets[i].state.clone();
			if (Turret.turrets[i] == Turret.selected) sel = i;
		}
		// save and load both return totalSize; the negative bomb values check that signs survive
		// the round trip.
		byte[] data = new byte[Turret.totalSize()];
		assertEquals(data.length, Turret.save(0, data));
		Turret.reset();
		assertEquals(data.length, Turret.load(0, data));
		for (int i = 0;  i < 20;  i++) assertArrayEquals(before[i], Turret.turrets[i].state);
		assertSame(Turret.turrets[sel], Turret.selected);
	}
}
