/*
 * Holds a count of coins, five unless setCoin changes it. Each hit while coins remain takes one,
 * asks the level to toast a coin from this box and plays the coin sound. Once the count reaches
 * zero it swaps to the empty image, and later hits do nothing.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Level;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * A block that gives one coin a hit from below until it is empty.
 */
public class CoinBox extends Entity {
	private Level level;
	private int coins = 5;

	public CoinBox(Level level, Rectangle rect) {
		this.level = level;
		setSize(rect.width, rect.height);
		setImage(new Image(Platformer.atlas.findRegion("coinBox")));
	}

	public void setCoin(int coins) {
		this.coins = coins;
	}

	public void hit() {
		if (coins > 0) {
			coins--;
			level.toastCoin(this);
			Platformer.media.playSound("coin");
			if (coins == 0) setImage(new Image(Platformer.atlas.findRegion("coinBox_empty")));
		}
	}
}
