/*
 * A lava flame that waits a random 1 to 5 seconds, rises at a fixed speed through its rectangle,
 * then falls back under gravity and rests at the rectangle's bottom until the next rise. The whole
 * cycle runs in update, driven by the countdown in turnTime and the entity's vertical velocity.
 * The lava cannot be hurt or killed, so every attack and death hook is empty.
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
import com.velmezo.rushwerplay.object.Bullet;

public class Lava extends Enemy		{

	/**
	 * MathUtils.random(int, int) returns a whole number, so the first wait is 1, 2, 3, 4 or 5
	 * seconds.
	 */
	protected float turnTime = MathUtils.random(1, 5);
	private Rectangle rect;
	float speed;

	public Lava(Rectangle rect)	{
		this.rect = rect;
		// The rise speed equals the rectangle's height; a 300-tall rectangle gives 300 units per
		// second.
		this.speed = rect.height;
		edgeUpdateLimRatio = 0.5f;
		gravityRatio = 0.7f;
		noGravity = true;
		noLandCollision = true;
		invincible = true;
		atlas = loadAtlas("images/lava/fire.atlas");

		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/lava/fire.json"));
		skeleton = new Skeleton(skeletonData);

		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		setSize(WIDTH, HEIGHT);
		animState.setAnimation(0, "animation", true);

	}

	@Override
	public void attackedBy(Bullet bullet)	{
	}

	@Override
	public void update(float delta)	{

		if (turnTime <= 0)	{
			// Keeps pushing upward until the bottom has climbed one body height above the
			// rectangle's base.
			if (getBottom() < rect.y + getHeight()) {
				setVY(speed);
			}

		}
		else	{

			turnTime -= delta;
			// While waiting, a flame that dropped more than 2 units below the base is stopped and
			// snapped back onto it.
			if (getBottom() + 2 < rect.y)		{
				setVY(0);
				setPosition(getX(), rect.y + getHeight() / 2);
				noGravity = true;
			}
		}

		// A falling flame is drawn upside down.
		if (v.y < 0)		{
			skeleton.setFlipY(true);
			setVYMax(-speed);
		}
		else		{
			// Once the top passes three quarters of the height (y=0, height=400 gives 300),
			// gravity takes over and the next rise waits 4 seconds.
			if (getTop() > rect.y + rect.height - (rect.height / 4))		{
				noGravity = false;
				turnTime = 4;
			}
			skeleton.setFlipY(false);
		}

		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		super.update(delta);
	}



	@Override
	public void draw(Batch batch)	{

		// The skeleton is placed half the entity height below getY.
		skeleton.setPosition(getX(), getY() - getHeight()/2);
		skeletonRenderer.draw(batch, skeleton);

	}

	@Override
	public void die()		{

	}

}
