/*
 * Shows a bullet icon with a number label beside it; setCount replaces the label text with the
 * decimal form of the count.
 */
package com.velmezo.rushwerplay.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velmezo.rushwerplay.Platformer;

public class BulletCounter extends Group {
	private Label label;

	public BulletCounter() {
		super();
		Image img = new Image(Platformer.atlas.findRegion("bullet_icon"));
		addActor(img);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Platformer.font3;
		style.fontColor = new Color(0x444444ff);
		// The "555" text is only a placeholder and is replaced with "0" at the end of the
		// constructor.
		label = new Label("555", style);
		// The group is 20 pixels larger than the icon in each dimension, and the label sits at
		// (46, 8) inside it.
		this.setSize(img.getWidth() + 20, img.getHeight() + 20);
		addActor(label);
		label.setX(46);
		label.setY(8);
		label.setText("0");
	}

	public void setCount(int c) {
		label.setText(String.valueOf(c));
	}
}
