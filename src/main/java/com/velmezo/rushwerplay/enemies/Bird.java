/*
 * A flying enemy that paces left and right inside its rectangle, pausing for one second at each
 * end, and falls once killed. update steers it every frame unless a bullet hit has started a short
 * pause. chState changes the Spine animation only when the state really changes, so calling it
 * every frame is harmless. die() switches to the die animation and turns gravity back on before
 * Enemy.die runs.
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
import com.velmezo.rushwerplay.object.Bullet;

public class Bird extends Enemy {
	private static final int FLY = 1, DIE = 2;
	int type;
	/**
	 * Starts at -1 so the constructor's chState(FLY) counts as a change and sets the flap loop.
	 */
	protected int state = -1;

	protected boolean isMoveRight = false;
	protected float turnTime = 0;
	protected float speed = 100;
	private float waitTime;
	private Rectangle rect;
	
	
	public Bird (Rectangle rect, int type) {
		this.rect = rect;
		this.type = type;
		edgeUpdateLimRatio = .5f;
		noLandCollision = true;
		noGravity = true;
		invincible = true;
		score = 300;
		atlas = loadAtlas("images/bird/bird.atlas");
		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/bird/bird.json"));
		skeleton = new Skeleton(skeletonData);
		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		
		setSize(WIDTH, HEIGHT);
		skeleton.setSkin("default");
		// This start pose is the centre of the rectangle; draw moves the skeleton to the entity
		// position every frame.
		skeleton.setX(rect.x + rect.width / 2);
		skeleton.setY(rect.y + rect.height / 2);
		chState(FLY);
	}

	
	protected void chState(int newstate) {
		chState(newstate, false);
	}
	protected void chState(int newstate, boolean forced) {
		// Asking for the current state again does nothing, so the flap loop is not restarted each
		// frame.
		if (state != newstate) {
			final int oldState = state;
			state = newstate;
			switch (state) {
			case FLY:
				animState.setAnimation(0, "flap", true);
				break;
			case DIE:
				animState.setAnimation(0, "die", false);
				break;
			default:
				// An unknown state code puts the previous state back and leaves the animation
				// unchanged.
				state = oldState;
			}
		}
	}
	
	@Override
	public void update(float delta) {
		if (!hasDied) {
			if (waitTime <= 0) {
				if (turnTime <= 0) {
					chState(FLY);
					if (isMoveRight) {
						skeleton.setFlipX(false);
						setVX(speed);
						// The bird turns 2 units inside the edge. With x=100 and width=300, it
						// stops once its right side passes 398, or its left side goes under 102.
						if (getRight() > rect.getX() + rect.getWidth() - 2) {
							setVX(0);
							isMoveRight = false;
							turnTime = 1;
						}
					} else {
						skeleton.setFlipX(true);
						setVX(-speed);
						if (getLeft() < rect.getX()+2) {
							setVX(0);
							isMoveRight = true;
							turnTime = 1;
						}
					}
				} else {
						// The one-second turn pause runs down with delta, and steering starts
						// again on the first frame it reaches zero.
						turnTime -= delta;
					}
				}
			if (waitTime > 0) waitTime -= delta;
		}	
		// The animation keeps advancing after death so the one-shot die animation can finish.
		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		super.update(delta);
	}
	//when running into a wall
	@Override
	public void hitWall(Entity ent) {
		flip();
	}
	
	@Override
	public void flip() {
		// pause briefly, then head the other way
		turnTime = 1;
		// Both branches stop the bird and swap its direction; update then starts it moving again
		// once turnTime has run out.
		if (isMoveRight) {
			isMoveRight = false;
			setVX(0);
		} else {
			
			isMoveRight = true;
			setVX(0);
		}
	}
	
	@Override
	public void attackedByHero(Mainactor hero, float hitMagnifier) {
	}
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		// A bird that survives freezes for 0.4 s and turns toward the side the bullet came from.
		if (health > 0) {
			waitTime = .4f;
			if (bullet.getX() < getX()) {
				isMoveRight = false;
				skeleton.setFlipX(true);
			} else {
				isMoveRight = true;
				skeleton.setFlipX(false);
			}
		} else {
			// The upward push is set before die() turns gravity on, so the bird pops up and then
			// drops.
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
		// Gravity was off while flying, so clearing noGravity is what makes the dead bird fall.
		noGravity = false;
		super.die();
	}
	
	@Override
	public void draw(Batch batch) {
		skeleton.setPosition(getX(), getY());
		skeletonRenderer.draw(batch, skeleton);
	}

}
