package com.velmezo.rushwerplay.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A body of the World, positioned by its centre. The World moves it by its velocity, pulls it
 * with gravity and stops it at lands, unless the flags below say otherwise.
 */
public class Entity extends Actor {
	public Vector2 v = new Vector2();
	public Rectangle rect = new Rectangle();
	public boolean noGravity, noLandCollision, invincible;
	public float gravityRatio = 1;
	/** How far outside the view, as a part of the view's size, the entity is still updated. */
	public float edgeUpdateLimRatio = 1;
	protected boolean flipX;
	private float vYMax;
	private Image image;
	private Clip clip;
	/**
	 * Set by the World on each move; true until the entity comes to rest on a land.
	 */
	boolean inAir = true;
	protected Entity landUnder;

	public void setVX(float vx) {
		v.x = vx;
	}

	public void setVY(float vy) {
		v.y = vy;
	}

	public void setV(float vx, float vy) {
		v.set(vx, vy);
	}

	/** Caps the speed in the direction of the given value. */
	public void setVYMax(float max) {
		vYMax = max;
		capVY();
	}

	void capVY() {
		// A negative max caps falling speed, a positive one rising speed, zero caps nothing; max
		// -600 turns v.y -800 into -600.
		if (vYMax < 0 ? v.y < vYMax : vYMax > 0 && v.y > vYMax) v.y = vYMax;
	}

	public float getLeft() {
		return getX() - getWidth() / 2;
	}

	public float getRight() {
		return getX() + getWidth() / 2;
	}

	public float getTop() {
		return getY() + getHeight() / 2;
	}

	public float getBottom() {
		return getY() - getHeight() / 2;
	}

	public boolean isInAir() {
		return inAir;
	}

	public Rectangle getRectangle() {
		// The same rect is filled on every call, so an earlier result changes once the entity
		// moves.
		return rect.set(getLeft(), getBottom(), getWidth(), getHeight());
	}

	/**
	 * An image and a clip exclude each other; setting one clears the other.
	 */
	public void setImage(Image image) {
		this.image = image;
		clip = null;
	}

	public void setClip(Clip clip) {
		this.clip = clip;
		image = null;
	}

	/** Called by the World each step before it moves the entity. */
	public void update(float delta) {
		if (clip != null) clip.update(delta);
	}

	/** Called when the entity runs into a land sideways. */
	public void hitWall(Entity land) {
	}

	/** Called when the entity's top runs into a land. */
	public void hitCeiling(Entity land) {
	}

	/** Called each step while the entity stands on a land. */
	public void standOn(Entity land) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		draw(batch);
	}

	public void draw(Batch batch) {
		if (image != null) {
			image.setBounds(getLeft(), getBottom(), getWidth(), getHeight());
			image.draw(batch, 1);
		} else if (clip != null) {
			TextureRegion frame = clip.getFrame();
			float w = frame.getRegionWidth(), h = frame.getRegionHeight();
			// The frame is centred on x and rests on the bottom, at its own size whatever the
			// entity's size.
			float x = getX() - w / 2, y = getBottom();
			// A negative width mirrors the frame, so drawing starts from its right edge.
			if (flipX) batch.draw(frame, x + w, y, -w, h);
			else batch.draw(frame, x, y, w, h);
		}
	}
}
