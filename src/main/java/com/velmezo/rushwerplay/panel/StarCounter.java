/*
 * Shows a star rating by stacking four images, star0 to star3, at one spot, all hidden. setStar
 * then makes one of them visible.
 */
package com.velmezo.rushwerplay.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;

public class StarCounter extends Group {
	/**
	 * These are never assigned, so both stay 0 and every image sits at the group's origin.
	 */
	private float x,y;
	private Image star0 = new Image(Platformer.atlas.findRegion("star0"));
	private Image star1;
	private Image star2;
	private Image star3;

	public StarCounter() {
		super();
		star0.setPosition(x, y);
		star0.setVisible(false);
		addActor(star0);

		star1 = new Image(Platformer.atlas.findRegion("star1"));
		star1.setPosition(x, y);
		star1.setVisible(false);
		addActor(star1);
		
		star2 = new Image(Platformer.atlas.findRegion("star2"));
		star2.setPosition(x, y);
		star2.setVisible(false);
		addActor(star2);
		
		star3 = new Image(Platformer.atlas.findRegion("star3"));
		star3.setPosition(x, y);
		star3.setVisible(false);
		addActor(star3);

		this.setSize(star0.getWidth(), star0.getHeight());

	}

	public void setStar(int star) {
		// Each case shows its image and hides only the image one step below it, so going from 0
		// straight to 2 leaves star0 visible under star2. Any other value, including 0, shows
		// star0 without hiding the rest.
		switch (star) {
		case 1:
			star1.setVisible(true);
			star0.setVisible(false);
			break;
		case 2:
			star2.setVisible(true);
			star1.setVisible(false);
			break;
		case 3:
			star3.setVisible(true);
			star2.setVisible(false);
			break;
		default:
			star0.setVisible(true);
			break;
		}
	}
}
