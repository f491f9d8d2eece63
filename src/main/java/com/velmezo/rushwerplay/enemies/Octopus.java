/*
 * An octopus enemy that stays in place and keeps aiming at the hero, firing through the level once
 * a cooldown has passed. update adds frame time to turnTime and calls lev.aimHero with false until
 * turnTime exceeds coolDown, then with true; throwFireball asks the level to fire and sets
 * turnTime back to 0, which starts the next cooldown. A bullet hit pauses this loop for 0.4
 * seconds, or kills the octopus once health reaches zero. Animations switch only through chState,
 * which knows the IDLE and DIE states.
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
import com.velmezo.rushwerplay.object.Bullet;

public class Octopus extends Enemy		{

	private static final int IDLE = 1;
	private static final int DIE = 2;
	private Level lev;
	/**
	 * -1 matches no state, so the first chState(IDLE) in the constructor always starts the idle
	 * animation.
	 */
	protected int state = -1;
	public float coolDown;
	public float turnTime = 0f;
	public float speed;
	protected boolean isAimRight = false;
	protected boolean waitingOnComplete;
	private float waitTime;

	public float distanceX = 350f;
	public float distanceY = 210f;

	public Octopus(Level lev, Rectangle rect, float cooldown, float speed)	{
		this.lev = lev;
		this.coolDown = cooldown;
		this.speed = speed;
		score = 500;
		invincible = true;

		atlas = loadAtlas("images/octopus/octopus.atlas");
		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/octopus/octopus.json"));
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
	 * A repeated state is ignored so its animation is not restarted; an unknown state is put back
	 * to the old one.
	 */
	protected void chState(int newstate, boolean forced)	{

		if (state != newstate) {
			int oldState = state;
			state = newstate;

			switch (state) {

				case IDLE:

					animState.setAnimation(0, "idle", true);
					break;

				case DIE:

					animState.setAnimation(0, "die", false);
					break;


				default:
					state = oldState;	// revert
					break;
			}

		}
	}

	public void throwFireball(float startX, float startY, float endX,  float endY)	{

		// The passed coordinates are not used here; the level fires the bullet for this enemy.
		lev.enemyFireBullet(this);

		// Restarting turnTime makes update count a full coolDown again before it calls aimHero
		// with true.
		turnTime = 0;

	}

	@Override
	public void attackedByHero(Mainactor hero, float hitMagnifier)
	{

	}

	@Override
	public void attackedBy(Bullet bullet)	{
		super.attackedBy(bullet);

		// A surviving octopus freezes for 0.4 seconds; a killed one is thrown upward at 200 and
		// dies.
		if (health > 0)	{
			waitTime = .4f;
		}
		else	{
			setVY(200f);
			die();
		}


	}

	@Override
	public void attackedBy(Turtle slidingEnemy)	{
		super.attackedBy(slidingEnemy);
		chState(DIE);
		die();
		setVY(200f);
	}

	@Override
	protected void die()		{

		chState(DIE);
		// A negative y scale turns the dead octopus upside down.
		this.setScaleY(-1);
		super.die();

	}

	@Override
	public void update(float delta)	{

		if (!hasDied)	{

			if (waitTime <= 0)	{

				if (!isInAir())
					chState(IDLE);

				// With coolDown 2, about two seconds of frames go to the else branch before aiming
				// with true begins.
				if (turnTime > coolDown)	{
					lev.aimHero(this, true);
				}
				else {
					turnTime += delta;
					lev.aimHero(this, false);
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

	public void flip(boolean isAimRight)	{

		this.isAimRight = isAimRight;

		// The skeleton is mirrored when the octopus aims left.
		if (isAimRight)
			skeleton.setFlipX(false);
		else
			skeleton.setFlipX(true);

	}

	@Override
	public void draw(Batch batch)	{

		// The skeleton is placed a quarter of the entity height below getY.
		skeleton.setPosition(getX(), getY() - getHeight()/4);
		skeletonRenderer.draw(batch,skeleton);

	}


}
