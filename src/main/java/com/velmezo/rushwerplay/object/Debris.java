/*
 * Pieces of broken land, each an image named by a region prefix plus the world type, passing
 * through land. start gives a random push of -200 to 200 across and 200 to 500 up, then
 * ON_FINISHED fires after one second.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.MessageEvent;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A piece of a broken brick: flies apart, falls, and fires ON_FINISHED.
 */
public class Debris extends Entity {
	public static final int ON_FINISHED = 1;
	private float time;

	public Debris(String worldType) {
		this("debris_", worldType);
	}

	/**
	 * Subclasses pass their own prefix here, as Cdebris does with its cracks' pieces.
	 */
	protected Debris(String region, String worldType) {
		Image img = new Image(Platformer.atlas.findRegion(region + worldType));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
		noLandCollision = true;
	}

	public void start() {
		setV(MathUtils.random(-200, 200), MathUtils.random(200, 500));
		time = 1;
	}

	@Override
	public void update(float delta) {
		if (time > 0) {
			time -= delta;
			if (time <= 0) fire(new MessageEvent(ON_FINISHED));
		}
		super.update(delta);
	}
}
