/*
 * Splits a sprite sheet into equal frames and plays a chosen list of frame indices at a set rate,
 * advanced by update. Listeners hear each new frame and the end of a non-looping list, after which
 * the clip holds its last frame.
 */
package com.velmezo.rushwerplay.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Frame animation over a sheet of equal frames, read left to right, top to bottom.
 */
public class Clip {

	public interface ClipListener {
		void onFrame(int frameNumber);

		void onComplete();
	}

	private TextureRegion[] frames;
	private int[] playing = { 0 };
	private int index;
	private boolean loop;
	private float frameTime = 1 / 15f, time;
	private Array<ClipListener> listeners = new Array<ClipListener>();

	public Clip(TextureRegion sheet, int frameWidth, int frameHeight) {
		// Cells are copied row by row, so index 0 is the top-left frame.
		TextureRegion[][] grid = sheet.split(frameWidth, frameHeight);
		frames = new TextureRegion[grid.length * grid[0].length];
		int i = 0;
		for (TextureRegion[] row : grid)
			for (TextureRegion frame : row)
				frames[i++] = frame;
	}

	public void setFPS(float fps) {
		frameTime = 1 / fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void singleFrame(int frame) {
		playFrames(new int[] { frame }, false);
	}

	public void playFrames(int[] frames, boolean loop) {
		playing = frames;
		this.loop = loop;
		index = 0;
		time = 0;
	}

	public TextureRegion getFrame() {
		return frames[playing[index]];
	}

	public void update(float delta) {
		if (playing.length < 2) return;
		time += delta;
		// After a long delta the loop catches up several frames and keeps the leftover time.
		while (time >= frameTime) {
			time -= frameTime;
			if (index + 1 < playing.length) {
				index++;
				for (ClipListener listener : listeners) listener.onFrame(playing[index]);
			} else if (loop) {
				index = 0;
			} else {
				int[] done = playing;
				for (ClipListener listener : listeners) listener.onComplete();
				// If a listener started another list in onComplete, that list is kept. Otherwise
				// the clip holds the last frame, and a one-frame list no longer updates.
				if (playing == done) playing = new int[] { done[index] };
				return;
			}
		}
	}
}
