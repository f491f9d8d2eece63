/*
 * A ghost that sleeps at one side of its rectangle, wakes to fly toward a target, and then returns
 * to sleep. Each frame update passes its rectangle and itself to level.updateGhost, then reads the
 * public moving flag. pursue steers it while moving is set. Once moving clears, setSleep flies it
 * back to the nearer side at mid-height. When it crosses past that side's limit it goes back to
 * sleep and flips. Each movement is a unit vector toward a point, scaled by speed times
 * speedFactor.
 */
package com.velmezo.rushwerplay.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.velmezo.rushwerplay.Level;
import com.velmezo.rushwerplay.Mainactor;
import com.velmezo.rushwerplay.games.Entity;
import com.velmezo.rushwerplay.object.Bullet;

public class Ghost extends Enemy {
	private static final int SLEEP = 1, FLAP = 2, DIE = 3;
	public boolean moving, wake, startLeftSide;
	protected int state = -1;
	protected float speed;
	protected boolean waitingOnComplete;
    /**
     * speedFactor scales every velocity, so the actual speed is 0.8 times speed.
     */
    float directionX, directionY, distance, speedFactor = .8f;
	private float waitTime;
	private Level level;
	private Rectangle rect;
	
	
	/**
	 * startleftside picks which edge of the rectangle the ghost starts against and which way it
	 * faces.
	 */
	public Ghost (Level level, Rectangle rect, float speed, boolean startleftside) {
		this.level = level;
		this.rect = rect;
		this.speed = speed;
		startLeftSide = startleftside;
		noGravity = true;
		noLandCollision = true;
		invincible = true;
		score = 500;
		atlas = loadAtlas("images/ghost/ghost.atlas");
		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/ghost/ghost.json"));
		skeleton = new Skeleton(skeletonData);
		
		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		
		setSize(WIDTH, HEIGHT);
		chState(SLEEP);
		if (startLeftSide) {
			setX(rect.x + getWidth()/2);
			setY(rect.y + getHeight()/2);
			skeleton.setFlipX(true);
		} else {
			setX(rect.x + rect.width - getWidth()/2);
			setY(rect.y + getHeight()/2);
			skeleton.setFlipX(false);
		}
	}
	
	
	protected void chState(int newstate) {
		chState(newstate, false);
	}
	protected void chState(int newstate, boolean forced) {
		if (state != newstate) {
			final int oldState = state;
			state = newstate;
			switch (state) {
			case SLEEP:
				animState.setAnimation(0, "sleep", true);
				// The sleep animation plays at 0.4 speed; FLAP and DIE put it back to normal
				// speed.
				animState.setTimeScale(0.4f);
				break;
			case FLAP:
				animState.setAnimation(0, "flap", true);
				animState.setTimeScale(1);
				break;
			case DIE:
				animState.setAnimation(0, "die", false);
				animState.setTimeScale(1);
				break;
			default:
				state = oldState;
			}
		}
	}
	
	
	@Override
	public void update(float delta) {
		if (!hasDied) {
			if (waitTime <= 0) {
				// A ghost that has never woken, or has gone back to sleep, stays in the sleep
				// animation before the level update.
				if (!wake) chState(SLEEP);
				// Whatever the level sets on moving here is read right after it returns.
				level.updateGhost(rect, this);
				if (moving) {
					chState(FLAP);
					wake = true;
				} else setSleep();
				// The facing follows the sign of the horizontal velocity, and a zero velocity
				// keeps the last facing.
				if(v.x > 0) skeleton.setFlipX(true);
				else if (v.x < 0) skeleton.setFlipX(false);
			}
			else waitTime -= delta;
		}
		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		super.update(delta);
	}
	
	public void pursue(float x, float y) {
		setPursue(x, y);
	}

	private void setSleep() {
		if (wake) {
			// The ghost goes home to whichever half of the rectangle it is in now.
			if (getX() < centerRect()) {
				startLeftSide = true;
				setSleep(rectLeftX(), centerY());
			} else {
				startLeftSide = false;
				setSleep(rectRightX(), centerY());
			}
			// Only once it has passed beyond the rest x does it stop being awake, flip and sleep.
			if (getX() < rectLeftX() || getX() > rectRightX()) {
				wake = false;
				flip();
				chState(SLEEP);
			}
		}
	}
	
	private float centerRect() {
		return rect.x + rect.width / 2;
	}
	
	private float centerY() {
		return rect.y + rect.height / 2;
	}
	
	/**
	 * Left rest x is the left edge plus half the ghost's width. For example, rect.x=100 with width
	 * 40 gives 120.
	 */
	private float rectLeftX() {
		return rect.x + getWidth() / 2;
	}
	
	private float rectRightX() {
		return rect.x + rect. width - getWidth() / 2;
	}
	
	private void setPursue(float x, float y) {
		if (moving) {
			setMovement(x, y);
			// Pursuit ends once the ghost's x leaves the range between the two rest points.
			if (getX() < rectLeftX() || getX() > rectRightX())
				moving = false;
		}
	}
	
	private void setSleep(float x, float y) {
		if (wake) setMovement(x, y);
	}
	
	private void setMovement(float x, float y) {
		// This is the straight-line distance to the target, used to turn the offset into a unit
		// direction.
		distance = (float) Math.sqrt(Math.pow((x - this.getX()), 2) + Math.pow((y - this.getY()), 2));
		directionX = (x - this.getX()) / distance;
		directionY = (y - this.getY()) / distance;
		// For a ghost at (0,0) aiming at (30,40): distance is 50 and the direction is (0.6,0.8).
		// With speed 100 the velocity becomes (48,64).
		setVX(directionX * speed * speedFactor);
		setVY(directionY * speed * speedFactor);
	}
	
	@Override
	public void flip() {
		// Flipping toggles the resting side, sets the opposite skeleton facing, and stops all
		// motion.
		if (startLeftSide) {
			startLeftSide = false;
			skeleton.setFlipX(true);
			setV(0, 0);
		} else {
			startLeftSide = true;
			skeleton.setFlipX(false);
			setV(0, 0);
		}
	}
	
	//Ghost ignores walls
	@Override
	public void hitWall(Entity ent) {
	}
	
	@Override
	public void attackedByHero(Mainactor hero, float hitMagnifier) {
	}
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		// A ghost that survives freezes for 0.4 s, and its resting side and facing are set from
		// which side the bullet was on.
		if (health > 0) {
			waitTime = .4f;
			if (bullet.getX() < getX()) {
				startLeftSide = false;
				skeleton.setFlipX(false);
			} else {
				startLeftSide = true;
				skeleton.setFlipX(true);
			}
		} else {
			setVY(200);
			die();
		}
	}

	@Override
	public void attackedBy(Turtle slidingEnemy) {
		super.attackedBy(slidingEnemy);
		chState(DIE);
		die();
		setVY(200);
	}
	
	@Override
	protected void die() {
		chState(DIE);
		// Gravity is turned on so the dead ghost falls after the upward push.
		noGravity = false;
		super.die();
	}
	
	@Override
	public void draw(Batch batch) {
		// As with Fish, the skeleton is drawn half a body height below the entity's y.
		skeleton.setPosition(getX(), getY() - getHeight()/2);
		skeletonRenderer.draw(batch, skeleton);
	}
}
