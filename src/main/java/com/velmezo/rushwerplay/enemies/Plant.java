/*
 * A plant enemy that hides in its rectangle, rises out of it, waits, and sinks back, over and
 * over. update counts turnTime up to cooldown, then drives the plant up at speed with the wake
 * animation until it is fully out (show becomes true), or down at -speed until it is back in (show
 * false, idle animation). Each change of direction resets turnTime, so there is a cooldown wait at
 * the top and one at the bottom. Bullet hits pause the cycle for 0.4 seconds, or kill the plant
 * once health reaches zero.
 */
package com.velmezo.rushwerplay.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.velmezo.rushwerplay.object.Bullet;

public class Plant extends Enemy		{

	private static final int WAKE = 1;
	private static final int DIE = 2;
	private static final int IDLE = 3;
	private Rectangle rect;
	protected float cooldown;
	protected float speed;
	/**
	 * -1 matches no state, so the constructor's chState(IDLE) always sets the idle animation.
	 */
	protected int state = -1;

	protected float turnTime = 0;
	private float waitTime;

	/**
	 * True while the plant is out of its rectangle and waiting to sink.
	 */
	boolean show = false;

	public Plant(Rectangle rect, float cooldown, float speed)	{

		this.rect = rect;
		this.cooldown = cooldown;
		this.speed = speed;
		noGravity = true;
		noLandCollision = true;
		invincible = true;
		score = 500;
		atlas = loadAtlas("images/plant/plant.atlas");

		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/plant/plant.json"));
		skeleton = new Skeleton(skeletonData);

		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		setSize(WIDTH, HEIGHT);
		chState(IDLE);

	}

	protected void chState(int newstate) {
		chState(newstate, false);
	}

	/**
	 * Repeats are ignored so looping animations are not restarted; unknown states revert to the
	 * old one.
	 */
	protected void chState(int newstate, boolean forced)	{

		if (state != newstate) {

			int oldState = state;
			state = newstate;

			switch (state) {

				case WAKE:

					animState.setAnimation(0, "wake", true);
					break;

				case DIE:

					animState.setAnimation(0, "die", false);
					break;

				case IDLE:

					animState.setAnimation(0, "idle", true);
					break;

				default :
					state = oldState;

			}
		}
	}

	@Override
	public void update(float delta)		{

		if (!hasDied)	{

			if (waitTime <= 0)	{

				// Velocity is set again every frame during a move, so the test below ends the move
				// within one frame of crossing its limit.
				if (turnTime >= cooldown)		{

					if (!show)	{
						setVY(speed);
						chState(WAKE);
					}
					else 	{
						setVY(-speed);
					}

					// With y=100 and height 80, rising stops once the bottom passes 178, and
					// sinking stops once it drops below 102.
					if (!show && getBottom() + 2 > rect.y + rect.height)	{

						setVY(0);
						show = true;
						turnTime = 0;
					}
					else if (show && getBottom() - 2 < rect.y)		{
						setVY(0);
						show = false;
						turnTime = 0;
						chState(IDLE);
					}
				}
				else	{
					turnTime += delta;
				}
			}

			else if (waitTime > 0)
				waitTime -= delta;

		}
		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		super.update(delta);

	}

	@Override
	public void attackedBy(Bullet bullet)	{
		super.attackedBy(bullet);

		if (health > 0)	{
			waitTime = .4f;
		}
		else	{
			setVY(200f);
			die();
		}

	}

	@Override
	public void attackedBy(Turtle slidingEnemy)		{
		super.attackedBy(slidingEnemy);
		die();
		setVY(200f);

	}

	@Override
	protected void die()		{
		chState(DIE);
		// Gravity is switched on so the dying plant falls out of its rectangle.
		noGravity = false;
		super.die();

	}

	@Override
	public void draw(Batch batch)	{

		// The skeleton is placed half the entity height below getY.
		skeleton.setPosition(getX(), getY() - getHeight()/2);
		skeletonRenderer.draw(batch,skeleton);

	}

}
