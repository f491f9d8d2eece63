/*
 * Defines a collectible star worth a fixed 50 points, drawn from the "star" region and exempt from
 * gravity and land collision, so it stays where it is placed.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

public class Star extends Entity {
	private int score = 50;
	public Star() {
		super();

		Image img = new Image(Platformer.atlas.findRegion("star"));
		this.setSize(img.getWidth(),img.getHeight());
		this.setImage(img);		
		noGravity = true;
		noLandCollision = true;
	}
	
	public int getScore() {
		return score;
	}
}
