package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.MessageEvent;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A coin hanging in the air, or thrown up from a coin box, which fires 1 at the top of its rise.
 */
public class Coin extends Entity {
	private float time;

	public Coin() {
		Image img = new Image(Platformer.atlas.findRegion("coin"));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
		noLandCollision = true;
	}

	public int getScore() {
		return 10;
	}

	public void setFloat() {
		noGravity = true;
		setV(0, 0);
		// A time of zero means a floating coin never fires 1.
		time = 0;
	}

	public void throwUp() {
		noGravity = false;
		setV(0, 400);
		// Rises at 400 for 0.4 s, then fires 1 once, near the top of the rise.
		time = 0.4f;
	}

	@Override
	public void update(float delta) {
		if (time > 0) {
			time -= delta;
			if (time <= 0) fire(new MessageEvent(1));
		}
		super.update(delta);
	}
}
