package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * An extra life to pick up.
 */
public class Life extends Entity {
	public Life() {
		Image img = new Image(Platformer.atlas.findRegion("life"));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
	}

	/** Pops up out of a box and lands back on it. */
	public void throwUp() {
		// Gravity stays on, so the push of 400 rises and falls back onto the box.
		setVY(400);
	}
}
