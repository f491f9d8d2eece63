package com.velmezo.rushwerplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One world of the world map; its actor name is the world's name.
 */
public class WorldButton extends Image {
	private int id;
	private boolean locked;

	public WorldButton(String name, int id) {
		// The image comes from the region "world" plus the id, so each id needs a region.
		super(Platformer.atlas.findRegion("world" + id));
		this.id = id;
		setName(name);
	}

	public int getId() {
		return id;
	}

	/**
	 * Only darkens the image; callers check isLocked before acting on a touch.
	 */
	public void lock() {
		locked = true;
		setColor(Color.DARK_GRAY);
	}

	public boolean isLocked() {
		return locked;
	}
}
