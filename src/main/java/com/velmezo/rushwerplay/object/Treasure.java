package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.velmezo.rushwerplay.Level;
import com.velmezo.rushwerplay.Platformer;

public class Treasure extends Object {

	protected boolean opening;
	private Level level;

	public Treasure(Level l) {
		super();

		level = l;
		WIDTH = 50f;
		HEIGHT = 50f;

		// Each chest reads the skeleton JSON again; the atlas is loaded once and shared.
		atlas = loadAtlas("images/treasure/chest.atlas");
		json = new SkeletonJson(atlas); // This loads skeleton JSON data, which is stateless.
		skeletonData = json.readSkeletonData(Gdx.files.internal("images/treasure/chest.json"));

		skeleton = new Skeleton(skeletonData); // Skeleton holds skeleton state (bone positions, slot attachments, etc).

		animData = new AnimationStateData(skeletonData); // Defines mixes between animations.
		animState = new AnimationState(animData); // Holds the animation state for a skeleton (current animation, time, etc).

		this.setSize(WIDTH, HEIGHT);

		// Configure the skeleton

		skeleton.setSkin("default");
		// Skeleton is anchored at the horizontal centre and bottom of rect; draw later overrides
		// this position every frame.
		skeleton.setX(rect.x + rect.width / 2);
		skeleton.setY(rect.y);

		animState.setAnimation(0, "idle", true);
 

	}

	/**
	 * Plays the open animation once, without looping, and hands treasure to the level to spawn
	 * coins; calling it twice plays and spawns twice, since opening is not checked.
	 */
	public void setOpen(Treasure treasure) {
		Platformer.media.playSound("treasure");
		animState.setAnimation(0, "open", false);

		opening = true;

		setCoin(treasure);
	}

	public boolean isOpen() {
		return opening;
	}

	private void setCoin(Treasure treasure) {

		level.addCoin(treasure);
	}

	/**
	 * The animation must advance and be applied before updateWorldTransform, or bones render with
	 * the previous frame's pose.
	 */
	public void update(float delta) {
		animState.update(delta);
		animState.apply(skeleton);
		skeleton.updateWorldTransform();

		super.update(delta);
	}

	public void draw(Batch batch) {

		// Skeleton is drawn half a height below the entity's y position.
		skeleton.setPosition(this.getX(), this.getY() - this.getHeight() / 2);
		skeletonRenderer.draw(batch, skeleton);
	}

}
