/*
 * A box the player can hit once. hit asks the level to toast this box's type, plays the coin sound
 * and sends the box up at 300 showing the hit image. After 0.1 s update swaps to the empty image
 * and sends it down at -300, which is about a 30-unit rise. Once it is falling and its bottom is
 * more than one unit below the rectangle's y, it is stopped and repositioned using the rectangle's
 * centre.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.games.Entity;

public class RandomBox extends Entity {
	
	public static final int EXPIRED = 1;
	
	private Level level;
	private Rectangle rect;	
	private Image img;
	private Image imgHit;
	private Image imgInactive;
	private int type;
	private float hitTime;	
	private boolean hasExpired;
	
	public RandomBox(Level level, Rectangle rect, int type) {	
		this.level = level;
		this.rect = rect;
		this.type = type;
		img = new Image(Platformer.atlas.findRegion("randomBox"));
		imgHit = new Image(Platformer.atlas.findRegion("randomBox_hit"));
		imgInactive = new Image(Platformer.atlas.findRegion("randomBox_empty"));

		setSize (img.getWidth(), img.getHeight());
		setImage (img);
	}

	public void hit() {
		if (!hasExpired) {
			level.toastObj(this, type);
			// setExpired shows the empty image, but the next line replaces it with the hit image
			// until hitTime runs out.
			setExpired(); //只讓方塊執行一次
			setImage(imgHit); //設定換圖
			hitTime = 0.1f; //設定圖片恢復前的停留時間
			Platformer.media.playSound("coin");
			setThrow(true); //****方塊跳出
		}
	}
	
	private void setThrow (boolean up) {
		if (up) setVY(300);
		else    setVY(-300);
	}	
	
	private void setFloat() {
		setVY(0);
		setPosition (rect.x + rect.width/2, rect.y + rect.height/2); //設定方塊回到原來的位置
	}
	
	private void setExpired(){
		setImage(imgInactive); //設定換圖
		hasExpired = true; //讓方塊結束跳出動畫後不再次跳出
	}	
	
	@Override
	public void update(float dt) {
		if (hitTime > 0) { //當圖掉出貼圖後等待--->需作方塊跳出效果
			hitTime -= dt;
			if (hitTime <= 0) {
				setImage(img);
				if (hasExpired) setImage(imgInactive); 
				setThrow(false); //****方塊跳進
			}
		}		
		if (v.y<0 && getBottom()+1 < rect.y) setFloat();
		super.update(dt);
	}
	
}
