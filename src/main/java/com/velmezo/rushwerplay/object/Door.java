/*
 * Level exit that floats and ignores land. opening marks it raised and, for one second, moves it
 * up at its own height per second, so it ends one full height higher; then it fires message 1.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.MessageEvent;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * The level's exit: once opening it rises for a second, then fires 1.
 */
public class Door extends Entity {
	private boolean raised;
	private float time;

	public Door(Rectangle rect) {
		setSize(rect.width, rect.height);
		setImage(new Image(Platformer.atlas.findRegion("door")));
		noGravity = true;
		noLandCollision = true;
	}

	public void opening() {
		raised = true;
		time = 1;
	}

	/**
	 * Turns true as soon as opening is called, before the rise ends.
	 */
	public boolean hasRaised() {
		return raised;
	}

	@Override
	public void update(float delta) {
		if (time > 0) {
			time -= delta;
			moveBy(0, getHeight() * delta);
			if (time <= 0) fire(new MessageEvent(1));
		}
		super.update(delta);
	}
}
