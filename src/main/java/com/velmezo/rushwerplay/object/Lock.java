package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;

/**
 * The lock drawn over a locked world.
 */
public class Lock extends Image {
	public Lock() {
		super(Platformer.atlas.findRegion("lock"));
		// Touch events pass through the lock to the actors beneath it.
		setTouchable(Touchable.disabled);
	}
}
