/*
 * Drives the menu flow through the shared test harness, from the intro to the world map, level map
 * and loading screen, and checks each screen by its type after simulated keys and clicks. Progress
 * is written through Platformer.data before a map is opened, so the locks and labels built on that
 * map reflect it. The last test reads the same values back from a fresh Data, which shows that
 * they persist and only rise.
 */
package com.velmezo.rushwerplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velmezo.rushwerplay.data.Data;
import com.velmezo.rushwerplay.object.Lock;
import com.velmezo.rushwerplay.screens.GameScreen;
import com.velmezo.rushwerplay.screens.Intro;
import com.velmezo.rushwerplay.screens.LevelMap;
import com.velmezo.rushwerplay.screens.LoadingScreen;
import com.velmezo.rushwerplay.screens.WorldMap;

public class MenuTest extends GameTest {

	@Test
	public void startsOnTheIntroWithFontsAndAssets() {
		assertNotNull(Platformer.toastFont);
		assertNotNull(Platformer.atlas.findRegion("logo"));
		assertTrue(screen() instanceof Intro);
		assertEquals(3, GameTest.<Stage>get(screen(), "stage").getActors().size);
	}

	@Test
	public void introPlayOpensTheWorldMapAndEscapeAsksToExit() {
		key(Keys.ESCAPE);
		// Escape on the intro asks the mocked resolver for dialog type 1 and does not leave the
		// screen by itself.
		verify(resolver).showDialog(1);
		// Point 480, 480 hits the intro's play control, which opens the world map.
		click(480, 480);
		assertTrue(screen() instanceof WorldMap);
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof Intro);
	}

	/**
	 * Counts the Lock actors on the current stage, which the tests use as the number of locked
	 * worlds.
	 */
	int locks() {
		int n = 0;
		for (Actor a : GameTest.<Stage>get(screen(), "stage").getActors()) if (a instanceof Lock) n++;
		return n;
	}

	@Test
	public void worldsOpenWithTheSavedWorldProgress() {
		click(480, 480);
		// With no progress saved, only the first world is open, so each of the other three carries
		// a lock.
		assertEquals(3, locks());
		WorldButton sand = get(screen(), "sand");
		assertTrue(sand.isLocked());
		click(sand);
		assertTrue("a locked world does nothing", screen() instanceof WorldMap);
		// Progress 2 opens land, sand and stone. Going back to the intro and pressing play again
		// builds a fresh map that reads it, so only ice stays locked.
		Platformer.data.setWorldProgress(2);
		key(Keys.ESCAPE);
		click(480, 480);
		assertEquals(1, locks());
		assertTrue(GameTest.<WorldButton>get(screen(), "ice").isLocked());
		click(GameTest.<Actor>get(screen(), "stone"));
		assertTrue(screen() instanceof LevelMap);
		// Level buttons carry global ids. Stone is the third world of eight levels, so its first
		// level is 2 × 8 + 1 = 17.
		assertEquals(17, GameTest.<LevelButton>get(screen(), "level1").getId());
	}

	@Test
	public void levelsOpenWithTheSavedProgressAndStartThroughTheLoadingScreen() {
		Data data = Platformer.data;
		// Level progress 2 opens levels up to 3, while level 4 stays locked.
		data.setLevelProgress(2);
		data.updateStar(2, 3);
		data.updateScore(1, 120);
		data.updateScore(2, 300);
		toLevelMap(1);
		assertFalse(GameTest.<LevelButton>get(screen(), "level3").isLocked());
		LevelButton level4 = get(screen(), "level4");
		assertTrue(level4.isLocked());
		click(level4);
		assertTrue("a locked level does nothing", screen() instanceof LevelMap);
		boolean found = false;
		// The level map totals the world's saved scores, so 120 + 300 appears as SCORE : 420.
		for (Actor a : GameTest.<Stage>get(screen(), "stage").getActors())
			found |= a instanceof Label && ((Label) a).getText().toString().equals("SCORE : 420");
		assertTrue(found);
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof WorldMap);
		click(GameTest.<Actor>get(screen(), "land"));
		click(GameTest.<Actor>get(screen(), "level2"));
		assertTrue(screen() instanceof LoadingScreen);
		// The loading screen hands over to the game screen for level 2 after about a second.
		play(1.1f);
		assertEquals(2, ((GameScreen) screen()).id);
	}

	@Test
	public void progressScoresAndStarsAreSavedAndNeverGoDown() {
		Data data = Platformer.data;
		data.setLevelProgress(5);
		// Each setter keeps the higher value, so 3 after 5 leaves 5; the same holds for world
		// progress, score and star.
		data.setLevelProgress(3);
		data.setWorldProgress(1);
		data.setWorldProgress(0);
		data.updateScore(5, 900);
		data.updateScore(5, 100);
		data.updateStar(5, 2);
		data.updateStar(5, 1);
		// Reading the preferences file directly shows that the value reached storage and is not
		// only held in memory.
		HeadlessPreferences restarted = new HeadlessPreferences("com.velmezo.rushwerplay", ".prefs/");
		assertEquals(5, restarted.getInteger("level_progress"));
		// A new Data loads the saved values back from the preferences.
		data = new Data();
		assertEquals(5, data.getLevelProgress());
		assertEquals(1, data.getWorldProgress());
		assertEquals(900, data.getScore(5));
		assertEquals(2, data.getStar(5));
		// Sound and music start unmuted when nothing has muted them.
		assertFalse(data.isSoundMuted() || data.isMusicMuted());
	}
}
