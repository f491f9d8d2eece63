/*
 * Shows a column of blue, yellow, green and red key icons, 50 pixels apart going downward, each
 * with a count label to its right. setCount writes all four labels in that order as "x n".
 */
package com.velmezo.rushwerplay.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.velmezo.rushwerplay.Platformer;

public class KeyCounter extends Group {
	/**
	 * This is read during field initialisation, after the Group constructor, so it holds the
	 * default y of 0. The icons therefore sit at 0, -50, -100 and -150.
	 */
	private float y = getY();
	private Label yellowLabel, redLabel, blueLabel,greenLabel;
	public KeyCounter() {
		super();
		Image blueImg = new Image(Platformer.atlas.findRegion("keyIcon_blue"));
		blueImg.setPosition(blueImg.getX(), y);
		addActor(blueImg);

		Image yellowImg = new Image(Platformer.atlas.findRegion("keyIcon_yellow"));
		yellowImg.setPosition(blueImg.getX(), y - 50);
		addActor(yellowImg);

		Image greenImg = new Image(Platformer.atlas.findRegion("keyIcon_green"));
		greenImg.setPosition(blueImg.getX(), y - 100);
		addActor(greenImg);

		
		Image redImg = new Image(Platformer.atlas.findRegion("keyIcon_red"));
		redImg.setPosition(blueImg.getX(), y - 150);
		addActor(redImg);
		
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Platformer.font4;
		style.fontColor = new Color(0x444444ff);

		blueLabel = new Label("555", style);
		// Each of the four setSize calls overwrites the previous one, so the group's final size
		// comes from the red label.
		this.setSize(blueLabel.getRight() + 30, blueLabel.getHeight());
		blueLabel.setX(30);
		// Each label sits at x 30 and 5 pixels below its icon's y.
		blueLabel.setY(blueImg.getY() - 5);

		yellowLabel = new Label("555", style);
		this.setSize(yellowLabel.getRight() + 30, yellowLabel.getHeight());
		yellowLabel.setX(30);
		yellowLabel.setY(yellowImg.getY() - 5);

		greenLabel = new Label("555", style);
		this.setSize(greenLabel.getRight() + 30, greenLabel.getHeight());
		greenLabel.setX(30);
		greenLabel.setY(greenImg.getY() - 5);

		redLabel = new Label("555", style);
		this.setSize(redLabel.getRight() + 30, redLabel.getHeight());
		redLabel.setX(30);
		redLabel.setY(redImg.getY() - 5);


		addActor(blueLabel);
		addActor(yellowLabel);
		addActor(greenLabel);
		addActor(redLabel);
	}

	/**
	 * The y parameter shadows the field and is the yellow count. The labels show "555" until this
	 * is first called.
	 */
	public void setCount(int b, int y, int g, int r) {
		blueLabel.setText("x " +b);
		yellowLabel.setText("x " +y);
		greenLabel.setText("x " +g);
		redLabel.setText("x " +r);

	}
}
