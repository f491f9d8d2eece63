/*
 * Plays real levels through the LevelTest harness and checks the entity list, hero fields,
 * counters and HUD labels. The hero is moved with keys, on-screen touches, or by setting its
 * position and velocity directly. Each test opens a level, lets time pass with play, and finds
 * entities by their class, while put sets the hero where an object lies. Together the tests cover
 * loading all 32 levels, movement and death, pickups, breakable and moving blocks, and firing.
 */
package com.velmezo.rushwerplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velmezo.rushwerplay.control.CButton;
import com.velmezo.rushwerplay.games.Ladder;
import com.velmezo.rushwerplay.object.Brick;
import com.velmezo.rushwerplay.object.Bullet;
import com.velmezo.rushwerplay.object.BulletStock;
import com.velmezo.rushwerplay.object.Cdebris;
import com.velmezo.rushwerplay.object.Coin;
import com.velmezo.rushwerplay.object.CoinBox;
import com.velmezo.rushwerplay.object.Crack;
import com.velmezo.rushwerplay.object.Debris;
import com.velmezo.rushwerplay.object.Key;
import com.velmezo.rushwerplay.object.Life;
import com.velmezo.rushwerplay.object.Lift;
import com.velmezo.rushwerplay.object.Locked;
import com.velmezo.rushwerplay.object.Spring;
import com.velmezo.rushwerplay.object.Star;
import com.velmezo.rushwerplay.object.Treasure;
import com.velmezo.rushwerplay.object.Water;

public class PlayTest extends LevelTest {

	@Test
	public void everyLevelOpensInItsWorldWithTheHeroTheHudAndTheMusic() {
		// World type and music are chosen per block of eight levels: (id - 1) / 8 maps level 9 to
		// index 1 (sand and beach) and level 32 to index 3 (ice and snow).
		String[] types = { "land", "sand", "stone", "ice" }, music = { "land", "beach", "castle", "snow" };
		// Counting down ends on level 1, which is the level the camera and HUD checks after the
		// loop inspect.
		for (int id = 32; id >= 1; id--) {
			open(id);
			play(0.5f);
			assertEquals(types[(id - 1) / 8], level.worldType);
			// Half a second of play is enough for the hero to land on the ground in each of the 32
			// levels.
			assertFalse("level " + id, hero.isInAir());
			verify(musics.get(music[(id - 1) / 8]), atLeastOnce()).play();
		}
		// A fresh level starts with the camera at x 480, three health, empty counters and the
		// star0 image shown.
		assertEquals(480, level.camera.position.x, 1);
		assertEquals("3", label("healthBar"));
		assertEquals("0", label("scoreCounter"));
		assertEquals("0", label("coinCounter"));
		assertEquals("0", label("bulletCounter"));
		assertEquals("x 0", GameTest.<Label>get(get(level, "keyCounter"), "redLabel").getText().toString());
		assertTrue(GameTest.<Image>get(get(level, "starCounter"), "star0").isVisible());
		// After the hero is moved far to the right, the camera centres on its x.
		put(2000, 300);
		assertEquals(hero.getX(), level.camera.position.x, 1);
	}

	@Test
	public void theHeroWalksJumpsStopsAtWallsAndDiesBelowTheLevel() {
		open(1);
		play(0.5f);
		float x = hero.getX(), y = hero.getY();
		input().keyDown(Keys.D);
		play(0.5f);
		input().keyUp(Keys.D);
		// Holding D for 0.5 s moves the hero about 100 px, within 10, so walking runs at about 200
		// px/s.
		assertEquals(x + 100, hero.getX(), 10);
		input().keyDown(Keys.L);
		play(0.3f);
		input().keyUp(Keys.L);
		// Holding L for 0.3 s lifts the hero more than 100 px, and another second of play brings
		// it back to the ground.
		assertTrue(hero.getY() + " " + y, hero.getY() > y + 100);
		play(1);
		assertFalse(hero.isInAir());
		input().keyDown(Keys.A);
		play(2);
		input().keyUp(Keys.A);
		// Two seconds of walking left leave the hero pinned at the left edge, with its x equal to
		// half its width.
		assertEquals(hero.getWidth() / 2, hero.getX(), 1);
		CButton jump = get(level, "jumpBtn");
		Actor stick = get(level, "joyStick");
		// Stage y counts up while touch y counts down, so 540 minus the actor's centre gives the
		// screen row. The stick is pressed near its right end on pointer 0 while the jump button
		// is held on pointer 1.
		input().touchDown((int) (stick.getX() + stick.getWidth() * 0.9f), (int) (540 - stick.getY() - stick.getHeight() / 2), 0, 0);
		input().touchDown((int) (jump.getX() + jump.getWidth() / 2), (int) (540 - jump.getY() - jump.getHeight() / 2), 1, 0);
		play(0.3f);
		input().touchUp(0, 0, 0, 0);
		input().touchUp(0, 0, 1, 0);
		assertTrue("the stick walks", hero.getX() > 50);
		assertTrue("the button jumps", hero.isInAir());
		hero.setPosition(300, 650);
		hero.setVY(600);
		play(0.1f);
		// Pushed upward from y 650, the hero is stopped so that its top stays at or below 710.
		assertTrue(hero.getTop() <= 710);
		// Falling below the level kills the hero.
		put(300, -50);
		assertTrue(hero.isDied());
	}

	@Test
	public void pickupsCount() {
		open(1);
		Coin coin = find(Coin.class);
		// One coin adds 1 to numCoins and 10 to the score.
		put(coin.getX(), coin.getY());
		assertEquals(1, count("numCoins"));
		assertEquals("10", label("scoreCounter"));

		Star star = find(Star.class);
		put(star.getX(), star.getY());
		assertEquals(1, count("numStars"));
		assertTrue(GameTest.<Image>get(get(level, "starCounter"), "star1").isVisible());

		BulletStock stock = find(BulletStock.class);
		put(stock.getX(), stock.getY());
		assertEquals(stock.getAmount(), count("numBullets"));
		// A stock adds its own amount of bullets and toasts that number followed by Boms.
		assertTrue(toasted(stock.getAmount() + " Boms"));

		// Calling toastObj with 2 on a random box, then playing for a second, leaves a Life to
		// collect, which raises health from 3 to 4.
		level.toastObj(find(RandomBox.class), 2);
		play(1);
		Life life = find(Life.class);
		put(life.getX(), life.getY() + 20);
		assertEquals("4", label("healthBar"));
		assertTrue(toasted("1 Life"));

		Locked locked = find(Locked.class);
		// This spot, 60 px left of the locked block and 43 px above its bottom, puts the hero
		// beside it; without a key the block stays solid.
		put(locked.getX() - 60, locked.getBottom() + 43);
		assertTrue("no key, still locked", isLand(locked));
		// find returns null once the last Key has been taken, which ends the loop.
		for (Key key = find(Key.class); key != null; key = find(Key.class)) put(key.getX(), key.getY());
		assertEquals(4, hero.keyBlue + hero.keyYellow + hero.keyGreen + hero.keyRed);
		put(locked.getX() - 60, locked.getBottom() + 43);
		// Walking into the locked block while holding keys opens it and uses one key, taking the
		// total from 4 to 3.
		hero.setVX(100);
		play(0.1f);
		assertFalse(isLand(locked));
		assertEquals(3, hero.keyBlue + hero.keyYellow + hero.keyGreen + hero.keyRed);

		int score = count("score"), coins = count("numCoins");
		Treasure treasure = find(Treasure.class);
		put(treasure.getX(), treasure.getY());
		play(0.5f);
		// A treasure chest pays 500 points and 50 coins.
		assertEquals(score + 500, count("score"));
		assertEquals(coins + 50, count("numCoins"));

		// another chest loads no atlas again and makes no batch of its own
		clearInvocations(Gdx.gl);
		new Treasure(level);
		verifyNoInteractions(Gdx.gl);
	}

	/**
	 * Counts the BulletStock and Life entities, so one new drop from a random box shows as one
	 * more.
	 */
	int gifts() {
		int n = 0;
		for (Object e : level.getEntityList()) if (e instanceof BulletStock || e instanceof Life) n++;
		return n;
	}

	@Test
	public void blocksBreakGiveAndMoveTheHero() {
		open(1);
		Brick brick = find(Brick.class);
		TiledMapTileLayer layer = get(brick, "layer");
		int cx = get(brick, "cellX"), cy = get(brick, "cellY");
		assertNotNull(layer.getCell(cx, cy));
		// Placing the hero 60 px below a block and pushing it up at 500 makes it hit the block
		// from beneath; the boxes below are hit the same way.
		hero.setPosition(brick.getX(), brick.getBottom() - 60);
		hero.setVY(500);
		play(0.1f);
		assertFalse(isLand(brick));
		// Breaking the brick clears its tile cell and spawns debris.
		assertNull(layer.getCell(cx, cy));
		assertNotNull(find(Debris.class));

		CoinBox box = find(CoinBox.class);
		for (int i = 0; i < 7; i++) {
			hero.setPosition(box.getX(), box.getBottom() - 60);
			hero.setVY(500);
			play(0.6f);
		}
		// Seven hits yield only five coins, so a coin box stops paying after five.
		assertEquals(5, count("numCoins"));

		RandomBox random = find(RandomBox.class);
		int gifts = gifts();
		for (int i = 0; i < 2; i++) {
			hero.setPosition(random.getX(), random.getBottom() - 60);
			hero.setVY(500);
			play(0.6f);
		}
		// Two hits on a random box release a single gift.
		assertEquals("one gift", gifts + 1, gifts());

		Crack crack = find(Crack.class);
		put(crack.getX(), crack.getTop() + hero.getHeight() / 2);
		// Standing on a crack for 0.7 s makes it give way into Cdebris.
		play(0.7f);
		assertFalse(isLand(crack));
		assertNotNull(find(Cdebris.class));

		Spring spring = find(Spring.class);
		put(spring.getX(), spring.getTop() + 30);
		assertTrue(hero.v.y > 900);

		Ladder ladder = find(Ladder.class);
		put(ladder.getX(), ladder.getY());
		// Touching a ladder sets onLadder and shows the down button; holding L then raises the
		// hero by more than 20 px in 0.2 s.
		assertTrue(hero.onLadder);
		assertTrue(GameTest.<CButton>get(level, "downBtn").isVisible());
		float y = hero.getY();
		input().keyDown(Keys.L);
		play(0.2f);
		input().keyUp(Keys.L);
		assertTrue(hero.getY() > y + 20);
		// Moving 300 px to the side leaves the ladder and hides the down button again.
		put(ladder.getX() + 300, ladder.getY());
		play(0.1f);
		assertFalse(hero.onLadder);
		assertFalse(GameTest.<CButton>get(level, "downBtn").isVisible());
		put(ladder.getX(), ladder.getY());
		// Climbing for a second reaches the top, and walking right from there must end on the
		// ledge past the ladder's right side.
		input().keyDown(Keys.L);
		play(1);
		input().keyUp(Keys.L);
		play(0.5f);
		input().keyDown(Keys.D);
		play(0.5f);
		input().keyUp(Keys.D);
		assertTrue("on the ledge", !hero.isInAir() && hero.getLeft() > ladder.getRight());
		assertFalse(hero.onLadder);

		Lift lift = find(Lift.class);
		put(lift.getX(), lift.getTop() + hero.getHeight() / 2);
		// The hero keeps its offset to the lift while the lift moves, so it is carried along.
		float offset = hero.getX() - lift.getX();
		play(0.5f);
		assertFalse(hero.isInAir());
		assertEquals("carried", lift.getX() + offset, hero.getX(), 1);

		Water water = find(Water.class);
		// Touching water kills the hero.
		put(water.getX(), water.getY());
		assertTrue(hero.isDied());
	}

	@Test
	public void firingThrowsOneBulletAPressThatExplodesOnLand() {
		open(1);
		CButton bulletBtn = get(level, "bulletBtn");
		// The fire button stays hidden while the hero has no bullets, and pressing J then throws
		// nothing.
		assertFalse(bulletBtn.isVisible());
		put(hero.getX(), hero.getY());
		input().keyDown(Keys.J);
		play(0.1f);
		assertNull("no bullets, no shot", find(Bullet.class));
		input().keyUp(Keys.J);
		BulletStock stock = find(BulletStock.class);
		put(stock.getX(), stock.getY());
		assertTrue(bulletBtn.isVisible());
		play(0.5f);
		input().keyDown(Keys.J);
		// Holding J for 0.3 s still throws only one bullet, which takes one from the count and the
		// counter label.
		play(0.3f);
		input().keyUp(Keys.J);
		assertNotNull(find(Bullet.class));
		assertEquals(stock.getAmount() - 1, count("numBullets"));
		assertEquals(String.valueOf(stock.getAmount() - 1), label("bulletCounter"));
		// Within 1.5 s the thrown bullet meets land and is removed.
		play(1.5f);
		assertNull(find(Bullet.class));
	}
}
