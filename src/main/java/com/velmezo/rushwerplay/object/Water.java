/*
 * Marks a water area, sized to the given rectangle, that ignores gravity and land collision and is
 * set invincible.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.Rectangle;
import com.velmezo.rushwerplay.games.Entity;

public class Water extends Entity {
	public Water(Rectangle arect) {
		super();
		rect = arect;
		this.setSize(rect.width,rect.height);		
		noLandCollision = true;
		noGravity = true;
		invincible = true;
	}

}
