/*
 * Runs the hero each frame. onKey turns the level's input into velocity, jumps, bullets and the
 * animation, and update ends ladder and crack contacts that were not renewed since the last step.
 * The World's land callbacks and the level's hero* calls report what he touches: collected keys
 * open matching locks, and blocks hit from below go to the level. A hit costs one health and gives
 * two seconds of immunity and a short knockback; dying fires DIED once and lets him fall through
 * the lands.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.math.Rectangle;
import com.velmezo.rushwerplay.enemies.Enemy;
import com.velmezo.rushwerplay.games.Clip;
import com.velmezo.rushwerplay.games.Entity;
import com.velmezo.rushwerplay.object.Brick;
import com.velmezo.rushwerplay.object.CoinBox;
import com.velmezo.rushwerplay.object.Crack;
import com.velmezo.rushwerplay.object.Enemybullet;
import com.velmezo.rushwerplay.object.Key;
import com.velmezo.rushwerplay.object.Locked;
import com.velmezo.rushwerplay.object.Spring;
import com.velmezo.rushwerplay.object.Water;

/**
 * The hero: walks, jumps, climbs and fires as the level's input says, and tells the level what he
 * touches. He fires DIED when his health is gone or he falls out.
 */
public class Mainactor extends Entity {
	public static final int DIED = 1;
	/**
	 * play compares frame lists by identity, so each state keeps its own shared array.
	 */
	private static final int[] IDLE = { 0 }, WALK = { 1, 2 }, JUMP = { 3 }, CLIMB = { 4, 5 };

	public int keyBlue, keyYellow, keyGreen, keyRed;
	public boolean onLadder;
	private Level level;
	private Clip clip;
	private int[] playing;
	private int health = 3;
	private boolean died, completed, firing, touchingLadder;
	private float immuneTime, knockTime;
	private Crack crack;

	public Mainactor(Level level) {
		this.level = level;
		clip = new Clip(Platformer.atlas.findRegion("hero"), 60, 90);
		clip.setFPS(8);
		setClip(clip);
		setSize(50, 85);
		play(IDLE);
	}

	public void onKey(boolean left, boolean right, boolean jump, boolean down, boolean fire) {
		if (died) return;
		// After the level is completed every input counts as released, so he stands still while
		// the door opens.
		if (completed) left = right = jump = down = fire = false;
		// During a knockback the walking input is ignored, so the push from hurt keeps its
		// sideways speed for 0.3 seconds.
		if (knockTime <= 0) setVX(left ? -Settings.WALK_SPEED : right ? Settings.WALK_SPEED : 0);
		if (left) flipX = true;
		else if (right) flipX = false;

		if (onLadder) {
			setVY(jump ? Settings.WALK_SPEED : down ? -Settings.WALK_SPEED : 0);
		} else if (jump && !isInAir()) {
			setVY(Settings.JUMP_SPEED);
			Platformer.media.playSound("jump");
		}
		// one bullet a press
		if (fire && !firing && !onLadder && level.getBulletCounts() > 0) {
			level.heroFireBullet(flipX);
			Platformer.media.playSound("bullet");
		}
		// The button state is stored after the check, so the next frame compares against this
		// frame's state.
		firing = fire;

		if (onLadder) play(CLIMB);
		else if (isInAir()) play(JUMP);
		else play(v.x != 0 ? WALK : IDLE);
	}

	private void play(int[] frames) {
		// The clip is restarted only when the list changes, so a walking loop is not reset to its
		// first frame on every frame.
		if (playing != frames) {
			playing = frames;
			clip.playFrames(frames, true);
		}
	}

	@Override
	public void update(float delta) {
		// heroOnLadder sets touchingLadder while he overlaps a ladder. If no such call came since
		// the last update, he has left the ladder, and gravity returns.
		if (onLadder && !touchingLadder) {
			onLadder = false;
			noGravity = false;
			level.heroLeaveLadder();
		}
		touchingLadder = false;
		// The crack is released once the land under him is something else or nothing, and the
		// level is told with false.
		if (crack != null && landUnder != crack) {
			level.heroHitCrack(crack, false);
			crack = null;
		}
		immuneTime -= delta;
		knockTime -= delta;
		super.update(delta);
	}

	public void heroOnLadder(Rectangle rect) {
		if (died) return;
		touchingLadder = true;
		if (!onLadder) {
			onLadder = true;
			noGravity = true;
			setVY(0);
		}
		// within one climbing step of the top, unless climbing down, he stands on its top edge
		float top = rect.y + rect.height;
		if (v.y >= 0 && getBottom() > top - Settings.WALK_SPEED / 30) setY(top + getHeight() / 2);
	}

	public void heroHitSpring(Rectangle rect, Spring spring) {
		// Only a falling hero whose bottom is above the spring's middle bounces, so touching it
		// from the side or from below does nothing.
		if (v.y < 0 && getBottom() > rect.y + rect.height / 2) {
			setVY(spring.force);
			level.heroHitSpring(spring);
			Platformer.media.playSound("spring");
		}
	}

	public void heroHitKey(Key key) {
		// Types 1 to 4 are blue, yellow, green and red. A key of any other type is still removed
		// but counts as nothing.
		if (key.type == 1) keyBlue++;
		else if (key.type == 2) keyYellow++;
		else if (key.type == 3) keyGreen++;
		else if (key.type == 4) keyRed++;
		level.removeEntity(key);
		Platformer.media.playSound("key");
	}

	@Override
	public void standOn(Entity land) {
		// standOn runs every step he stands, so a crack is reported only when it first becomes the
		// land under him.
		if (land instanceof Crack && land != crack) {
			crack = (Crack) land;
			level.heroHitCrack(crack, true);
		}
		touchLocked(land);
	}

	@Override
	public void hitWall(Entity land) {
		touchLocked(land);
	}

	@Override
	public void hitCeiling(Entity land) {
		touchLocked(land);
		if (land instanceof Brick) level.heroHitBrick((Brick) land);
		else if (land instanceof CoinBox) level.heroHitMystery((CoinBox) land);
		else if (land instanceof RandomBox) level.heroHitRandom((RandomBox) land);
	}

	private void touchLocked(Entity land) {
		// A lock opens only while a key of its type is held, and spendKey uses up that one key.
		if (land instanceof Locked && spendKey(((Locked) land).type)) {
			level.unlock((Locked) land);
			Platformer.media.playSound("lock");
		}
	}

	private boolean spendKey(int type) {
		if (type == 1 && keyBlue > 0) keyBlue--;
		else if (type == 2 && keyYellow > 0) keyYellow--;
		else if (type == 3 && keyGreen > 0) keyGreen--;
		else if (type == 4 && keyRed > 0) keyRed--;
		else return false;
		return true;
	}

	public int getHealth() {
		return health;
	}

	public void extraLife() {
		health++;
	}

	public boolean isImmune() {
		return immuneTime > 0;
	}

	public void attackedBy(Enemy enemy) {
		hurt(enemy.getX());
	}

	public void hitBullet(Enemybullet bullet) {
		hurt(bullet.getX());
	}

	private void hurt(float fromX) {
		// Hits are ignored while he is dead or immune, which lasts two seconds after each hit.
		if (died || isImmune()) return;
		health--;
		immuneTime = 2;
		knockTime = 0.3f;
		// He is pushed away from the attacker's x, left if he is left of it, and upward at half
		// the jump speed.
		setV(getX() < fromX ? -Settings.WALK_SPEED : Settings.WALK_SPEED, Settings.JUMP_SPEED / 2);
		if (health <= 0) die();
	}

	public void heroSink(Water water) {
		die();
	}

	public void fall() {
		die();
	}

	private void die() {
		// The guard lets DIED fire only once, even when sinking and falling both happen.
		if (died) return;
		died = true;
		onLadder = false;
		noGravity = false;
		// With lands ignored he drops out of the level after a small hop.
		noLandCollision = true;
		setV(0, Settings.JUMP_SPEED / 2);
		fire(new MessageEvent(DIED));
	}

	public boolean isDied() {
		return died;
	}

	/** Bounces up off a stomped enemy. */
	public void stepEnemy(Enemy enemy) {
		setY(enemy.getTop() + getHeight() / 2);
		setVY(Settings.JUMP_SPEED / 2);
	}

	public float getDamage() {
		return 20;
	}

	/** The door is opening: he stops moving and reacting. */
	public void gameCompleted() {
		completed = true;
		setVX(0);
	}
}
