/*
 * A base screen with three stages that share one virtual size, stretched to the window:
 * background, main and overlay. Each render counts down delayed calls, runs update, acts all three
 * stages and draws them back to front. Key presses go first to keyDown and keyUp, then to the
 * overlay, then to the main stage, so overlay widgets get touches before the game. Subclasses
 * override update, onDelayCall and the key methods, and report navigation codes through call.
 */
package com.velmezo.rushwerplay.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A screen laid out in a fixed virtual size: a background stage, the main stage and an overlay
 * stage drawn in that order; navigation goes out through the callback.
 */
public class StageGame implements Screen {

	public interface Callback {
		void call(int code);
	}

	/**
	 * The size is static and read when a screen is built, so setAppSize must run before the screen
	 * is constructed.
	 */
	private static float appWidth = 960, appHeight = 540;

	protected Stage background, stage, overlay;
	private Callback callback;
	private Array<String> delayCodes = new Array<String>();
	private Array<Float> delayTimes = new Array<Float>();
	private InputMultiplexer input;

	public static void setAppSize(float width, float height) {
		appWidth = width;
		appHeight = height;
	}

	public StageGame() {
		background = new Stage(new StretchViewport(appWidth, appHeight));
		stage = new Stage(new StretchViewport(appWidth, appHeight));
		overlay = new Stage(new StretchViewport(appWidth, appHeight));
		// In a multiplexer, a processor that returns true stops the event, so a keyDown that
		// returns true hides that key from both stages.
		input = new InputMultiplexer(new InputAdapter() {
			public boolean keyDown(int keycode) {
				return StageGame.this.keyDown(keycode);
			}

			public boolean keyUp(int keycode) {
				return StageGame.this.keyUp(keycode);
			}
		}, overlay, stage);
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public void removeChild(Actor actor) {
		actor.remove();
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		actor.remove();
	}

	public void addBackground(Actor actor, boolean centerX, boolean centerY) {
		background.addActor(actor);
		center(actor, centerX, centerY);
	}

	/** Scales the actor so that it covers the whole screen. */
	public void fillScreen(Actor actor, boolean centerX, boolean centerY) {
		// A 480 by 480 image gets a ratio of max(2, 1.125) = 2, which makes it 960 by 960 and
		// cropped vertically. fitScreen would take 1.125 and make it 540 by 540.
		scale(actor, Math.max(appWidth / actor.getWidth(), appHeight / actor.getHeight()));
		center(actor, centerX, centerY);
	}

	/** Scales the actor so that it fits inside the screen. */
	public void fitScreen(Actor actor, boolean centerX, boolean centerY) {
		scale(actor, Math.min(appWidth / actor.getWidth(), appHeight / actor.getHeight()));
		center(actor, centerX, centerY);
	}

	private void scale(Actor actor, float ratio) {
		// Scaling works through the actor's size, not its scale factors.
		actor.setSize(actor.getWidth() * ratio, actor.getHeight() * ratio);
	}

	private void center(Actor actor, boolean centerX, boolean centerY) {
		if (centerX) centerActorX(actor);
		if (centerY) actor.setY((appHeight - actor.getHeight()) / 2);
	}

	public void centerActorX(Actor actor) {
		actor.setX((appWidth - actor.getWidth()) / 2);
	}

	public void centerActorXY(Actor actor) {
		center(actor, true, true);
	}

	/** Millimetres on the physical screen in virtual units. */
	public float mmToPx(float mm) {
		float ppc = Gdx.graphics.getPpcX();
		// a screen that reports no physical size is taken as 96 dpi
		if (ppc <= 0 || Float.isInfinite(ppc)) ppc = 96 / 2.54f;
		// At 96 dpi on a 1920-wide window with an app width of 960, 10 mm is 37.8 pixels, which is
		// about 18.9 virtual units. The max keeps a zero width from dividing by zero.
		return mm * ppc / 10 * appWidth / Math.max(1, Gdx.graphics.getWidth());
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void call(int code) {
		// Without a callback the code is dropped.
		if (callback != null) callback.call(code);
	}

	public void delayCall(String code, float seconds) {
		delayCodes.add(code);
		delayTimes.add(seconds);
	}

	protected void onDelayCall(String code) {
	}

	protected void update(float delta) {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public void render(float delta) {
		// Walking backwards lets finished entries be removed without skipping the next one, and
		// keeps both arrays index-aligned. A delay of 0 fires on the next render.
		for (int i = delayTimes.size - 1; i >= 0; i--) {
			float time = delayTimes.get(i) - delta;
			delayTimes.set(i, time);
			if (time <= 0) {
				delayTimes.removeIndex(i);
				onDelayCall(delayCodes.removeIndex(i));
			}
		}
		update(delta);
		background.act(delta);
		stage.act(delta);
		overlay.act(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		background.draw();
		stage.draw();
		overlay.draw();
	}

	@Override
	public void show() {
		// This screen receives input only after it is shown, and hide leaves the processor in
		// place.
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres each stage's camera on the virtual area.
		background.getViewport().update(width, height, true);
		stage.getViewport().update(width, height, true);
		overlay.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		background.dispose();
		stage.dispose();
		overlay.dispose();
	}
}
