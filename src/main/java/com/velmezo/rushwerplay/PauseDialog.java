package com.velmezo.rushwerplay;

/**
 * Resume fires 1, the home button (back to the level map) fires 2.
 */
public class PauseDialog extends DialogGroup {
	public PauseDialog() {
		super("PAUSED");
		// Resume on the left third, home on the right third of the dialog.
		addButton("start", "start_pressed", 1, getWidth() / 3);
		addButton("home_btn_red", "home_btn_down", 2, getWidth() * 2 / 3);
	}
}
