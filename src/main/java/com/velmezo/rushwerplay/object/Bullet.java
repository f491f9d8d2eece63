/*
 * Sends the hero's bullet straight across at 600, left or right.
 */
package com.velmezo.rushwerplay.object;

/**
 * The hero's bullet.
 */
public class Bullet extends Shot {
	public Bullet() {
		super("bullet");
	}

	public void launch(boolean toLeft) {
		fly(toLeft ? -600 : 600, 0);
	}
}
