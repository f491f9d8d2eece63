/*
 * Builds a lock entity whose sprite is the atlas region "lock" followed by its type, so type 2
 * draws "lock2", sized to that image.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Entity;

public class Locked extends Entity {
	public int type;
	public Locked(int atype) {
		super();
		type = atype;
		Image img = new Image(Platformer.atlas.findRegion("lock"+atype));
		this.setSize(img.getWidth(),img.getHeight());
		this.setImage(img);
		
	}

}
