/*
 * Places a candle image, sized to its atlas region, that neither falls nor collides with land, so
 * it stays where it is put.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * Decoration.
 */
public class Candle extends Entity {
	public Candle() {
		Image img = new Image(Platformer.atlas.findRegion("candle"));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
		noGravity = true;
		noLandCollision = true;
	}
}
