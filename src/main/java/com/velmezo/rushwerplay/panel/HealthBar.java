/*
 * Shows a face image with a white number label, starting at "3". setValue replaces the label text
 * with the given integer.
 */
package com.velmezo.rushwerplay.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velmezo.rushwerplay.Platformer;

public class HealthBar extends Group {
	private Image face;
	private Label label;

	public HealthBar() {
		super();
		face = new Image(Platformer.atlas.findRegion("health_bar_face"));

		addActor(face);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Platformer.font3;
		style.fontColor = new Color(0xffffffff);
		label = new Label("555", style);
		// The group is 20 pixels wider and taller than the face.
		this.setSize(face.getWidth() + 20, face.getHeight() + 20);

		addActor(label);

		// The label is added after the face, so it draws on top wherever the two overlap at offset
		// (18, 10).
		label.setX(18);
		label.setY(10);
		label.setText("3");
	}

	public void setValue(int v) {
		label.setText(String.valueOf(v));
	}
}
