package com.velmezo.rushwerplay.games;

import com.badlogic.gdx.math.Rectangle;

/**
 * A climbable area; the tile map draws the ladder itself.
 */
public class Ladder extends Entity {
	public Ladder(Rectangle arect) {
		rect = arect;
		// Only the size is taken from the rectangle; gravity and lands never move it.
		setSize(rect.width, rect.height);
		noGravity = true;
		noLandCollision = true;
	}
}
