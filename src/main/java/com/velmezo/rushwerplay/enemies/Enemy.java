/*
 * Tracks an enemy's health and score and decides when it dies. A bullet takes 10, a hero's hit
 * takes his damage times the magnifier, and a sliding Turtle kills at once. die turns off land
 * collision and starts a one-second timer, after which update fires a REMOVE message.
 */
package com.velmezo.rushwerplay.enemies;

import com.velmezo.rushwerplay.Mainactor;
import com.velmezo.rushwerplay.MessageEvent;
import com.velmezo.rushwerplay.object.Bullet;
import com.velmezo.rushwerplay.object.Object;

/**
 * Base of the enemies: health, score and death. A dead enemy falls out of the level and then fires
 * REMOVE.
 */
public class Enemy extends Object {
	public static final int REMOVE = 2;
	private static final float BULLET_DAMAGE = 10;

	protected float health = 20;
	protected int score = 100;
	protected boolean hasDied;
	private float deadTime;

	public Enemy() {
		WIDTH = 60;
		HEIGHT = 60;
	}

	public int getScore() {
		return score;
	}

	public boolean isHasDied() {
		return hasDied;
	}

	public void attackedBy(Bullet bullet) {
		// With the default 20 health, two bullets kill.
		health -= BULLET_DAMAGE;
		if (health <= 0) die();
	}

	/** A sliding shell kills. */
	public void attackedBy(Turtle slidingEnemy) {
		health = 0;
		die();
	}

	public void attackedByHero(Mainactor hero, float hitMagnifier) {
		health -= hero.getDamage() * hitMagnifier;
		if (health <= 0) die();
	}

	public void attackHero(Mainactor hero) {
	}

	public void flip() {
		setVX(-v.x);
	}

	protected void die() {
		// Later hits on a dead enemy do not restart the timer, so REMOVE is never fired twice.
		if (hasDied) return;
		hasDied = true;
		noLandCollision = true;
		deadTime = 1;
	}

	@Override
	public void update(float delta) {
		if (hasDied && deadTime > 0) {
			deadTime -= delta;
			if (deadTime <= 0) fire(new MessageEvent(REMOVE));
		}
		super.update(delta);
	}
}
