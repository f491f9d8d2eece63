package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.velmezo.rushwerplay.games.Entity;

/**
 * Base for Spine-animated entities; subclasses fill the atlas, skeleton and animation state and
 * set WIDTH and HEIGHT before sizing.
 */
public class Object extends Entity {
	/** 加載文件用到的變量 **/
	public TextureAtlas atlas;
	public SkeletonJson json;
	public SkeletonData skeletonData;
	/**
	 * Each instance creates its own SpriteBatch at construction.
	 */
	SpriteBatch batch = new SpriteBatch();
	protected SkeletonRenderer skeletonRenderer = new SkeletonRenderer();

	public Skeleton skeleton;
	public AnimationStateData animData;
	public AnimationState animState;

	public float WIDTH;
	public float HEIGHT;

}
