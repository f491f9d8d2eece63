package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.Vector2;
import com.velmezo.rushwerplay.Mainactor;

/**
 * A fireball thrown at the hero.
 */
public class Enemybullet extends Shot {
	public Enemybullet() {
		super("fireball");
	}

	/** Flies at the target, turned by dire degrees. */
	public void launch(Mainactor target, float speed, float dire) {
		// A unit vector to the target, scaled to speed and then rotated. A dire of 0 aims straight
		// at the target.
		Vector2 aim = new Vector2(target.getX() - getX(), target.getY() - getY()).nor().scl(speed).rotate(dire);
		fly(aim.x, aim.y);
	}
}
