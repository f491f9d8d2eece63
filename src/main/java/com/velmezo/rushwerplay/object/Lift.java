/*
 * A platform tileWidth times 70 wide and 30 high that bounces within its rectangle, either across
 * or up and down, at a fixed speed.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A platform tileWidth tiles wide that moves to and fro inside its area.
 */
public class Lift extends Entity {
	private Rectangle area;
	private boolean horizontal;
	private float speed;

	public Lift(Rectangle rect, String worldType, boolean horizontal, int tileWidth, float speed) {
		area = rect;
		this.horizontal = horizontal;
		this.speed = speed;
		setSize(tileWidth * 70, 30);
		setImage(new Image(Platformer.atlas.findRegion("lift_" + worldType)));
	}

	@Override
	public void update(float delta) {
		if (horizontal) {
			// Reaching the far edge sends it back; reaching the near edge, or being still as at
			// the start, sends it forward. Example: area x 0, width 420, lift 140 wide: it moves
			// right until its right side reaches 420, then left until its left side reaches 0.
			if (getRight() >= area.x + area.width) setVX(-speed);
			else if (getLeft() <= area.x || v.x == 0) setVX(speed);
		} else {
			if (getTop() >= area.y + area.height) setVY(-speed);
			else if (getBottom() <= area.y || v.y == 0) setVY(speed);
		}
		super.update(delta);
	}
}
