/*
 * Plays the game through the menu on the emulated phone against the local ad server, driving it
 * with keys and taps. It reads GameCanvas and DrawMaps state, some of it from private fields
 * through reflection. startGame swaps a custom map in as level 1 only while Start Game is chosen.
 * Each test ends by returning to the menu so the next one can start from there. The tests cover
 * scoring, pausing through the ad strips, the full-screen ad between levels, the stored high score
 * and the size-change notice.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import GameObjects.DrawMaps;
import GameObjects.Level1;
import GameObjects.Level2;
import GameObjects.Level3;
import GameObjects.Level4;
import GameObjects.Level5;

public class GameTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startAdServer();
		Phone.start();
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static DrawMaps maps(GameCanvas game) throws Exception {
		return (DrawMaps) field(GameCanvas.class, "drawMaps").get(game);
	}

	/** Chooses Start Game on the menu with the map given as level 1, and waits for play. */
	static GameCanvas startGame(int[][] level1) {
		// Level1.map is restored right after the fire key, so later tests see the real first level
		// again.
		int[][] saved = Level1.map;
		MenuCanvas menu = Phone.midlet.menuCanvas;
		Phone.waitFor(() -> Phone.current() == menu);
		while (menu.selectedMenu != 1) {
			Phone.key(-2);
		}
		Level1.map = level1;
		Phone.key(-5);
		Level1.map = saved;
		GameCanvas game = Phone.midlet.gameCanvas;
		Phone.waitFor(() -> Phone.current() == game && !GameCanvas.ready);
		return game;
	}

	/** A coin, a candy, then a wall that no jump clears. */
	static int[][] coinCandyWall() {
		// Indexed [row][column] like the LevelN maps; the wall fills columns 18 and 19 in both row
		// 0 and row 2.
		int[][] map = new int[3][200];
		map[0][8] = 1;
		map[0][12] = 6;
		map[0][18] = map[0][19] = 5;
		map[2][18] = map[2][19] = 7;
		return map;
	}

	static void back() {
		Phone.key(-7);
		Phone.waitFor(() -> Phone.current() == Phone.midlet.menuCanvas);
	}

	@Test
	public void holdingOkRunsThroughItemsUntilAnObstacleEndsTheGame() throws Exception {
		GameCanvas game = startGame(coinCandyWall());
		DrawMaps maps = maps(game);
		// Without fire held, 700 ms must leave the score at 0.
		Phone.pause(700);
		assertEquals(0, game.score);
		Phone.press(-5);
		// The coin brings the score to 10 and the candy to 30, and the wall ends the run there.
		Phone.waitFor(() -> game.score == 10);
		assertTrue(maps.ten);
		Phone.waitFor(() -> game.score == 30);
		assertTrue(maps.twenty);
		Phone.waitFor(() -> game.gameOver);
		Phone.release(-5);
		assertEquals(30, game.score);
		back();
	}

	@Test
	public void anAdStripPausesPlayAndOpensItsAd() throws Exception {
		Phone.waitFor(() -> String.valueOf(MenuCanvas.bottomAdUrl).startsWith("https://ads.example/"));
		GameCanvas game = startGame(Level1.map);
		DrawMaps maps = maps(game);
		Field offset = field(DrawMaps.class, "scrollOffset");
		Phone.requests.clear();
		// Moving up off play pauses it: held fire then leaves scrollOffset unchanged, while after
		// -2 it decreases again.
		Phone.key(-1);
		assertFalse(GameCanvas.playing);
		int paused = offset.getInt(maps);
		Phone.press(-5);
		Phone.pause(500);
		Phone.release(-5);
		assertEquals(paused, offset.getInt(maps));
		Phone.key(-2);
		Phone.press(-5);
		Phone.pause(500);
		Phone.release(-5);
		assertTrue(offset.getInt(maps) < paused);
		Phone.tap(10, 215);
		assertEquals(2, game.selectedMenu);
		Phone.waitFor(() -> Phone.requests.size() == 2);
		assertEquals(MenuCanvas.topAdUrl, Phone.requests.get(0));
		assertEquals(MenuCanvas.bottomAdUrl, Phone.requests.get(1));
		back();
	}

	@Test
	public void eachMapEndsWithTheFullScreenAdThenTheNextLevel() throws Exception {
		GameCanvas game = startGame(Level1.map);
		DrawMaps maps = maps(game);
		Field offset = field(DrawMaps.class, "scrollOffset");
		int tile = ((Sprite) field(DrawMaps.class, "candySprite").get(maps)).getWidth();
		int[][][] levels = { Level2.map, Level3.map, Level4.map, Level5.map };
		Phone.requests.clear();
		// Five passes: the first four show the ad and then load Level2 to Level5, and the fifth
		// ends the game after the ad.
		for (int level = 0; level <= levels.length; level++) {
			// Setting scrollOffset to -191 tiles puts the run near the end of a map, which brings
			// up the full-screen ad.
			offset.setInt(maps, -191 * tile);
			Phone.waitFor(() -> GameCanvas.CurrentScreen == GameCanvas.FsaScreen);
			// On the first ad, fire and a tap on the image each open the same click URL, and a tap
			// on the back button in the bottom-right corner of the 176 x 220 screen returns to
			// play. Later ads are left with the back key.
			if (level == 0) {
				Phone.key(-5);
				Phone.tap(88, 100);
				Phone.waitFor(() -> Phone.requests.size() == 2);
				assertTrue(Phone.requests.get(0).startsWith("https://ads.example/"));
				assertEquals(Phone.requests.get(0), Phone.requests.get(1));
				Phone.tap(175, 219);
			} else {
				Phone.key(-7);
			}
			if (level == levels.length) {
				break;
			}
			assertEquals(GameCanvas.Gscreen, GameCanvas.CurrentScreen);
			assertTrue(GameCanvas.LevelChange);
			Phone.key(-5);
			assertFalse(GameCanvas.LevelChange);
			int[][] mapData = (int[][]) field(DrawMaps.class, "mapData").get(maps);
			for (int i = 0; i < 199; i++) {
				for (int j = 0; j < 3; j++) {
					// mapData is stored column first, so column i, row j of the level is
					// mapData[i][j].
					assertEquals(levels[level][j][i], mapData[i][j]);
				}
			}
		}
		assertTrue(game.gameOver);
		Phone.waitFor(() -> GameCanvas.CurrentScreen == GameCanvas.RScreen);
		back();
	}

	@Test
	public void theResultKeepsTheBestScoreAcrossRestarts() throws Exception {
		GameCanvas game = startGame(coinCandyWall());
		Phone.press(-5);
		Phone.waitFor(() -> game.gameOver);
		Phone.release(-5);
		Phone.waitFor(() -> GameCanvas.CurrentScreen == GameCanvas.RScreen && game.MAXscore == 30);
		assertEquals("30", new RmsStore().Get("HighScore"));
		back();

		int[][] wall = new int[3][200];
		// A wall at columns 5 and 6 ends the second game with score 0, which must not lower the
		// stored 30.
		wall[0][5] = wall[0][6] = 5;
		wall[2][5] = wall[2][6] = 7;
		startGame(wall);
		assertEquals(0, game.score);
		assertEquals(1, game.level);
		Phone.press(-5);
		Phone.waitFor(() -> game.gameOver);
		Phone.release(-5);
		Phone.waitFor(() -> GameCanvas.CurrentScreen == GameCanvas.RScreen);
		Phone.pause(200);
		assertEquals(30, game.MAXscore);
		assertEquals(0, game.score);
		assertEquals("30", new RmsStore().Get("HighScore"));
		back();

		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		assertTrue(MIDletBridge.getCurrentMIDlet() != Phone.midlet);
		Phone.midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
		Phone.waitFor(() -> Phone.current() instanceof MenuCanvas);
		assertEquals("30", new RmsStore().Get("HighScore"));
	}

	@Test
	public void backOrTheBackButtonLeavesForTheMenu() {
		startGame(Level1.map);
		back();
		startGame(Level1.map);
		Phone.tap(175, 219);
		assertSame(Phone.midlet.menuCanvas, Phone.current());
	}

	@Test
	public void aSizeChangeShowsTheNoticeAndIgnoresInputUntilTheSizeIsBack() {
		GameCanvas game = startGame(Level1.map);
		DeviceDisplayImpl display = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
		// Turning the 176 x 220 display sideways clears Screen_Size, and the back key is then
		// ignored until the size returns.
		display.setDisplayRectangle(new Rectangle(0, 0, 220, 176));
		Phone.access().sizeChanged();
		assertFalse(GameCanvas.Screen_Size);
		Phone.key(-7);
		assertSame(game, Phone.current());
		display.setDisplayRectangle(new Rectangle(0, 0, 176, 220));
		Phone.access().sizeChanged();
		assertTrue(GameCanvas.Screen_Size);
		back();
	}
}
