package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A key of type 1 to 4 (blue, yellow, green, red) that opens the Locked block of its type.
 */
public class Key extends Entity {
	public int type;

	public Key(int type) {
		this.type = type;
		// The region is named by type, such as key2 for type 2.
		Image img = new Image(Platformer.atlas.findRegion("key" + type));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
		// It hangs where placed.
		noGravity = true;
		noLandCollision = true;
	}
}
