/*
 * Builds a world-select screen of four WorldButton icons in a 2x2 grid around the screen center.
 * Each of the last three whose id exceeds saved world progress plus one is locked and gets a Lock
 * image overlaid. One shared listener stores the clicked, unlocked icon's id and name in
 * selectedWorldId and worldName before reporting ON_ICON_SELECTED through call. Escape or back
 * reports ON_BACK.
 */
package com.velmezo.rushwerplay.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.WorldButton;
import com.velmezo.rushwerplay.games.StageGame;
import com.velmezo.rushwerplay.object.Lock;

public class WorldMap extends StageGame {
	public static final int ON_ICON_SELECTED = 1, ON_BACK = 2;

	/**
	 * Because padding is negative, it opens a gap: left icons end 20 units left of center and
	 * right icons start 20 units right of it. The top and bottom rows are split the same way,
	 * giving a 40-unit gap in each direction.
	 */
	float padding = -20;
	private ClickListener worldButtonListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			WorldButton icon = (WorldButton) event.getTarget();
			if (!icon.isLocked()) {
				selectedWorldId = icon.getId();
				worldName = icon.getName();
				WorldMap.this.call(ON_ICON_SELECTED);
				Platformer.media.playSound("click");
			}
		};
	};

	WorldButton land, sand, stone, ice;
	Lock sandlock, stonelock, icelock;

	public int selectedWorldId;
	public String worldName;

	public WorldMap() {
		Image bg = new Image(Platformer.atlas.findRegion("bg"));
		fillScreen(bg, true, true);
		addChild(bg);

		// World progress plus one: progress 1 unlocks worlds 1 and 2.
		int curWorldProgress = Platformer.data.getWorldProgress() + 1;

		// World 1 is not among lockWorlds' checks, so it stays selectable here.
		land = new WorldButton("A", 1);
		land.setX(getWidth() / 2 - land.getWidth() + padding);
		land.setY(getHeight() / 2 - padding);
		addChild(land);
		land.addListener(worldButtonListener);

		sand = new WorldButton("B", 2);
		sand.setX(getWidth() / 2 - padding);
		sand.setY(getHeight() / 2 - padding);
		addChild(sand);
		sand.addListener(worldButtonListener);

		stone = new WorldButton("C", 3);
		stone.setX(getWidth() / 2 - stone.getWidth() + padding);
		stone.setY(getHeight() / 2 - stone.getHeight() + padding);
		addChild(stone);
		stone.addListener(worldButtonListener);

		ice = new WorldButton("D", 4);
		ice.setX(getWidth() / 2 - padding);
		ice.setY(getHeight() / 2 - ice.getHeight() + padding);
		addChild(ice);
		ice.addListener(worldButtonListener);

		lockWorlds(curWorldProgress, true);
	}

	private void lockWorlds(int curWorldProgress, boolean check) {
		if (check) {
			// Offsets measured from land's size are applied to every locked icon, which assumes
			// all four buttons share land's dimensions. For example, a 200x220 button gives an
			// offset of (30, 20).
			float centerX = land.getWidth() / 2 - 70.0f;
			float centerY = land.getHeight() / 2 - 90.0f;

			if (sand.getId() > curWorldProgress) {
				sand.lock();
				sandlock = new Lock();
				sandlock.setPosition(sand.getX() + centerX, sand.getY()
						+ centerY);
				addChild(sandlock);
			}
			if (stone.getId() > curWorldProgress) {
				stone.lock();
				stonelock = new Lock();
				stonelock.setPosition(stone.getX() + centerX, stone.getY()
						+ centerY);
				addChild(stonelock);
			}
			if (ice.getId() > curWorldProgress) {
				ice.lock();
				icelock = new Lock();
				icelock.setPosition(ice.getX() + centerX, ice.getY() + centerY);
				addChild(icelock);
			}
		}
	}

	public boolean keyDown(int keycode) {
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			call(ON_BACK);
			Platformer.media.playSound("click");
			return true;
		}
		return super.keyDown(keycode);
	}
}
