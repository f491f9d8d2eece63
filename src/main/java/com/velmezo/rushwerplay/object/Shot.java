/*
 * Base for bullets and fireballs: fly sets the velocity and allows 1.5 seconds of flight.
 * Whichever comes first, running out of time (OUT) or touching land from any side (HIT), ends the
 * flight.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.MessageEvent;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A flying shot: fires HIT when it meets land, OUT when its time runs out unspent.
 */
abstract class Shot extends Entity {
	public static final int HIT = 1, OUT = 2;
	private float time;
	private boolean flying;

	Shot(String region) {
		Image img = new Image(Platformer.atlas.findRegion(region));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
		noGravity = true;
	}

	void fly(float vx, float vy) {
		setV(vx, vy);
		time = 1.5f;
		flying = true;
	}

	private void end(int message) {
		// flying makes each fly yield one message; later timeouts or contacts fire nothing until
		// fly is called again, and before any fly time is 0, so the OUT check is harmless.
		if (flying) {
			flying = false;
			fire(new MessageEvent(message));
		}
	}

	@Override
	public void update(float delta) {
		time -= delta;
		if (time <= 0) end(OUT);
		super.update(delta);
	}

	@Override
	public void hitWall(Entity land) {
		end(HIT);
	}

	@Override
	public void hitCeiling(Entity land) {
		end(HIT);
	}

	@Override
	public void standOn(Entity land) {
		end(HIT);
	}
}
