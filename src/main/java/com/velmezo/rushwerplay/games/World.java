/*
 * Each render runs one physics step unless the world is paused, then moves the camera, then lets
 * StageGame act and draw. A step first moves the unfixed lands and carries the entities that stood
 * on them. It then updates each entity in range, applies gravity and resolves the entity against
 * the lands one axis at a time. Finally it reports each overlapping pair of in-range entities to
 * onCollide. Anything outside the camera range is frozen.
 */
package com.velmezo.rushwerplay.games;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * A StageGame with simple platform physics: entities fall, move by their velocity and stop at
 * lands; lands that are not fixed move by their own velocity and carry what stands on them.
 */
public class World extends StageGame {
	private static final float EPSILON = 0.01f;

	public Vector2 gravity = new Vector2();
	public OrthographicCamera camera;
	public CameraController camController;
	private Array<Entity> entities = new Array<Entity>();
	private Array<Entity> lands = new Array<Entity>();
	private Array<Entity> movingLands = new Array<Entity>();
	private Array<Entity> stepList = new Array<Entity>();
	private Array<Entity> active = new Array<Entity>();
	private boolean paused;

	public World() {
		camera = (OrthographicCamera) stage.getCamera();
		camController = new CameraController(camera);
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
		addChild(entity);
	}

	public void removeEntity(Entity entity) {
		entities.removeValue(entity, true);
		entity.remove();
	}

	/** A fixed land never moves and is never updated. */
	public void addLand(Entity land, boolean fixed) {
		lands.add(land);
		if (!fixed) movingLands.add(land);
		addChild(land);
	}

	public void removeLand(Entity land) {
		lands.removeValue(land, true);
		movingLands.removeValue(land, true);
		land.remove();
	}

	public Array<Entity> getEntityList() {
		return entities;
	}

	public void pauseWorld() {
		paused = true;
	}

	public void resumeWorld() {
		paused = false;
	}

	protected void onCollide(Entity entA, Entity entB, float delta) {
	}

	@Override
	public void render(float delta) {
		// The step is capped at 1/30 s, so a slow frame cannot carry a body through a thin land in
		// one move.
		if (!paused) step(Math.min(delta, 1 / 30f));
		camController.update();
		super.render(delta);
	}

	private void step(float delta) {
		stepList.clear();
		// The loop runs over a copy, so update code may add or remove lands during the step.
		stepList.addAll(movingLands);
		for (Entity land : stepList) {
			if (!inRange(land)) continue;
			float x = land.getX(), y = land.getY();
			land.update(delta);
			land.moveBy(land.v.x * delta, land.v.y * delta);
			float dx = land.getX() - x, dy = land.getY() - y;
			// Only entities that stood on this land at the end of the last step are carried, by
			// exactly the land's own displacement.
			for (Entity ent : entities)
				if (ent.landUnder == land) ent.moveBy(dx, dy);
		}

		stepList.clear();
		stepList.addAll(entities);
		for (Entity ent : stepList) {
			// An entity removed from the stage earlier in this step is skipped.
			if (ent.getStage() == null || !inRange(ent)) continue;
			ent.update(delta);
			if (!ent.noGravity) ent.v.y += gravity.y * ent.gravityRatio * delta;
			ent.capVY();
			move(ent, delta);
		}

		active.clear();
		for (Entity ent : stepList)
			if (ent.getStage() != null && inRange(ent)) active.add(ent);
		for (int i = 0; i < active.size; i++) {
			Entity a = active.get(i);
			// The inner loop stops once onCollide removes a, and a removed b is skipped.
			for (int j = i + 1; j < active.size && a.getStage() != null; j++) {
				Entity b = active.get(j);
				if (b.getStage() != null && overlaps(a, b)) onCollide(a, b, delta);
			}
		}
	}

	private void move(Entity ent, float delta) {
		// x is resolved before y, so a sideways overlap is pushed out first and the vertical pass
		// only sees floors and ceilings.
		ent.moveBy(ent.v.x * delta, 0);
		if (!ent.noLandCollision) {
			for (int i = 0; i < lands.size; i++) {
				Entity land = lands.get(i);
				if (!overlaps(ent, land)) continue;
				// The entity is pushed out toward the side its centre is on.
				if (ent.getX() < land.getX()) ent.setX(land.getLeft() - ent.getWidth() / 2);
				else ent.setX(land.getRight() + ent.getWidth() / 2);
				ent.hitWall(land);
			}
		}
		ent.moveBy(0, ent.v.y * delta);
		// inAir and landUnder are cleared every step and set again only when a land is found under
		// the entity, which is why standOn fires on every step spent standing.
		ent.inAir = true;
		ent.landUnder = null;
		if (ent.noLandCollision) return;
		for (int i = 0; i < lands.size; i++) {
			Entity land = lands.get(i);
			if (!overlaps(ent, land)) continue;
			// A centre above the land's centre means landing on it; otherwise the entity's head
			// struck the land from below.
			if (ent.getY() > land.getY()) {
				ent.setY(land.getTop() + ent.getHeight() / 2);
				if (ent.v.y < 0) ent.v.y = 0;
				ent.inAir = false;
				ent.landUnder = land;
				ent.standOn(land);
			} else {
				ent.setY(land.getBottom() - ent.getHeight() / 2);
				if (ent.v.y > 0) ent.v.y = 0;
				ent.hitCeiling(land);
			}
		}
	}

	private boolean overlaps(Entity a, Entity b) {
		// Edges within 0.01 of each other do not count, so a body placed exactly on a land's top
		// is not taken as hitting it on the next step.
		return a.getLeft() < b.getRight() - EPSILON && a.getRight() > b.getLeft() + EPSILON
				&& a.getBottom() < b.getTop() - EPSILON && a.getTop() > b.getBottom() + EPSILON;
	}

	/** True while the entity is no farther outside the view than its edgeUpdateLimRatio allows. */
	private boolean inRange(Entity ent) {
		float w = camera.viewportWidth, h = camera.viewportHeight;
		float r = ent.edgeUpdateLimRatio;
		// With a 960-wide view, ratio 1 and a 50-wide entity, the entity is updated while its
		// centre is within 480 + 960 + 25 = 1465 of the camera's x.
		return Math.abs(ent.getX() - camera.position.x) <= w / 2 + w * r + ent.getWidth() / 2
				&& Math.abs(ent.getY() - camera.position.y) <= h / 2 + h * r + ent.getHeight() / 2;
	}
}
