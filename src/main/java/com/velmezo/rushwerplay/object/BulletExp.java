/*
 * Shows the bullet explosion image, with no gravity and no land collision. start gives it 0.3
 * seconds, and it fires message 1 once when that time runs out.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.MessageEvent;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * An explosion that fires 1 when it is over.
 */
public class BulletExp extends Entity {
	private float time;

	public BulletExp() {
		Image img = new Image(Platformer.atlas.findRegion("bullet_exp"));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
		noGravity = true;
		noLandCollision = true;
	}

	public void start() {
		time = 0.3f;
	}

	@Override
	public void update(float delta) {
		// time stays at 0 until start is called, so an unstarted explosion never fires, and the
		// guard stops a second firing after expiry.
		if (time > 0) {
			time -= delta;
			if (time <= 0) fire(new MessageEvent(1));
		}
		super.update(delta);
	}
}
