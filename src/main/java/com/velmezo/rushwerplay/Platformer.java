/*
 * Runs the game's startup and screen flow. create builds the shared fonts and Data and queues the
 * atlas, sounds and music. render then advances the AssetManager each frame and, once loading is
 * done, fills the static atlas and media and shows the intro. Screens are chained through
 * callbacks: intro to world map, world map to level map, level map to loading screen, loading
 * screen to a GameScreen, and a failed or completed level back to that world's level map, with
 * back codes stepping one screen up. Each step builds a new screen object and sets it before
 * attaching its callback.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.velmezo.rushwerplay.data.Data;
import com.velmezo.rushwerplay.games.StageGame;
import com.velmezo.rushwerplay.games.StageGame.Callback;
import com.velmezo.rushwerplay.screens.GameScreen;
import com.velmezo.rushwerplay.screens.Intro;
import com.velmezo.rushwerplay.screens.LevelMap;
import com.velmezo.rushwerplay.screens.LoadingScreen;
import com.velmezo.rushwerplay.screens.WorldMap;

public class Platformer extends Game {

	/**
	 * Null until render sees loading finish, so anything that looks up regions, such as
	 * RandomBox's constructor, has to run after that.
	 */
	public static TextureAtlas atlas;
	public static BitmapFont font1, font2, font3, font4, toastFont; // 字體
	private AssetManager manager;
	/**
	 * True from create until the manager reports every queued asset loaded; render uses it to run
	 * the post-load setup once, and startLevel only switches screens when it is false.
	 */
	private boolean isLoadingAssets;
	private Intro intro; //介面
	private WorldMap world;
	private LevelMap map;
	
	/**
	 * Built from the loaded manager in render, so like atlas it is null while loading.
	 */
	public static Media media;
	public static Data data;
	
	public static final int LEVEL_FAILED = 101;
	public static final int LEVEL_COMPLETED = 102;
	public static final int LEVEL_PAUSED = 103;
	public static final int LEVEL_RESUMED = 104;
	/**
	 * Kept as a field, so a world id outside 1 to 4 reuses the level id left by the previous
	 * showLevelMap call (0 if none).
	 */
	private int levelId;

	@Override
	public void create () 
	{
		// 開啟手機按鍵功能，監聽haldle back key
		Gdx.input.setCatchBackKey(true);
		
		data = new Data();

		StageGame.setAppSize(960, 540);
		FreeTypeFontGenerator ftfg = new FreeTypeFontGenerator(Gdx.files.internal("fonts/GROBOLD.ttf"));
		FreeTypeFontParameter ftfp1 = new FreeTypeFontParameter();
		// Only these characters are rasterized into each font; the five parameter sets differ only
		// in size (25, 48, 25, 14 and 50).
		ftfp1.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-";
		ftfp1.size = 25;
		ftfp1.minFilter = TextureFilter.MipMapLinearNearest;
		ftfp1.magFilter = TextureFilter.Linear;
		ftfp1.genMipMaps = true;
		font1 = ftfg.generateFont(ftfp1);
		FreeTypeFontParameter ftfp2 = new FreeTypeFontParameter();
		ftfp2.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-";
		ftfp2.size = 48;
		ftfp2.minFilter = TextureFilter.MipMapLinearNearest;
		ftfp2.magFilter = TextureFilter.Linear;
		ftfp2.genMipMaps = true;
		font2 = ftfg.generateFont(ftfp2);
		FreeTypeFontParameter ftfp3 = new FreeTypeFontParameter();
		ftfp3.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-";
		ftfp3.size = 25;
		ftfp3.minFilter = TextureFilter.MipMapLinearNearest;
		ftfp3.magFilter = TextureFilter.Linear;
		ftfp3.genMipMaps = true;
		font3 = ftfg.generateFont(ftfp3);
		FreeTypeFontParameter ftfp4 = new FreeTypeFontParameter();
		ftfp4.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-";
		ftfp4.size = 14;
		ftfp4.minFilter = TextureFilter.MipMapLinearNearest;
		ftfp4.magFilter = TextureFilter.Linear;
		ftfp4.genMipMaps = true;
		font4 = ftfg.generateFont(ftfp4);
		FreeTypeFontParameter ftfpToast = new FreeTypeFontParameter();
		ftfpToast.characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ,:.'%()-";
		ftfpToast.size = 50;
		ftfpToast.minFilter = TextureFilter.MipMapLinearNearest;
		ftfpToast.magFilter = TextureFilter.Linear;
		ftfpToast.genMipMaps = true;
		toastFont = ftfg.generateFont(ftfpToast);
		// The generated fonts hold their own textures, so the generator can be released once the
		// last one is made.
		ftfg.dispose();
		
		// load only queues each file; the actual loading happens a step at a time in render
		// through manager.update().
		manager = new AssetManager();
		manager.load("images/pack.atlas", TextureAtlas.class);
		manager.load("sounds/click.mp3", Sound.class);
		manager.load("sounds/coin.mp3", Sound.class);
		manager.load("sounds/star.mp3", Sound.class);
		manager.load("sounds/hit.mp3", Sound.class);
		manager.load("sounds/hurt.mp3", Sound.class);
		manager.load("sounds/jump.mp3", Sound.class);
		manager.load("sounds/spring.mp3", Sound.class);	
		manager.load("sounds/key.mp3", Sound.class);
		manager.load("sounds/lock.mp3", Sound.class);
		manager.load("sounds/bullet_pack.mp3", Sound.class);
		manager.load("sounds/bullet.mp3", Sound.class);
		manager.load("sounds/level_completed.mp3", Sound.class);	
		manager.load("sounds/explode.mp3", Sound.class);
		manager.load("sounds/block.mp3", Sound.class);		
		manager.load("sounds/broken.mp3", Sound.class);
		manager.load("sounds/treasure.mp3", Sound.class);	
		manager.load("sounds/life.mp3", Sound.class);
		manager.load("sounds/music/land.mp3", Music.class);
		manager.load("sounds/music/snow.mp3", Music.class);
		manager.load("sounds/music/beach.mp3", Music.class);
		manager.load("sounds/music/castle.mp3", Music.class);
		isLoadingAssets = true;
	}
	
	private void onAssetsCompleted() {
		showIntro(); //進入遊戲後顯示第一個畫面
	}
	
	private void showIntro() {
		intro = new Intro(); //create object
		setScreen(intro); //show it
		intro.setCallback(new Callback() { // set callback
			public void call(int code) {
				if (code == Intro.PLAY) { // if code is NEXT show world map
					showWorld();
				}			
			}
		});		
	}
	
	/**
	 * These static helpers forward to Resolver.myActionResolver, which is set only when a Resolver
	 * is constructed.
	 */
	public static void showAdmob() {
		Resolver.myActionResolver.showAdmob(1);
	}
	
	public static void share(String str) {
		Resolver.myActionResolver.share(str);
	}	
	
	public static void showExit() {
		Resolver.myActionResolver.showDialog(1);
	}	
	
	private void showLoad() {
		LoadingScreen load = new LoadingScreen(); //create object
		setScreen(load); //show it
		load.setCallback(new Callback() { // set callback
			public void call(int code) {
				if (code == LoadingScreen.START_GAME) { // if code is NEXT start level 
					// The level id is read from whichever LevelMap is current when START_GAME
					// arrives.
					startLevel(map.selectedLevelId);
				}
			}
		});
	}
	
	private void showWorld() {
		world = new WorldMap(); //create object
		setScreen(world); //show it
		world.setCallback(new Callback() { // set callback
			public void call(int code) {
				if (code == WorldMap.ON_ICON_SELECTED) { // if code is NEXT show level map
					showLevelMap(world.selectedWorldId);
				} else if (code == WorldMap.ON_BACK) {
					showIntro(); //返回intro畫面
				}
			}
		});
	}
	
	private void showLevelMap(int worldId){
		// first level id of each world
		switch (worldId) {
		// For example world 3 gives 17; each world's first id is eight above the previous one.
		case 1:
			levelId = 1;
			break;
		case 2:
			levelId = 9;
			break;
		case 3:
			levelId = 17;
			break;
		case 4:
			levelId = 25;
			break;
		default:
			break;
		}
		map = new LevelMap(levelId); //create object
		setScreen(map); //show it
		map.setCallback(new Callback() { // set callback
			public void call(int code) {
				if (code == LevelMap.ON_ICON_SELECTED) { // if code is NEXT show loading screen
					showLoad();
				} else if (code == LevelMap.ON_BACK) {
					showWorld(); //返回world map
				}
			}
		});
	}
	
	private void startLevel(int id) 
	{
		Level gameScreen = new GameScreen(id);
		if (gameScreen == null)
		{
			throw new Error("Level class not defined yet");
		}
		// While assets are still loading, the new GameScreen gets its callback but is not shown.
		if (!isLoadingAssets)
		{
			setScreen(gameScreen);
		}
		
		gameScreen.setCallback(new Callback() {
			public void call(int code) {
				// Both codes go back to the level map of the current world; COMPLETED, which the
				// pause dialog's home button also sends, shows an ad too.
				if      (code == Level.FAILED)     showLevelMap(world.selectedWorldId);
				else if (code == Level.COMPLETED) {
					// world is the last WorldMap built, so this returns to the level map of the
					// world picked there.
					showLevelMap(world.selectedWorldId);
					showAdmob();
				}
				else if (code == Level.SHARE) share("I completed level " + id + "!");
			}
		});
	}
	
	@Override
	public void render () {
		
		// once the asset manager has finished loading all assets, show the first screen
		if (isLoadingAssets && manager.update()) {
			// Cleared first so this setup runs on just one frame.
			isLoadingAssets = false;
			atlas = manager.get("images/pack.atlas", TextureAtlas.class);
			// Media is built from the now-loaded manager, and updateState runs right after
			// construction.
			media = new Media(manager);
			media.updateState();
			onAssetsCompleted();
		}
		
		// Game.render draws the current screen; until onAssetsCompleted sets the intro there is no
		// screen, so nothing is drawn.
		super.render();
	}
}
