package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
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
	 * Left empty: entities draw with the batch that draw is handed.
	 */
	SpriteBatch batch;
	protected SkeletonRenderer skeletonRenderer = new SkeletonRenderer();

	public Skeleton skeleton;
	public AnimationStateData animData;
	public AnimationState animState;

	public float WIDTH;
	public float HEIGHT;

	/** Atlases by file, each loaded once and shared by every entity that draws from it. */
	private static final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<String, TextureAtlas>();

	protected static TextureAtlas loadAtlas(String file) {
		if (!atlases.containsKey(file)) atlases.put(file, new TextureAtlas(Gdx.files.internal(file)));
		return atlases.get(file);
	}

}
