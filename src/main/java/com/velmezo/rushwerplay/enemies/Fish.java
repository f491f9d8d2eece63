/*
 * A fish that leaps upward from the bottom of its rectangle and falls back under reduced gravity,
 * again and again. The rising speed equals the rectangle height. For example, with rect.y=0 and
 * height=200, it rises at 200 until its top passes 150, then gravity takes over. On falling below
 * the rectangle it is parked at the bottom and waits. A bullet hit that it survives stops its
 * steering for 0.4 s.
 */
package com.velmezo.rushwerplay.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.velmezo.rushwerplay.Mainactor;
import com.velmezo.rushwerplay.object.Bullet;

public class Fish extends Enemy{
	private static final int SWIM = 1, TURN = 2, DIE = 3;
	protected int state = -1;
	protected float speed;
	/**
	 * The first jump comes after a random whole number of seconds from 1 to 5.
	 */
	protected float turnTime = MathUtils.random(1, 5);
	private float waitTime;
	private Rectangle rect;
	
	public Fish(Rectangle rect, int type) {
		this.rect = rect;
		// Rise speed and the fall-speed cap both come from the rectangle height, so taller areas
		// give faster jumps.
		speed = rect.height;
		edgeUpdateLimRatio = .5f;
		noLandCollision = true;
		noGravity = true;
		gravityRatio = .7f;
		invincible = true;
		score = 400;

		atlas = loadAtlas("images/fish/fish.atlas");
		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/fish/fish.json"));
		skeleton = new Skeleton(skeletonData);
		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		setSize(WIDTH, HEIGHT);
		chState(SWIM);
	}
	
	protected void chState(int newstate) {
		chState(newstate, false);
	}
	/**
	 * State codes outside SWIM, TURN and DIE are ignored, and the state and animation stay as they
	 * were.
	 */
	protected void chState(int newstate, boolean forced) {
		if (state != newstate) {
			final int oldState = state;
			state = newstate;
			switch (state) {
			case SWIM:
				animState.setAnimation(0, "swim", true);
				break;
			case TURN:
				animState.setAnimation(0, "turn", false);
				break;
			case DIE:
				animState.setAnimation(0, "die", false);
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
				if (turnTime <= 0) {
					// While the fish is near the bottom it is pushed up again each frame, so the
					// jump keeps its speed until the top threshold.
					if(getBottom() < rect.y + getHeight()) {
							setVY(speed);
							chState(SWIM);
					}
				} else {
					this.turnTime -= delta;
					// After falling 2 units below the rectangle it is stopped, snapped to half its
					// height above rect.y, and held there with gravity off.
					if(getBottom() + 2 < rect.y) {
						setVY(0);
						setPosition(getX(), rect.y + getHeight()/2);
						noGravity = true;
					}
				}
				// Falling speed is capped at speed, and the top check runs only while the fish is
				// rising or still.
				if (v.y < 0) {
					setVYMax(-speed);
				} else if (getTop() > rect.y + rect.height - rect.height/4) {
					noGravity = false;
					// Gravity turns on and a 4 s pause starts. This repeats each frame until
					// gravity reverses the climb.
					turnTime = 4;
					chState(TURN);
				}
			} else if (waitTime > 0) waitTime -= delta;
		}
		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		super.update(delta);
	}
	
	@Override
	public void attackedByHero(Mainactor hero, float hitMagnifier) {
	
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if (health > 0) {
			waitTime = .4f;
		} else {
			setVY(200);
			die();
		}
	}

	@Override
	public void attackedBy(Turtle slidingEnemy) {
		super.attackedBy(slidingEnemy);
		die();
		setVY(200);
	}
		
	@Override
	protected void die() {
		chState(DIE);
		noGravity = false;
		super.die();
	}
	
	@Override
	public void draw(Batch batch) {
		// The skeleton is drawn half a body height below the entity's y.
		skeleton.setPosition(getX(), getY() - getHeight()/2);
		skeletonRenderer.draw(batch, skeleton);
	}
}
