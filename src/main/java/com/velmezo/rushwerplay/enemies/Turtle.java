/*
 * A turtle enemy that walks back and forth inside its rectangle, hides in its shell when the hero
 * hits it, and slides once hit or touched while hiding. Three flags set the mode: walking when
 * hiding and sliding are both false, hiding while hiding is true and the shell stands still,
 * sliding while the shell moves at 200 in isMoveRight's direction. update sets the horizontal
 * velocity every frame from speed and isMoveRight, and only a walking turtle turns at its
 * rectangle's edges. A sliding shell reverses only through hitWall.
 */
package com.velmezo.rushwerplay.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.velmezo.rushwerplay.Mainactor;
import com.velmezo.rushwerplay.games.Entity;

public class Turtle extends Enemy	{

	private static final int WALK = 1;
	private static final int DIE = 2;
	private float speed;
	/**
	 * Once hiding is set it is never cleared here, so a hidden turtle never walks again.
	 */
	private boolean sliding;
	private boolean hiding;
	protected boolean isMoveRight = false;
	private float waitTime;		
	protected int state = -1;
	Rectangle rect;

	/**
	 * speed is the walking speed; hiding sets it to 0 and sliding to 200.
	 */
	public Turtle(Rectangle rect, float speed)	{
		this.rect = rect;
		this.speed = speed;
		score = 200;
		atlas = loadAtlas("images/turtle/turtle.atlas");
		json = new SkeletonJson(atlas);
		json.setScale(0.9f);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/turtle/turtle.json"));
		skeleton = new Skeleton(skeletonData);

		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		setSize(WIDTH, HEIGHT);
		chState(WALK);
		skeleton.setFlipX(false);

	}

	@Override
	public void attackHero(Mainactor hero)	{

			// A still shell that touches the hero starts sliding; a walking or already sliding
			// turtle does nothing here.
			if (hiding && !sliding)
				setSliding(hero);

	}

	@Override
	public void attackedByHero(Mainactor hero, float hitMagnifier)
	{
		// Hits stronger than 20 once scaled kill outright; weaker ones advance walk, then
		// hide, then slide, with a slide being stopped.
		if (hero.getDamage() * hitMagnifier > 20)	{
			setVY(200f);
			die();
		}
		else	{

			if (sliding)		{
				stopSliding();
			}
			else if (!hiding) 	{
				hide();
			}
			else	{
				setSliding(hero);
			}
		}
	}

	/**
	 * The shell stops but keeps hiding set, so the next hit sends it sliding again.
	 */
	private void stopSliding()	{

		sliding = false;
		speed = 0;
		animState.setAnimation(0, "hide", true);

	}

	private void setSliding(Mainactor hero)	{

	    sliding = true;
		speed = 200f;
		animState.setAnimation(0, "slide", true);
		animState.setTimeScale(1f);
		// The shell slides away from the hero, and the 4-unit nudge starts it moving in that
		// direction at once.
		if (getX() > hero.getX())	{

			isMoveRight = true;
			// The skeleton is mirrored whenever the turtle moves right, here and in flip.
			skeleton.setFlipX(true);
			moveBy(4, 0);

		}
		else	{

			isMoveRight = false;
			skeleton.setFlipX(false);
			moveBy(-4, 0);

		}
	}

	@Override
	public void hitWall(Entity ent)		{
		flip();
	}

	@Override
	public void flip()	{


			if (isMoveRight)	{
					isMoveRight = false;
					skeleton.setFlipX(false);
			}
			else	{
				isMoveRight = true;
				skeleton.setFlipX(true);
			}
		super.flip();
	}

	private void hide()		{

			animState.setAnimation(0, "hide", true);
		hiding = true;
		speed = 0;

	}

	public boolean isHiding()	{
		return hiding;
	}

	protected void chState(int newstate) {

		// While hiding, no state change is allowed unless hasDied is set, so hide and slide
		// animations are not replaced by walk.
		if (state != newstate && (!hiding || hasDied)) {

			state = newstate;
			switch (state) {

				case WALK:

					animState.setAnimation(0, "walk", true);
					animState.setTimeScale(2);
					break;

				case DIE:

					animState.setAnimation(0, "die", false);
					break;

			}
		}
	}

	public boolean isSliding()	{

		return sliding;
	}

	@Override
	protected void die()		{

		// super.die() runs first so that the DIE state can pass the hiding check in chState.
		super.die();
		chState(DIE);
	}

	@Override
	public void update(float delta)		{

		if (!hasDied)	{

			// waitTime is only counted down in this file, never set.
			if (waitTime <= 0)	{

				// only a walking turtle turns around at the edges of its area
				if (!isSliding() && !hiding)	{

					if (getLeft() <= rect.x && !isMoveRight)	{
						flip();
					}
					else if (getRight() >= rect.x + rect.width && isMoveRight)	{
						flip();
					}
				}

				// A hiding shell has speed 0, so it stands still even though the velocity is set
				// every frame.
				if (isMoveRight)	{
					setVX(speed);
				}
				else	{
					setVX(-speed);
				}
			}

			if (waitTime > 0)
				waitTime -= delta;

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
		skeletonRenderer.draw(batch,skeleton);

	}

}
