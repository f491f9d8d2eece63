/*
 * Models a spring that plays a short throw animation and then settles on a still frame. tosHero
 * asks for the throw state, and the clip's completion listener returns the spring to idle. Every
 * state change goes through chState.
 */
package com.velmezo.rushwerplay.object;

import com.badlogic.gdx.math.Rectangle;
import com.velmezo.rushwerplay.Platformer;
import com.velmezo.rushwerplay.games.Clip;
import com.velmezo.rushwerplay.games.Entity;

public class Spring extends Entity {
	protected static final int IDLE = 1;
	private static final int THROW = 2;

	public float force;

	protected int state = -1;
	private Clip clip;
	protected int[] throwFrames = { 0, 1, 2, 3, 3, 0 };

	protected boolean waitingOnComplete;

	public Spring(Rectangle arect, float aforce) {
		super();
		rect = arect;
		// Keeps five sixths of the given force: 60 becomes 60 - 10 = 50.
		force = aforce - aforce / 6;
		noLandCollision = true;
		noGravity = true;
		clip = new Clip(Platformer.atlas.findRegion("spring"), 70, 70);
		setSize(rect.width, rect.height);
		clip.setFPS(30);
		setClip(clip);

		clip.addListener(new Clip.ClipListener() {
			public void onFrame(int frameNumber) {
			}

			public void onComplete() {
				chState(IDLE);
			}
		});
	}

	protected void chState(int newstate) {
		chState(newstate, false);
	}

	/**
	 * A request for the current state is ignored. While waitingOnComplete is set, only a forced
	 * call gets through, and it clears the flag. An unknown state is undone by restoring the old
	 * one.
	 */
	protected void chState(int newstate, boolean forced) {
		if (state == newstate)
			return;
		if (waitingOnComplete) {
			if (forced == false)
				return;
			waitingOnComplete = false;
		}

		int oldstate = state;
		state = newstate;

		switch (state) {
		case IDLE:
			clip.singleFrame(0);
			break;
		case THROW:
			clip.playFrames(throwFrames, false);
			break;
		default:
			state = oldstate;
		}
	}

	/**
	 * Repeated calls during the throw do nothing until onComplete sets IDLE.
	 */
	public void tosHero() {
		chState(THROW);
	}

}
