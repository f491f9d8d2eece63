package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A pack of bullets to pick up.
 */
public class BulletStock extends Entity {
	private int amount;

	public BulletStock(int amount) {
		this.amount = amount;
		Image img = new Image(Platformer.atlas.findRegion("bullets"));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
	}

	public int getAmount() {
		return amount;
	}

	public void setFloating(boolean floating) {
		// A floating stock hangs in the air until throwUp turns gravity back on.
		noGravity = floating;
	}

	/** Pops up out of a box and lands back on it. */
	public void throwUp() {
		// Gravity goes back on first, or the push of 400 would carry it up for good.
		noGravity = false;
		setVY(400);
	}
}
