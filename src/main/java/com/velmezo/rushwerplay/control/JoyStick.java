/*
 * A horizontal on-screen stick. A touch anywhere on the square moves the knob to the touch's x,
 * clamped to half a radius either side of the centre, and releasing puts it back in the middle.
 * isLeft and isRight read the offset with a dead zone of a quarter radius.
 */
package com.velmezo.rushwerplay.control;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;

/**
 * On-screen stick: the knob follows the finger inside the base, and its side gives the direction.
 */
public class JoyStick extends Group {
	private Image knob;
	private float radius, offset;

	public JoyStick(float radius) {
		this.radius = radius;
		setSize(radius * 2, radius * 2);
		Image base = new Image(Platformer.atlas.findRegion("joystick"));
		base.setSize(getWidth(), getHeight());
		base.setTouchable(Touchable.disabled);
		addActor(base);
		knob = new Image(Platformer.atlas.findRegion("joystick_knob"));
		knob.setSize(radius, radius);
		knob.setTouchable(Touchable.disabled);
		addActor(knob);
		moveKnob(radius);
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				moveKnob(x);
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				moveKnob(x);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				moveKnob(radius);
			}
		});
	}

	private void moveKnob(float x) {
		// With radius 100, a touch at x 40 gives offset -60, which is clamped to -50 and counts as
		// left because it is below -25. A touch at x 120 gives 20, which is inside the dead zone.
		offset = MathUtils.clamp(x - radius, -radius / 2, radius / 2);
		// The knob is radius wide, so radius/2 + offset puts its centre at radius + offset.
		knob.setPosition(radius / 2 + offset, radius / 2);
	}

	public boolean isLeft() {
		return offset < -radius / 4;
	}

	public boolean isRight() {
		return offset > radius / 4;
	}
}
