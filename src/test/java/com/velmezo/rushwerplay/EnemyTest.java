/*
 * Checks enemies on level 1 built straight from its file: patrols, stomps, shell kicks, contact
 * damage and immunity, bullets against tough enemies, the ghost's chase, the octopus's fireballs
 * and enemies turning on meeting. stomp, shoot and rises place the hero and run frames, so each
 * check sees the level's real update.
 */
package com.velmezo.rushwerplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.velmezo.rushwerplay.enemies.Bird;
import com.velmezo.rushwerplay.enemies.Crab;
import com.velmezo.rushwerplay.enemies.Enemy;
import com.velmezo.rushwerplay.enemies.Fish;
import com.velmezo.rushwerplay.enemies.Ghost;
import com.velmezo.rushwerplay.enemies.Lava;
import com.velmezo.rushwerplay.enemies.Octopus;
import com.velmezo.rushwerplay.enemies.Plant;
import com.velmezo.rushwerplay.enemies.Turtle;
import com.velmezo.rushwerplay.object.BulletExp;
import com.velmezo.rushwerplay.object.Enemybullet;

public class EnemyTest extends LevelTest {

	/** Drops the hero onto the enemy from just above it. */
	void stomp(Enemy enemy) {
		// Feet 5 below the enemy's top and moving down at 200 make the next frame land him on it.
		hero.setPosition(enemy.getX(), enemy.getTop() + hero.getHeight() / 2 - 5);
		hero.setVY(-200);
		play(1 / 60f);
	}

	/** Fires a bullet at the enemy from beside it. */
	void shoot(Enemy enemy) {
		// At 600 per second a bullet crosses the 100 to the enemy in about 0.17 s, inside the 0.3
		// s played.
		put(enemy.getX() - 100, enemy.getY());
		level.heroFireBullet(false);
		play(0.3f);
	}

	/** True if the enemy climbs 50 above its lowest point within the time, the hero standing aside. */
	boolean rises(Enemy enemy, float seconds) {
		// The hero stands 150 to the left and high up so he stays out of the enemy's way.
		put(enemy.getX() - 150, 300);
		float low = enemy.getY();
		// low tracks the lowest y so far; a rise counts only once y exceeds it by 50, e.g. low 100
		// needs y above 150.
		for (float t = 0; t < seconds; t += 1 / 60f) {
			play(1 / 60f);
			low = Math.min(low, enemy.getY());
			if (enemy.getY() > low + 50) return true;
		}
		return false;
	}

	int health() {
		return hero.getHealth();
	}

	@Test
	public void walkersPatrolDieOrHideWhenStompedAndHurtFromTheSide() {
		open(1);
		Crab crab = find(Crab.class);
		Rectangle area = get(crab, "rect");
		// 250 beyond the area's right edge keeps the hero clear for 600 frames, ten seconds of
		// patrol.
		put(area.x + area.width + 250, 300);
		float min = crab.getX(), max = min;
		for (int i = 0; i < 600; i++) {
			play(1 / 60f);
			min = Math.min(min, crab.getLeft());
			max = Math.max(max, crab.getRight());
		}
		// The crab stays within 5 of its area and covers all but 20 of its width.
		assertTrue(min >= area.x - 5 && max <= area.x + area.width + 5);
		assertTrue(max - min > area.width - 20);

		int score = count("score");
		stomp(crab);
		assertTrue(crab.isHasDied());
		// A stomp bounces the hero upward.
		assertTrue(hero.v.y > 0);
		assertEquals(score + crab.getScore(), count("score"));
		assertTrue(toasted(String.valueOf(crab.getScore())));
		// 1.5 s gives time for the dead crab to be removed.
		play(1.5f);
		assertFalse("dead enemies are removed", level.getEntityList().contains(crab, true));

		Turtle turtle = find(Turtle.class);
		put(turtle.getX() - 300, 300);
		stomp(turtle);
		assertTrue(turtle.isHiding());
		assertFalse(turtle.isHasDied());
		// Step aside for half a second before walking into the shell from its side.
		put(turtle.getX() - 300, 300);
		play(0.5f);
		put(turtle.getX() - 40, turtle.getBottom() + hero.getHeight() / 2);
		assertTrue("a touch kicks the shell", turtle.isSliding());

		// A 10000-wide area keeps the area's edges far from this crab.
		Crab friend = new Crab(new Rectangle(0, 0, 10000, 70), 0);
		friend.setPosition(turtle.getX() + 30, turtle.getY());
		level.addEntity(friend);
		play(0.1f);
		assertTrue("a sliding shell kills", friend.isHasDied());

		Crab walker = new Crab(new Rectangle(0, 0, 10000, 70), 0);
		walker.setPosition(1000, 170);
		level.addEntity(walker);
		// 2.1 s waits out any immunity from earlier touches.
		play(2.1f);
		int health = health();
		put(walker.getX() - 40, walker.getBottom() + hero.getHeight() / 2);
		// A side touch costs one health and grants immunity, so the immediate second touch costs
		// nothing.
		assertEquals(health - 1, health());
		assertTrue(hero.isImmune());
		put(walker.getX() - 40, walker.getBottom() + hero.getHeight() / 2);
		assertEquals("immune for a while", health - 1, health());
		// Each round waits 2.1 s for immunity to end, so at most five more touches take health to
		// zero.
		for (int i = 0; i < 5 && !hero.isDied(); i++) {
			play(2.1f);
			put(walker.getX() - 40, walker.getBottom() + hero.getHeight() / 2);
		}
		assertEquals(0, health());
		assertTrue(hero.isDied());
	}

	@Test
	public void invincibleEnemiesHurtOnTouchAndDieOfTwoBullets() {
		open(1);
		assertTrue("the fish leaps", rises(find(Fish.class), 7));
		assertTrue("the plant rises", rises(find(Plant.class), 8));
		Lava lava = find(Lava.class);
		assertTrue("the lava rises", rises(lava, 6));

		Bird bird = find(Bird.class);
		put(bird.getX(), bird.getY() + 100);
		float x = bird.getX();
		play(1);
		assertTrue("the bird patrols", bird.getX() != x);
		// Waits out immunity so the stomp's damage can be seen.
		play(2.1f);
		int health = health();
		stomp(bird);
		assertFalse(bird.isHasDied());
		// Stomping the bird hurts the hero instead of killing it.
		assertEquals(health - 1, health());
		play(2.1f);

		int score = count("score");
		// The first bullet leaves it alive; the second kills it for 300.
		shoot(bird);
		assertFalse(bird.isHasDied());
		shoot(bird);
		assertTrue(bird.isHasDied());
		assertEquals(score + 300, count("score"));
		assertTrue(toasted("300"));

		// Lava is moved to (1000, 300) so the hero can stand 100 to its left and shoot it.
		lava.setPosition(1000, 300);
		shoot(lava);
		shoot(lava);
		assertFalse("bullets do not hurt lava", lava.isHasDied());
	}

	@Test
	public void ghostChasesInItsAreaAndOctopusThrowsFireballs() {
		open(1);
		Ghost ghost = find(Ghost.class);
		Rectangle area = get(ghost, "rect");
		put(area.x + area.width / 2, 200);
		play(0.5f);
		// Half a second in the middle of its area wakes the ghost, which then closes on the hero.
		assertTrue(ghost.moving && ghost.wake);
		float distance = Math.abs(ghost.getX() - hero.getX());
		play(0.5f);
		assertTrue(Math.abs(ghost.getX() - hero.getX()) < distance);
		// 400 left of the area and 8 s let the ghost go back to sleep.
		put(area.x - 400, 200);
		play(8);
		assertFalse("back to sleep", ghost.wake);

		Octopus octopus = find(Octopus.class);
		put(octopus.getX() + 150, octopus.getY());
		// coolDown plus 0.2 s allows one throw.
		play(octopus.coolDown + 0.2f);
		Enemybullet fireball = find(Enemybullet.class);
		assertNotNull(fireball);
		// With the hero 150 to the right, the fireball's x velocity is positive.
		assertTrue("flies at the hero", fireball.v.x > 0);
		int health = health();
		// Touching the fireball costs one health and leaves an explosion.
		put(fireball.getX() + 30, fireball.getY());
		assertEquals(health - 1, health());
		assertNotNull(find(BulletExp.class));
	}

	@Test
	public void enemiesThatMeetTurnRound() {
		open(1);
		Crab crab = find(Crab.class);
		put(crab.getX(), 500);
		// After 0.1 s this crab is placed 50 ahead of the first in its direction and sent the
		// opposite way, so they meet head-on; on the next frame the first crab's x velocity must
		// change sign.
		Crab other = new Crab(new Rectangle(0, 0, 10000, 70), 80);
		level.addEntity(other);
		play(0.1f);
		other.setPosition(crab.getX() + (crab.v.x > 0 ? 50 : -50), crab.getY());
		other.setVX(-crab.v.x);
		float v = crab.v.x;
		play(1 / 60f);
		assertTrue(Math.signum(crab.v.x) == -Math.signum(v));
	}
}
