/*
 * Builds a level-select screen of eight LevelButton icons with ids levelId to levelId + 7, laid
 * out in two rows of four over a centered map image, plus a home button and a label showing the
 * sum of the eight saved scores. All icons share one listener, which stores the clicked icon's id
 * in selectedLevelId before reporting ON_ICON_SELECTED through call. Icons past the saved progress
 * are locked and ignore clicks. The home button and Escape or back report ON_BACK.
 */
package com.velmezo.rushwerplay.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velmezo.rushwerplay.LevelButton;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.StageGame;

public class LevelMap extends StageGame {
	public static final int ON_ICON_SELECTED = 1, ON_BACK = 2;
	public static float randomAdsView;

	private float paddingX = 100, paddingY = 120;
	private float x, y;
	/**
	 * Assumes the click target is the LevelButton itself. Clicks on locked icons do nothing, and
	 * the id is stored before call so the receiver reads the new selection.
	 */
	private ClickListener levelButtonListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			LevelButton icon = (LevelButton) event.getTarget();
			if (!icon.isLocked()) {
				selectedLevelId = icon.getId();
				LevelMap.this.call(ON_ICON_SELECTED);
				Platformer.media.playSound("click");
			}
		};
	};

	LevelButton level1, level2, level3, level4, level5, level6, level7, level8;

	public int selectedLevelId;

	public LevelMap(int levelId) {
		Image bg = new Image(Platformer.atlas.findRegion("bg"));
		fillScreen(bg, true, true);
		addChild(bg);
		
		Image level_map = new Image(Platformer.atlas.findRegion("level_map"));
		level_map.setPosition(getWidth() / 2 - level_map.getWidth() / 2, getHeight() / 2 - level_map.getHeight() / 2);
		addChild(level_map);
		
		int totalScore = 0;
		// Progress plus one is the highest unlocked id: progress 3 gives 4, so ids 5 and up get
		// locked.
		int curLevelProgress = Platformer.data.getLevelProgress() + 1;
		
		// Top-left icon position: one fifth of the width left of center, and the map's height
		// divided by 2.3 below the map's top. On an 800-wide screen, x is 400 - 160 = 240.
		x = getWidth() / 2 - getWidth() / 5;
		y = level_map.getTop() - (level_map.getHeight() / 2.3f);
		
		level1 = new LevelButton(levelId, Platformer.data.getStar(levelId),"one");	
		addChild(level1);
		level1.setX(x);
		level1.setY(y);
		level1.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId);
		
		level2 = new LevelButton(levelId + 1, Platformer.data.getStar(levelId + 1),"two");
		addChild(level2);
		level2.setX(x + paddingX);
		level2.setY(y);
		level2.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 1);
		
		level3 = new LevelButton(levelId + 2, Platformer.data.getStar(levelId + 2),"three");
		addChild(level3);
		level3.setX(x +(paddingX * 2));
		level3.setY(y);
		level3.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 2);
		
		level4 = new LevelButton(levelId + 3, Platformer.data.getStar(levelId + 3),"four");		
		addChild(level4);
		level4.setX(x + (paddingX * 3));
		level4.setY(y);
		level4.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 3);
		
		level5 = new LevelButton(levelId + 4,Platformer.data.getStar(levelId + 4),"five");	
		addChild(level5);
		// Bottom-row icons shift by +10, +5, -5 and -10 from the top-row columns, so that row
		// spans x + 10 to x + 290 instead of x to x + 300.
		level5.setX(x + 10);
		level5.setY(y - paddingY);
		level5.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 4);
		
		level6 = new LevelButton(levelId + 5, Platformer.data.getStar(levelId + 5),"six");	
		addChild(level6);
		level6.setX(x + paddingX + 5);
		level6.setY(y - paddingY);
		level6.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 5);
		
		level7 = new LevelButton(levelId + 6, Platformer.data.getStar(levelId + 6),"seven");		
		addChild(level7);
		level7.setX(x + (paddingX * 2) - 5);
		level7.setY(y - paddingY);
		level7.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 6);
				
		level8 = new LevelButton(levelId + 7, Platformer.data.getStar(levelId + 7),"eight");
		addChild(level8);
		level8.setX(x + (paddingX * 3) - 10);
		level8.setY(y - paddingY);
		level8.addListener(levelButtonListener);
		totalScore += Platformer.data.getScore(levelId + 7);
		
		lockLevels(curLevelProgress, true);

		ImageButton homeBtn = new ImageButton(
				new TextureRegionDrawable(Platformer.atlas.findRegion("home_btn_red")),
				new TextureRegionDrawable(Platformer.atlas.findRegion("home_btn_down"))
		);
		centerActorX(homeBtn);
		// Depends on level8 being placed first; the button sits 15 units below the bottom row.
		homeBtn.setY(level8.getY() - homeBtn.getHeight() -15.0f );
		addChild(homeBtn);
		homeBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Platformer.media.playSound("click");
				LevelMap.this.call(ON_BACK);
			};
		});
		
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Platformer.font1;
		style.fontColor = new Color(0x444444FF);
		Label label = new Label("SCORE : "+ totalScore, style);
		addChild(label);
		label.setY(10);
		centerActorX(label);
	}
	
	/**
	 * Locks each of levels two to eight whose id exceeds curLevelProgress. level1 is never
	 * checked, and check false skips everything. With levelId 1 and saved progress 0, levels 2 to
	 * 8 all lock.
	 */
	private void lockLevels(int curLevelProgress, boolean check) {
		if(check){
			if ((level2.getId() > curLevelProgress))
			{
				level2.lock();
			}
			if ((level3.getId() > curLevelProgress))
			{
				level3.lock();
			}
			if ((level4.getId() > curLevelProgress))
			{
				level4.lock();
			}
			if ((level5.getId() > curLevelProgress))
			{
				level5.lock();
			}
			if ((level6.getId() > curLevelProgress))
			{
				level6.lock();
			}
			if ((level7.getId() > curLevelProgress))
			{
				level7.lock();
			}
			if ((level8.getId() > curLevelProgress))
			{
				level8.lock();
			}
		}
	}

	/**
	 * Returns true after reporting ON_BACK, so the key is consumed; other keys go to the parent
	 * handler.
	 */
	public boolean keyDown(int keycode) {
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			call(ON_BACK);
			Platformer.media.playSound("click");
			return true;
		}
		return super.keyDown(keycode);
	}
}
