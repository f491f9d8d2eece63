package com.velmezo.rushwerplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One level of the level map: its face with the stars won under it. The button itself takes the
 * touches.
 */
public class LevelButton extends Group {
	private int id;
	private boolean locked;
	private Image face;

	/**
	 * The rating region is looked up as "star" plus the count, so a region must exist for each
	 * count passed.
	 */
	public LevelButton(int id, int stars, String name) {
		this.id = id;
		face = new Image(Platformer.atlas.findRegion(name));
		Image rating = new Image(Platformer.atlas.findRegion("star" + stars));
		rating.setX((face.getWidth() - rating.getWidth()) / 2);
		// The face sits on top of the stars, and the group's height reaches the face's top.
		face.setY(rating.getHeight());
		face.setTouchable(Touchable.disabled);
		rating.setTouchable(Touchable.disabled);
		addActor(face);
		addActor(rating);
		setSize(face.getWidth(), face.getTop());
	}

	public int getId() {
		return id;
	}

	/**
	 * Locking only darkens the face and sets the flag; touches still arrive, so callers check
	 * isLocked.
	 */
	public void lock() {
		locked = true;
		face.setColor(Color.DARK_GRAY);
	}

	public boolean isLocked() {
		return locked;
	}
}
