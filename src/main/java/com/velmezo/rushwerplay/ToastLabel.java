/*
 * A floating text label. init sets the text and lifetime, and act moves the group up 100 units per
 * second until the time runs out, then fires a REMOVE MessageEvent once.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class ToastLabel extends Group {

	public static final int REMOVE = 1;
	private float time = -1;
	private LabelStyle style = new LabelStyle();
	private Label label;
	
	public ToastLabel()	{
		style.font = Platformer.toastFont;
		style.fontColor = new Color(0xFEED8EFF);
		label = new Label("", style);
		addActor(label);
	}
	
	public void init(String text, float time) {
		label.setText(text);
		label.setWidth(new GlyphLayout(style.font, text).width);
		// Shifting left by half the measured text width centres the label on the group's x.
		label.setX(-label.getWidth()/2);
		// A time of 0 becomes 0.3 s, which at 100 units per second gives a 30-unit rise.
		this.time = (time == 0) ? 0.3f : time;
	}
	
	@Override
	public void act(float dt) {
		if (time > 0) {
			time -= dt;
			moveBy(0, 100 * dt);
			if (time <= 0) {
				time = -1;
				fire (new MessageEvent(REMOVE));				
			}
		}
		super.act(dt);
	}
}
