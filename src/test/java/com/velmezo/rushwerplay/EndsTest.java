/*
 * Plays level endings through the real screens: pausing by key and by dialog, failing after death,
 * completing through the door with saving, sharing and unlocking, and muting sounds. enter drives
 * from the intro into a level. reachDoor sets the hero in the door, checks that it rises and
 * toasts 500, then waits out its rise.
 */
package com.velmezo.rushwerplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.velmezo.rushwerplay.object.Coin;
import com.velmezo.rushwerplay.object.Door;
import com.velmezo.rushwerplay.screens.LevelMap;

public class EndsTest extends LevelTest {

	void enter(int id) {
		level = toLevel(id);
		hero = level.mainactor;
		play(0.2f);
	}

	/** The dialog of the type on the level's overlay, or null. */
	<T extends Group> T dialog(Class<T> type) {
		// Searches only the overlay stage's top-level actors and returns the first of the type.
		for (Actor a : GameTest.<Stage>get(level, "overlay").getActors()) if (type.isInstance(a)) return type.cast(a);
		return null;
	}

	/** Clicks the dialog's buttons, the first being 0. */
	void clickButton(Group dialog, int index) {
		// index counts down on each image button, so the button where it hits zero is clicked;
		// other children are skipped.
		for (Actor a : dialog.getChildren())
			if (a instanceof ImageButton && index-- == 0) click(a);
	}

	void reachDoor() {
		Door door = find(Door.class);
		// Centre half the hero's height above the door's bottom puts his feet on its base.
		put(door.getX(), door.getBottom() + hero.getHeight() / 2);
		assertTrue(door.hasRaised());
		assertTrue(toasted("500"));
		// 1.2 s outlasts the door's one-second rise, so it has fired its message.
		play(1.2f);
	}

	@Test
	public void pauseWithPAndWithTheDialog() {
		enter(1);
		Music music = musics.get("land");
		key(Keys.P);
		// D is held while paused; the hero must not move then, but must move once unpaused with D
		// still down.
		input().keyDown(Keys.D);
		float x = hero.getX();
		play(0.5f);
		assertEquals("paused", x, hero.getX(), 0.01);
		assertNull(dialog(PauseDialog.class));
		key(Keys.P);
		play(0.5f);
		input().keyUp(Keys.D);
		assertTrue(hero.getX() > x);

		key(Keys.ESCAPE);
		verify(music).setVolume(0);
		clickButton(dialog(PauseDialog.class), 0);
		assertNull(dialog(PauseDialog.class));
		verify(music, times(3)).setVolume(1);
		// Resuming shows no ad; quitting to the map shows ad 1.
		verify(resolver, never()).showAdmob(1);
		key(Keys.ESCAPE);
		clickButton(dialog(PauseDialog.class), 1);
		assertTrue(screen() instanceof LevelMap);
		verify(resolver).showAdmob(1);
	}

	@Test
	public void deathFailsTheLevelTwoSecondsLater() {
		enter(1);
		// y -50 is below the map, which kills the hero at once and clears the camera's target.
		put(hero.getX(), -50);
		assertTrue(hero.isDied());
		assertNull(get(level.camController, "target"));
		// No failed dialog at 1.8 s but one by 2.1 s pins its delay to about two seconds.
		play(1.8f);
		assertNull(dialog(LevelFailedDialog.class));
		play(0.3f);
		clickButton(dialog(LevelFailedDialog.class), 0);
		assertTrue(screen() instanceof LevelMap);
	}

	@Test
	public void theDoorCompletesSavesAndContinuesOrShares() {
		enter(1);
		Coin coin = find(Coin.class);
		put(coin.getX(), coin.getY());
		reachDoor();
		key(Keys.P);
		assertNull("no pause once completed", dialog(PauseDialog.class));
		assertEquals(1, Platformer.data.getLevelProgress());
		// 510 is 10 for the coin plus 500 for the door.
		assertEquals(510, Platformer.data.getScore(1));
		verify(musics.get("land"), atLeastOnce()).stop();
		LevelCompletedDialog completed = dialog(LevelCompletedDialog.class);
		// Button 1 shares and button 0 continues to the level map.
		clickButton(completed, 1);
		verify(resolver).share(contains("level 1"));
		clickButton(completed, 0);
		verify(resolver).showAdmob(1);
		assertFalse("the next level is open", GameTest.<LevelButton>get(screen(), "level2").isLocked());

		// Progress 7 opens level 8, the last of world 1; the two escapes back out so enter can
		// start from the intro, as it expects.
		Platformer.data.setLevelProgress(7);
		key(Keys.ESCAPE);
		key(Keys.ESCAPE);
		enter(8);
		reachDoor();
		// Finishing level 8 also sets world progress to 1.
		assertEquals(8, Platformer.data.getLevelProgress());
		assertEquals(1, Platformer.data.getWorldProgress());
	}

	@Test
	public void soundsPlayUnlessMuted() {
		enter(1);
		Coin coin = find(Coin.class);
		put(coin.getX(), coin.getY());
		verify(sounds.get("coin")).play();
		// After muting, verify still counts one play in total, so the second coin made no sound.
		Gdx.app.getPreferences("com.velmezo.rushwerplay").putBoolean("sound_muted", true);
		Platformer.media.updateState();
		coin = find(Coin.class);
		put(coin.getX(), coin.getY());
		verify(sounds.get("coin")).play();
	}
}
