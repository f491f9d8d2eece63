/*
 * Builds the title screen: a full-screen background, a logo sized by fitScreen and placed at y
 * 140, and a start button. Clicking the button plays a click sound and reports PLAY to the owner
 * through call. Escape or the platform back key calls Platformer.showExit, and the key is then
 * still passed to the parent handler.
 */
package com.velmezo.rushwerplay.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.StageGame;

public class Intro extends StageGame {
	public static final int PLAY = 1;
	
	public Intro() {		
		Image bg = new Image(Platformer.atlas.findRegion("bg"));
		Image logo = new Image(Platformer.atlas.findRegion("logo"));

        fillScreen(bg, true, true);
		fitScreen(logo, true, false);
		logo.setY(140);
		
		// The background is added before the logo so that the logo draws on top of it.
		addChild(bg);
		addChild(logo);
		
		ImageButton playBtn = new ImageButton(
				new TextureRegionDrawable(Platformer.atlas.findRegion("start")),
				new TextureRegionDrawable(Platformer.atlas.findRegion("start_pressed"))
		);
		centerActorX(playBtn);
		playBtn.setY(10);
		playBtn.setHeight(160);
		addChild(playBtn);
		
		playBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x, float y) {
				Platformer.media.playSound("click");
				Intro.this.call(PLAY);
			};
		});
	}
	
	public boolean keyDown(int keycode) {
		if(keycode == Keys.ESCAPE || keycode == Keys.BACK)
			Platformer.showExit();
		return super.keyDown(keycode);
	}
}
