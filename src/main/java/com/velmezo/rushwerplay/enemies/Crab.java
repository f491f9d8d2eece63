/*
 * A Spine-animated enemy that patrols between the left and right edges of rect at a fixed speed,
 * turning at those edges or at any wall. It is drawn from its skeleton instead of a clip. Dying
 * plays the die animation and hops it up, and then the base class removes it.
 */
package com.velmezo.rushwerplay.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.velmezo.rushwerplay.games.Entity;

/**
 * Walks to and fro inside rect and turns at walls; one stomp kills it.
 */
public class Crab extends Enemy {
	private Rectangle rect;
	private float speed;
	protected boolean isMoveRight = false;

	public Crab(Rectangle rect, float speed) {
		this.rect = rect;
		this.speed = speed;
		score = 200;
		atlas = loadAtlas("images/crab/crab.atlas");
		json = new SkeletonJson(atlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/crab/crab.json"));
		skeleton = new Skeleton(skeletonData);
		animData = new AnimationStateData(skeletonData);
		animState = new AnimationState(animData);
		setSize(WIDTH, HEIGHT);
		skeleton.setSkin("default");
		animState.setAnimation(0, "walk", true);
	}

	@Override
	public void update(float delta) {
		if (!hasDied) {
			// It turns only when it is moving toward the edge it has reached, so it does not flip
			// back and forth while still past that edge.
			if (getLeft() <= rect.x && !isMoveRight) flip();
			else if (getRight() >= rect.x + rect.width && isMoveRight) flip();
			setVX(isMoveRight ? speed : -speed);
		}
		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();
		super.update(delta);
	}

	@Override
	public void hitWall(Entity ent) {
		flip();
	}

	@Override
	public void flip() {
		isMoveRight = !isMoveRight;
		skeleton.setFlipX(isMoveRight);
		super.flip();
	}

	@Override
	protected void die() {
		animState.setAnimation(0, "die", false);
		// The hop is 200 upward. Land collision is switched off in super.die, so afterwards it
		// drops through the lands.
		setVY(200);
		super.die();
	}

	@Override
	public void draw(Batch batch) {
		// Entity positions are centres, so the skeleton is placed at the centre x and at the
		// bottom edge.
		skeleton.setPosition(getX(), getY() - getHeight() / 2);
		skeletonRenderer.draw(batch, skeleton);
	}
}
