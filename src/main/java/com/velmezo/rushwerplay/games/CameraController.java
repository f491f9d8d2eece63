/*
 * Centres the camera on the followed actor, clamps it so the view stays inside the boundary, and
 * then updates the camera matrices.
 */
package com.velmezo.rushwerplay.games;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Keeps the camera on an actor, inside a boundary.
 */
public class CameraController {
	public OrthographicCamera camera;
	private Actor target;
	private Rectangle boundary;

	public CameraController(OrthographicCamera camera) {
		this.camera = camera;
	}

	/** A null actor leaves the camera where it is. */
	public void followObject(Actor actor) {
		target = actor;
	}

	public void setBoundary(Rectangle boundary) {
		this.boundary = boundary;
	}

	public void update() {
		if (target != null) camera.position.set(target.getX(), target.getY(), 0);
		if (boundary != null) {
			float halfW = camera.viewportWidth / 2, halfH = camera.viewportHeight / 2;
			// With a 960-wide view and a boundary at x 0 that is 3000 wide, x is kept within 480
			// to 2520. When the boundary is narrower than the view, the max pins the view to the
			// boundary's left or bottom edge.
			camera.position.x = MathUtils.clamp(camera.position.x, boundary.x + halfW, Math.max(boundary.x + halfW, boundary.x + boundary.width - halfW));
			camera.position.y = MathUtils.clamp(camera.position.y, boundary.y + halfH, Math.max(boundary.y + halfH, boundary.y + boundary.height - halfH));
		}
		camera.update();
	}
}
