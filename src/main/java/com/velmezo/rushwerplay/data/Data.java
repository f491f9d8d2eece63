/*
 * Reads and writes saved progress, per-level scores and stars, and the mute flags in a libGDX
 * Preferences store. Every write goes through raise, so a stored number is only ever replaced by a
 * larger one.
 */
package com.velmezo.rushwerplay.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's progress, kept in Preferences so it survives a restart. Progress and bests only
 * go up.
 */
public class Data {
	private Preferences prefs = Gdx.app.getPreferences("com.velmezo.rushwerplay");

	public int getLevelProgress() {
		return prefs.getInteger("level_progress", 0);
	}

	public void setLevelProgress(int id) {
		raise("level_progress", id);
	}

	public int getWorldProgress() {
		return prefs.getInteger("world_progress", 0);
	}

	public void setWorldProgress(int n) {
		raise("world_progress", n);
	}

	public int getScore(int id) {
		return prefs.getInteger("score_" + id, 0);
	}

	public void updateScore(int id, int score) {
		raise("score_" + id, score);
	}

	public int getStar(int id) {
		return prefs.getInteger("star_" + id, 0);
	}

	public void updateStar(int id, int stars) {
		raise("star_" + id, stars);
	}

	public boolean isSoundMuted() {
		return prefs.getBoolean("sound_muted", false);
	}

	public boolean isMusicMuted() {
		return prefs.getBoolean("music_muted", false);
	}

	private void raise(String key, int value) {
		// An equal or smaller value, such as a replay with a worse score, keeps the stored value
		// and skips the flush.
		if (value > prefs.getInteger(key, 0)) {
			prefs.putInteger(key, value);
			prefs.flush();
		}
	}
}
