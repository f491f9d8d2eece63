package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A breakable land on one tile of the map; the tile layer draws it until it is removed.
 */
public class Brick extends Entity {
	private int cellX, cellY;
	private TiledMapTileLayer layer;

	public Brick(int x, int y, TiledMapTileLayer layer, String worldType) {
		cellX = x;
		cellY = y;
		this.layer = layer;
		setSize(70, 70);
		// Cells are 70 wide and the position is the centre, so cell (2, 3) sits at (175, 245).
		setPosition(x * 70 + 35, y * 70 + 35);
	}

	@Override
	public boolean remove() {
		// Clears the map cell first, so the tile layer stops drawing the brick.
		layer.setCell(cellX, cellY, null);
		return super.remove();
	}
}
