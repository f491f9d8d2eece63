package com.velmezo.rushwerplay;

/**
 * The home button (back to the level map) fires 1.
 */
public class LevelFailedDialog extends DialogGroup {
	public LevelFailedDialog() {
		super("LEVEL FAILED");
		// One button, centred across the dialog's width.
		addButton("home_btn_red", "home_btn_down", 1, getWidth() / 2);
	}
}
