package com.velmezo.rushwerplay;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one tile layer of a map through the camera with the given batch.
 */
public class TileLayer extends Actor {
	private OrthographicCamera camera;
	private TiledMapTileLayer layer;
	private Batch batch;
	private OrthogonalTiledMapRenderer renderer;

	public TileLayer(OrthographicCamera camera, TiledMap map, String layerName, Batch batch) {
		this.camera = camera;
		this.batch = batch;
		layer = (TiledMapTileLayer) map.getLayers().get(layerName);
		renderer = new OrthogonalTiledMapRenderer(map, batch);
	}

	@Override
	public void draw(Batch stageBatch, float parentAlpha) {
		// If the batch is already drawing, it is neither begun nor ended here, so the caller's
		// begin and end stay paired.
		boolean drawing = batch.isDrawing();
		// the stage's own batch is flushed first so that the layer keeps its place in the order
		if (!drawing && stageBatch.isDrawing()) stageBatch.flush();
		// The view is taken from the camera every frame, so the layer follows the camera's moves.
		renderer.setView(camera);
		if (!drawing) batch.begin();
		renderer.renderTileLayer(layer);
		if (!drawing) batch.end();
	}
}
