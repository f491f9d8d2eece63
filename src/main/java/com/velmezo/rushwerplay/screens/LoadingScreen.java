/*
 * Shows the background and the loading image, then reports START_GAME through call once more than
 * one second of update time has accumulated.
 */
package com.velmezo.rushwerplay.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.StageGame;

public class LoadingScreen extends StageGame {
	public static final int START_GAME = 1;
	float time;
	float WIDTH = 300;
	float HEIGHT = 300;

	public LoadingScreen(){
		Image bg = new Image(Platformer.atlas.findRegion("bg"));
		Image logo = new Image(Platformer.atlas.findRegion("loading"));
        fillScreen(bg, true, true);
		fitScreen(logo, true, false);
		logo.setY(140);
		
		addChild(bg);
		addChild(logo);

	}
	
	public void update(float delta) {
		time += delta;
		// time is never reset, so every update after the first second calls startLevel again.
		if(time > 1) startLevel();
	}
	
	private void startLevel() {
		call(START_GAME);
	}
}
