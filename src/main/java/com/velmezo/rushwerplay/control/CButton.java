/*
 * A two-image on-screen button. The up image shows while it is released and the down image while a
 * touch is held on it, and the game reads isPressed instead of listening for events.
 */
package com.velmezo.rushwerplay.control;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * On-screen button, pressed while a finger is on it.
 */
public class CButton extends Group {
	private Image up, down;
	private boolean pressed;

	public CButton(Image up, Image down, float radius) {
		this.up = up;
		this.down = down;
		setSize(radius * 2, radius * 2);
		for (Image img : new Image[] { up, down }) {
			img.setSize(getWidth(), getHeight());
			// The images ignore touches, so the group itself receives them and its listener sees
			// every press.
			img.setTouchable(Touchable.disabled);
			addActor(img);
		}
		setPressed(false);
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				setPressed(true);
				// Returning true claims the touch, so touchUp reaches this listener even if the
				// finger slides off the button.
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				setPressed(false);
			}
		});
	}

	private void setPressed(boolean pressed) {
		this.pressed = pressed;
		up.setVisible(!pressed);
		down.setVisible(pressed);
	}

	public boolean isPressed() {
		return pressed;
	}
}
