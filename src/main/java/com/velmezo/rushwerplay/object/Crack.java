/*
 * Breaks through the level rather than by itself: once the level reports the hero on this crack, a
 * half-second countdown starts, and level.destroyCrack is called when it runs out.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Level;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A land that breaks a short while after the hero has stood on it.
 */
public class Crack extends Entity {
	private static final float BREAK_TIME = 0.5f;
	private Level level;
	private float time = -1;

	public Crack(Level level, int x, int y, String worldType) {
		this.level = level;
		Image img = new Image(Platformer.atlas.findRegion("crack_" + worldType));
		setSize(img.getWidth(), img.getHeight());
		setImage(img);
	}

	@Override
	public void update(float delta) {
		// -1 marks the countdown as not yet started; once started, the hero leaving the crack does
		// not stop it.
		if (time < 0 && level.crack == this && level.onCrack) time = BREAK_TIME;
		if (time > 0) {
			time -= delta;
			if (time <= 0) level.destroyCrack(this);
		}
		super.update(delta);
	}
}
