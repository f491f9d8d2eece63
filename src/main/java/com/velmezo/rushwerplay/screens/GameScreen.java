/*
 * Sets a level's background from the shared atlas and its Tiled map path from the id, so id 3
 * loads tiled/level3.tmx.
 */
package com.velmezo.rushwerplay.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Level;
import com.velmezo.rushwerplay.Platformer;

public class GameScreen extends Level {
	public GameScreen(int id) {
		super(id);
	}
	
	@Override
	protected void init(int id) {
		levelBg = new Image(Platformer.atlas.findRegion("level_bg"));
		tmxFile = "tiled/level" + id + ".tmx";
	}
}
