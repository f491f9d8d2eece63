package com.velmezo.rushwerplay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.velmezo.rushwerplay.games.Entity;
import com.velmezo.rushwerplay.screens.GameScreen;

/**
 * A level as GameScreen builds it from its file, shown by the game.
 */
public abstract class LevelTest extends GameTest {
	Level level;
	Mainactor hero;

	void open(int id) {
		// Built directly, skipping the menus and the loading screen.
		level = new GameScreen(id);
		game.setScreen(level);
		hero = level.mainactor;
	}

	/** The first entity or land of the type. */
	<T> T find(Class<T> type) {
		// A copy, so adding the lands leaves the level's own list unchanged.
		Array<Entity> all = new Array<Entity>(level.getEntityList());
		all.addAll(GameTest.<Array<Entity>>get(level, "lands"));
		for (Entity e : all) if (type.isInstance(e)) return type.cast(e);
		return null;
	}

	boolean isLand(Entity land) {
		return GameTest.<Array<Entity>>get(level, "lands").contains(land, true);
	}

	/** Puts the hero at rest with his centre there, and plays a few frames. */
	void put(float x, float y) {
		hero.setPosition(x, y);
		hero.setV(0, 0);
		// A few frames so contacts with the hero are handled before the caller checks.
		play(0.05f);
	}

	int count(String field) {
		// The field must hold an int, which is unboxed here.
		return GameTest.<Integer>get(level, field);
	}

	String label(String panel) {
		return GameTest.<Label>get(get(level, panel), "label").getText().toString();
	}

	boolean toasted(String text) {
		for (Actor a : GameTest.<Stage>get(level, "stage").getActors())
			if (a instanceof ToastLabel && GameTest.<Label>get(a, "label").getText().toString().equals(text)) return true;
		return false;
	}
}
