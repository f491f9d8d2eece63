/*
 * The level-completed panel: a star image, the score and coin lines, then continue (code 1) and
 * share (code 2) at a third and two thirds of the width.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Shows score, coins and stars; continue fires 1, share fires 2.
 */
public class LevelCompletedDialog extends DialogGroup {
	public LevelCompletedDialog(int score, int coins, int stars) {
		super("LEVEL COMPLETED");
		// More than three stars still shows the three-star image.
		Image rating = new Image(Platformer.atlas.findRegion("star" + Math.min(stars, 3)));
		rating.setPosition((getWidth() - rating.getWidth()) / 2, getHeight() - 130);
		addActor(rating);
		addLabel("SCORE : " + score, Platformer.font1, getHeight() - 170);
		addLabel("COINS : " + coins, Platformer.font1, getHeight() - 200);
		addButton("start", "start_pressed", 1, getWidth() / 3);
		addButton("share", "share_down", 2, getWidth() * 2 / 3);
	}
}
