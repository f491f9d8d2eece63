package com.velmezo.rushwerplay;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import org.junit.Before;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.velmezo.rushwerplay.games.StageGame;

/**
 * Runs the game as the desktop launcher joins it, on the headless backend with a mocked GL and
 * audio; input goes in through the screen's input processor in window coordinates.
 */
public abstract class GameTest {
	static Resolver game;
	static ActionResolver resolver = mock(ActionResolver.class);
	static ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	static ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static InputProcessor input;

	/** A new game on its intro, with no saved progress. */
	@Before
	public void boot() {
		// Set to null so the loop below can tell when the new game has loaded.
		Platformer.media = null;
		reset(resolver);
		// Gdx statics survive between tests, so the headless app and mocks are made once.
		if (Gdx.app == null) init();
		// Clearing the preferences starts each test with no saved progress or mute setting.
		Gdx.app.getPreferences("com.velmezo.rushwerplay").clear();
		game = new Resolver(resolver);
		game.create();
		while (Platformer.media == null) game.render();
	}

	private static void init() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, so tests drive every frame
		// themselves.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.gl = Gdx.gl20 = mockGL();
		// A 960 x 540 window, which click and toLevelMap rely on.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 960; }
			public int getHeight() { return 540; }
		};
		Gdx.input = new MockInput() {
			// Keeps the screen's processor so tests can feed it input directly.
			public void setInputProcessor(InputProcessor processor) { input = processor; }
		};
		Audio audio = mock(Audio.class);
		// Keyed by file name without extension, so tests look up "land" or "coin".
		when(audio.newMusic(any())).then(i -> remember(musics, i.getArgument(0), mock(Music.class)));
		when(audio.newSound(any())).then(i -> remember(sounds, i.getArgument(0), mock(Sound.class)));
		Gdx.audio = audio;
	}

	private static <T> T remember(ObjectMap<String, T> map, FileHandle file, T value) {
		map.put(file.nameWithoutExtension(), value);
		return value;
	}

	private static GL20 mockGL() {
		GL20 gl = mock(GL20.class);
		// Nonzero handles let shader and program creation go on.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Reports success for the compile status and 0 for every other query.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_COMPILE_STATUS) ? 1 : 0))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		return gl;
	}

	static StageGame screen() {
		return (StageGame) game.getScreen();
	}

	/** Renders the current screen for the given time in frames of 1/60 s. */
	static void play(float seconds) {
		// Fixed steps of 1/60 s. A time that is not a whole number of frames rounds up, so 0.3 s
		// is about 18 frames.
		for (float t = 0; t < seconds; t += 1 / 60f) game.getScreen().render(1 / 60f);
	}

	/** A click in window coordinates of the 960 x 540 window, y down. */
	static void click(float x, float y) {
		input.touchDown((int) x, (int) y, 0, 0);
		input.touchUp((int) x, (int) y, 0, 0);
	}

	/** A click on the centre of an actor of the current screen. */
	static void click(Actor actor) {
		Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage y grows up and window y grows down, so stage y 100 becomes window y 440.
		click(c.x, 540 - c.y);
	}

	/** From the intro, through the world map, to the world's level map. */
	static void toLevelMap(int world) {
		// Window point (480, 480), near the bottom centre, leaves the intro for the world map.
		click(480, 480);
		// Worlds 1 to 4 map to these field names on the world map.
		click(GameTest.<Actor>get(screen(), new String[] { "land", "sand", "stone", "ice" }[world - 1]));
	}

	/** From the intro to the level, through the level map and the loading screen. */
	static Level toLevel(int id) {
		// 8 levels per world, so level 11 is world 2, button level3.
		toLevelMap((id - 1) / 8 + 1);
		click(GameTest.<Actor>get(screen(), "level" + ((id - 1) % 8 + 1)));
		// 1.1 s passes through the loading screen to the level.
		play(1.1f);
		return (Level) screen();
	}

	static void key(int keycode) {
		input.keyDown(keycode);
		input.keyUp(keycode);
	}

	static InputProcessor input() {
		return input;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		// Walks up the superclasses so inherited private fields are found too.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
