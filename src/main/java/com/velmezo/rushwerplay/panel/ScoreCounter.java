/*
 * Shows a score icon with a number label that starts at 0; setScore writes any integer as decimal
 * text.
 */
package com.velmezo.rushwerplay.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velmezo.rushwerplay.Platformer;

public class ScoreCounter extends Group {
	private Label label;

	public ScoreCounter() {
		super();
		Image img = new Image(Platformer.atlas.findRegion("score_icon"));
		addActor(img);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Platformer.font3;
		style.fontColor = new Color(0x444444ff);
		label = new Label("555", style);
		// The group is 20 pixels larger than the icon each way, and the label is offset to (56,
		// 8).
		this.setSize(img.getWidth() + 20, img.getHeight() + 20);
		this.setScore(0);
		addActor(label);
		label.setX(56);
		label.setY(8);

	}

	public void setScore(int s) {
		label.setText(String.valueOf(s));
	}
}
