/*
 * Builds one playable level from a Tiled map and runs its game rules: it creates platforms,
 * pickups, enemies and hazards from named map layers, routes collisions between the hero, bullets
 * and enemies, and keeps score, coins, stars and bullets. A subclass's init hook must supply the
 * map path before buildLevel runs, and buildLevel must create the hero before the constructor lays
 * out the overlay controls and counters. Pooled objects such as coins, bullets, debris and
 * explosions send messages through MessageListener callbacks, which take them out of the world and
 * return them to their pools. Each frame, update merges keyboard flags with the on-screen joystick
 * and buttons and passes them to the hero. A state field moves between play, paused and completed;
 * it decides whether input reaches the hero and whether pausing is allowed.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.velmezo.rushwerplay.control.CButton;
import com.velmezo.rushwerplay.control.JoyStick;
import com.velmezo.rushwerplay.enemies.Bird;
import com.velmezo.rushwerplay.enemies.Crab;
import com.velmezo.rushwerplay.enemies.Enemy;
import com.velmezo.rushwerplay.enemies.Fish;
import com.velmezo.rushwerplay.enemies.Ghost;
import com.velmezo.rushwerplay.enemies.Lava;
import com.velmezo.rushwerplay.enemies.Octopus;
import com.velmezo.rushwerplay.enemies.Plant;
import com.velmezo.rushwerplay.enemies.Turtle;
import com.velmezo.rushwerplay.games.Entity;
import com.velmezo.rushwerplay.games.Ladder;
import com.velmezo.rushwerplay.games.World;
import com.velmezo.rushwerplay.object.Brick;
import com.velmezo.rushwerplay.object.Bullet;
import com.velmezo.rushwerplay.object.BulletExp;
import com.velmezo.rushwerplay.object.BulletStock;
import com.velmezo.rushwerplay.object.Candle;
import com.velmezo.rushwerplay.object.Cdebris;
import com.velmezo.rushwerplay.object.Coin;
import com.velmezo.rushwerplay.object.CoinBox;
import com.velmezo.rushwerplay.object.Crack;
import com.velmezo.rushwerplay.object.Debris;
import com.velmezo.rushwerplay.object.Door;
import com.velmezo.rushwerplay.object.Enemybullet;
import com.velmezo.rushwerplay.object.Key;
import com.velmezo.rushwerplay.object.Life;
import com.velmezo.rushwerplay.object.Lift;
import com.velmezo.rushwerplay.object.Locked;
import com.velmezo.rushwerplay.object.Spring;
import com.velmezo.rushwerplay.object.Star;
import com.velmezo.rushwerplay.object.Treasure;
import com.velmezo.rushwerplay.object.Water;
import com.velmezo.rushwerplay.panel.BulletCounter;
import com.velmezo.rushwerplay.panel.CoinCounter;
import com.velmezo.rushwerplay.panel.HealthBar;
import com.velmezo.rushwerplay.panel.KeyCounter;
import com.velmezo.rushwerplay.panel.ScoreCounter;
import com.velmezo.rushwerplay.panel.StarCounter;

/**
 * World subclass holding all level rules; subclasses override init to pick the map file and
 * optional background for a given id.
 */
public class Level extends World
{

	/**
	 * Internal play states stored in state; they are separate from the FAILED/COMPLETED/SHARE
	 * codes below, which are sent outward through call().
	 */
	protected static final int GAME_PLAY=1;
	protected static final int GAME_COMPLETED=2;
	protected static final int GAME_PAUSED=3;

	public static final int FAILED=1;
	public static final int COMPLETED=2;
	public static final int SHARE=3;

	public static Coin coin;
	public Crack crack;
	
	/**
	 * Held-key flags set by keyDown and cleared by keyUp, then ORed with the touch controls in
	 * update.
	 */
	private boolean keyDown, keyLeft, keyRight, keyJump, keyFire;

	protected Image levelBg;
	protected String tmxFile;
	protected Mainactor mainactor;

	/**
	 * Starts as GAME_PLAY at the end of the constructor; pauseLevel only acts while it is
	 * GAME_PLAY, and update ignores input unless it is GAME_PLAY.
	 */
	protected int state;	
	/**
	 * Map size in tiles, read from the map's width and height properties.
	 */
	private int mapWidth, mapHeight;
	private int tilePixelWidth, tilePixelHeight;
	private int levelWidth, levelHeight;
	/**
	 * Map-level "type" property; it is passed to debris, bricks, cracks and lifts, and it also
	 * names the music track played and stopped by requestMusic.
	 */
	String worldType;
	private PauseDialog pauseDialog;
	/**
	 * Running totals shown by the overlay panel; numBullets is raised by bullet stocks and lowered
	 * by each shot.
	 */
	private int numCoins, numBullets, numStars, score;
	/**
	 * Set together with crack by heroHitCrack; Level itself never reads it.
	 */
	public boolean onCrack;
	/**
	 * The map's "flag" object; onCollide compares entities against it by identity to detect that
	 * the hero reached the exit.
	 */
	private Door  door;

	// object pools
	private Pool<Debris> poolDebris = new Pool<Debris>()
	{
		@Override
		protected Debris newObject()
		{
			// worldType is read when a piece is first created, not when the field is initialised,
			// so pieces made after buildLevel carry the map's type.
			return new Debris(worldType);
		}
	};
	
	/**
	 * Second debris pool for crack blocks; like the brick pool, new pieces take worldType at
	 * creation.
	 */
	private Pool<Cdebris> poolCDebris = new Pool<Cdebris>()
	{
		@Override
		protected Cdebris newObject()
		{
			return new Cdebris(worldType);
		}
	};

	/**
	 * Shared by map coins and coins thrown from coin boxes; collected or finished coins are freed
	 * back here.
	 */
	private Pool<Coin> poolCoins = new Pool<Coin>()
	{
		@Override
		protected Coin newObject()
		{
			return new Coin();
		}
	};
	/**
	 * Player bullets; bulletListener is attached on firing and detached in removeBullet so a
	 * reused bullet never holds two copies.
	 */
	private Pool<Bullet> poolBullets = new Pool<Bullet>()
	{
		@Override
		protected Bullet newObject()
		{
			return new Bullet();

		}
	};
	
	/**
	 * Octopus projectiles, managed like player bullets but with enemybulletListener.
	 */
	private Pool<Enemybullet> poolBulletsenemy = new Pool<Enemybullet>()
	{
		@Override
		protected Enemybullet newObject()
		{

			return new Enemybullet();

		}
	};

	/**
	 * Each explosion gets its listener once, at creation, so obtaining a reused explosion does not
	 * stack listeners.
	 */
	private Pool<BulletExp> poolBulletExps = new Pool<BulletExp>()
	{
		@Override
		protected BulletExp newObject()
		{
			final BulletExp exp = new BulletExp();
			// Message 1 marks the end of the explosion; it then leaves the world and returns to
			// this pool.
			exp.addListener(new MessageListener()
			{
				@Override
				protected void receivedMessage(int message, Actor actor)
				{
					if (message == 1)
					{
						removeEntity(exp);
						poolBulletExps.free((BulletExp)actor);
					}
				}
			});
			return exp;
		}
	};

	/**
	 * Floating score and pickup texts created by toastLabel.
	 */
	private Pool<ToastLabel> poolScoreLabels = new Pool<ToastLabel>()
	{
		@Override
		protected ToastLabel newObject()
		{
			return new ToastLabel();
		}
	};

	/**
	 * Hero death sends Mainactor.DIED, which starts the delayed level-failed sequence.
	 */
	private MessageListener heroListener = new MessageListener()
	{
		@Override
		protected void receivedMessage(int message, Actor actor)
		{
			if (message == Mainactor.DIED) { levelFailed();  }
		}
	};

	/**
	 * Attached to every enemy created from the map; Enemy.REMOVE takes the enemy out of the world
	 * and detaches this listener.
	 */
	private MessageListener enemyListener = new MessageListener()
	{
		@Override
		protected void receivedMessage(final int message, Actor actor)
		{
			if (message == Enemy.REMOVE)
			{
				removeEnemy((Enemy)actor);
			}
		}
	};

	/**
	 * Removes a finished label from the world and detaches itself, so the next toastLabel call can
	 * attach it again without doubling up.
	 */
	private MessageListener labelListener = new MessageListener()
	{
		@Override
		protected void receivedMessage(int message, Actor actor)
		{
			if (message == ToastLabel.REMOVE)
			{
				removeChild(actor);
				actor.removeListener(this);
			}	
		}
	};
	
	/**
	 * The door sends message 1 after heroReachFlag starts its opening; that is the point where the
	 * level counts as completed.
	 */
	private MessageListener flagListener = new MessageListener()
	{
		@Override
		protected void receivedMessage(int message, Actor actor)
		{
			if (message == 1)
			{
				levelCompleted();
			}
		}
	};

	/**
	 * HIT ends the bullet with an explosion and sound; OUT removes it quietly with no explosion.
	 */
	private MessageListener bulletListener = new MessageListener()
	{
		@Override
		protected void receivedMessage(int message, Actor actor)
		{
			if (message == Bullet.HIT)
			{
				removeBullet((Bullet)actor);
			}
			else if (message == Bullet.OUT)
			{
				removeBullet((Bullet)actor, false);
			}
		}
	};
	
	/**
	 * Same HIT/OUT handling as bulletListener, applied to octopus projectiles.
	 */
	private MessageListener enemybulletListener = new MessageListener()
	{
		@Override
		protected void receivedMessage(int message, Actor actor)
		{
			if (message == Enemybullet.HIT)
			{
				removeEnemybullet((Enemybullet)actor);
			}
			else if (message == Enemybullet.OUT)
			{
				removeEnemybullet((Enemybullet)actor, false);
			}
		}
	};

	/**
	 * Level number, passed to the progress store when the level is completed and checked there for
	 * the world-end levels.
	 */
	public int id;
	private HealthBar healthBar;
	private ScoreCounter scoreCounter;
	private CoinCounter coinCounter;
	private BulletCounter bulletCounter;
	private KeyCounter keyCounter;
	private StarCounter starCounter;
	private JoyStick joyStick;
	private CButton jumpBtn;
	private CButton downBtn;
	private CButton bulletBtn;

	/**
	 * Order matters: gravity, then init, then buildLevel, then the overlay, because the panel
	 * reads the hero that buildLevel creates.
	 */
	public Level(int id)
	{
		gravity.y=Settings.GRAVITY;
		
		this.id = id;
		// init runs during this superclass constructor, before a subclass's own field
		// initialisers, so a subclass should set tmxFile inside init rather than in a field
		// declaration.
		init(id);
		if (tmxFile == null)
		{
			throw new Error("TMX file not defined yet !!!");
		}
		// Fails with an Error if the map has no object named "actor".
		buildLevel();
		if (mainactor == null)
		{
			throw new Error("hero not defined yet in tmx file !!!");
		}
		// add Mainactor to stage
		stage.addActor(mainactor);
		// camera
		camController.followObject(mainactor);
		// Limits camera movement to the level's pixel area, computed from the map in buildLevel.
		camController.setBoundary(new Rectangle(0, 0, levelWidth, levelHeight));
		if (levelBg != null)
		{
			addBackground(levelBg, true, false);
		}
		// healthBar
		healthBar = new HealthBar();
		// Overlay children stay fixed on screen; offsets below are in screen units measured from
		// getWidth and getHeight.
		addOverlayChild(healthBar);
		healthBar.setX(10);
		// Top-left corner with a 10-pixel margin.
		healthBar.setY(getHeight() - healthBar.getHeight() - 10);
		// scoreCounter
		scoreCounter = new ScoreCounter();
		addOverlayChild(scoreCounter);
		// Score goes at the top-right corner, with coin and bullet counters stacked directly
		// beneath it.
		scoreCounter.setX(getWidth() - scoreCounter.getWidth());
		scoreCounter.setY(getHeight() - scoreCounter.getHeight());
		// coinCounter
		coinCounter = new CoinCounter();
		addOverlayChild(coinCounter);
		coinCounter.setX(getWidth() - coinCounter.getWidth());
		// Each counter's Y is the previous one's Y minus its own height, so the three counters
		// touch with no gap.
		coinCounter.setY(scoreCounter.getY() - coinCounter.getHeight());
		//bulletCounter
		bulletCounter = new BulletCounter();
		addOverlayChild(bulletCounter);
		bulletCounter.setX(getWidth() - bulletCounter.getWidth());
		bulletCounter.setY(coinCounter.getY() - bulletCounter.getHeight());
		//KeyCounter
		keyCounter = new KeyCounter();
		addOverlayChild(keyCounter);
		keyCounter.setX(healthBar.getX());
		// Shares the health bar's X and sits 100 pixels below the top edge.
		keyCounter.setY(getHeight() - keyCounter.getHeight() - 100);
		//StarCounter
		starCounter = new StarCounter();
		addOverlayChild(starCounter);
		// Centered horizontally, 20 pixels below the top.
		starCounter.setX(getWidth() / 2 - starCounter.getWidth() / 2);
		starCounter.setY(getHeight() - starCounter.getHeight() - 20);
		//JoyStick
		final float controlRadius = mmToPx(10);
		// Bottom-left corner, 15 pixels in from each edge.
		joyStick = new JoyStick(controlRadius);
		addOverlayChild(joyStick);
		joyStick.setPosition(15, 15);
		//Button
		jumpBtn =new CButton(new Image(Platformer.atlas.findRegion("jump")),
				new Image(Platformer.atlas.findRegion("jump_down")),controlRadius);
		// The down button uses the jump images and is mirrored below, so both buttons share one
		// art set.
		downBtn =new CButton(new Image(Platformer.atlas.findRegion("jump")),
				new Image(Platformer.atlas.findRegion("jump_down")),controlRadius);
		bulletBtn = new CButton(new Image(Platformer.atlas.findRegion("bullet_btn")), 
				new Image(Platformer.atlas.findRegion("bullet_btn_down")),controlRadius);
		//JumpButton
		jumpBtn.setPosition(getWidth() - jumpBtn.getWidth() - 15, 15);
		// Bottom-right with a 15-pixel margin; the bullet and down buttons are placed relative to
		// this one.
		addOverlayChild(jumpBtn);
		//DownButton
		downBtn.setPosition(jumpBtn.getX()-downBtn.getWidth()-downBtn.getWidth()*0.4f, downBtn.getWidth()+15);
		// Mirrored with scaleY -1 so the jump art points down; its Y is a button width above the
		// 15-pixel margin the other buttons use.
		downBtn.setScaleY(-1);
		addOverlayChild(downBtn);
		//BulletButton
		bulletBtn.setPosition(jumpBtn.getX()-bulletBtn.getWidth()-bulletBtn.getWidth()*0.4f, 15);
		// Placed left of the jump button with a gap of 0.4 button widths; for example, a 100-pixel
		// button whose jump X is 1165 lands at 1165 - 100 - 40 = 1025.
		addOverlayChild(bulletBtn);
		//Update Panel
		updatePanel();

		// Play starts only after all overlay parts exist, because update and updatePanel use them.
		state = GAME_PLAY;
		requestMusic(true);
	}

	/**
	 * Empty hook; a subclass overrides it to set tmxFile and optionally levelBg for the given id.
	 */
	protected void init(int id)
	{
		
	}

	/**
	* build a level from tmx file
	*/
	private void buildLevel()
	{
		// Loads with default parameters; map and object units are used directly as world pixels.
		TmxMapLoader.Parameters params=new TmxMapLoader.Parameters();
		TiledMap map=new TmxMapLoader().load(tmxFile, params);
		
		// retrieve level properties
		MapProperties prop=map.getProperties();
		// Missing width, height or tile-size properties make these unboxing assignments fail with
		// a NullPointerException.
		mapWidth=prop.get("width", Integer.class);
		mapHeight=prop.get("height", Integer.class);
		tilePixelWidth= prop.get("tilewidth", Integer.class);
		tilePixelHeight= prop.get("tileheight", Integer.class);
		// Pixel size of the level; for example, 50 tiles of 70 pixels gives 3500.
		levelWidth= mapWidth * tilePixelWidth;
		levelHeight=mapHeight * tilePixelHeight;
		// May be null if the map has no "type" property; pools, bricks, lifts and music all
		// receive whatever value is stored here.
		worldType=prop.get("type", String.class);
		
		// analyze layers
		for (MapLayer layer: map.getLayers())
		{
			// Layers are handled by exact, case-sensitive name; any unmatched name becomes a
			// background tile layer.
			String name=layer.getName();
			// Object rectangles here become invisible static collision blocks.
			if(name.equals("fixed"))
			{
				// "objects" and "enemy" share one factory, so any object name works in either
				// layer.
				createPlatform(layer.getObjects());
			}
			else if (name.equals("objects") || name.equals("enemy"))
			{
				// Object names in these layers select the entity type; unnamed objects are
				// skipped.
				createEntities(layer.getObjects());
			}
			else if(name.equals("water")){
				// Water tiles become Water entities and are also drawn, on the stage batch.
				TiledMapTileLayer object = (TiledMapTileLayer) map.getLayers().get(name);
				createWater(object);
				// Drawn with the stage's batch rather than the background's.
				TileLayer tLayer = new TileLayer(camera, map, name, stage.getBatch());
				addChild(tLayer);
			}
			else if(name.equals("world")){
				// The world layer is added for drawing before createObject runs, and createObject
				// then clears some of its cells.
				TileLayer tLayer = new TileLayer(camera, map, name, stage.getBatch());
				addChild(tLayer);
				TiledMapTileLayer object = (TiledMapTileLayer) map.getLayers().get("world");
				
				// Turns tagged tiles of this layer into entities and collision blocks.
				createObject(object);
			}
			else
			{
				// Any other layer is drawn with the background batch.
				TileLayer tLayer = new TileLayer(camera, map, name, background.getBatch());
				addChild(tLayer);
			}		
		}
		
		// some enemies are also put on the stage
		for (Entity ent : getEntityList()) 
		{
			// These enemy types are additionally added as stage actors, beyond their place in the
			// world's entity list.
			if (ent instanceof Crab || ent instanceof Turtle || ent instanceof Bird || ent instanceof Ghost || ent instanceof Octopus ) {stage.addActor(ent);
			}
		}
		
		// walls around the level
		//----------------------------------------------
		
		Entity wall = new Entity();
		// Wall positions are centres: a 10-wide wall centred at -5 covers x from -10 to 0, just
		// left of the level.
		wall.setSize(10, levelHeight);
		// A y of half the height makes the wall span the full level height.
		wall.setPosition(-5, levelHeight/2);
		addLand(wall, false);
		
		Entity wall1 = new Entity();
		wall1.setSize(10f, levelHeight);
		// Centred at levelWidth+5, so it covers levelWidth to levelWidth+10.
		wall1.setPosition(levelWidth+5, levelHeight/2);
		addLand(wall1, false);
		
		Entity wall2 = new Entity();
		wall2.setSize(levelWidth, 10f);
		// Ceiling from levelHeight+10 to levelHeight+20; there is no floor, and falling below zero
		// is handled in update.
		wall2.setPosition(levelWidth/2, levelHeight+15);
		addLand(wall2, false);
		
		//---------------------------------------------
	}

	/**
	 * Tile placement assumes 70-pixel tiles: cell (x, y) maps to centre (x*70+35, y*70+35); for
	 * example, cell (3, 2) gives (245, 175).
	 */
	private void createObject(TiledMapTileLayer object) {
		// Runs to width and height inclusive, so the last index is one past the layer's cells.
		for(int x = 0; x <= object.getWidth(); x++){
			for(int y = 0; y <= object.getHeight(); y++){
				TiledMapTileLayer.Cell cell = object.getCell(x, y);
				if(cell != null){
			
					// Only whether the tile has any property at all is checked here.
					boolean hasKey = object.getCell(x, y).getTile().getProperties().getKeys().hasNext();
					if (hasKey) {
						// cell has a valid key put it in a string
						String keyName = object.getCell(x, y).getTile().getProperties().getKeys().next();
						// Only the first key returned by the tile's property iterator picks the
						// case, so a tile should carry one identifying property.
						switch (keyName) {
						case "candle":
							Candle candle = new Candle();
							// Candle, key and star become entities, and their cells are cleared so
							// the tile no longer sits in the layer under them.
							candle.setPosition(x*70+35, y*70+35);
							addEntity(candle);
							// Clearing the cell keeps the tile data from also holding this item.
							object.setCell(x, y, null);
							break;
						case "key":
							// The "key" property's value is parsed as an integer key type; text
							// that is not a number throws NumberFormatException.
							int keyType = Integer.valueOf(object.getCell(x, y).getTile().getProperties().get("key").toString());
							Key key = new Key(keyType);
							key.setPosition(x*70+35, y*70+35);
							addEntity(key);
							object.setCell(x, y, null);
							break;
						case "star":
							Star star = new Star();
							star.setPosition(x*70+35, y*70+35);
							addEntity(star);
							object.setCell(x, y, null);
							break;
						case "brick":
							// Bricks receive the layer and cell coordinates; their cell is left in
							// place here.
							Brick brick=new Brick(x, y, object, worldType);
							addLand(brick, false);
							break;
						case "chest":
							// The "chest" value selects the lock type, given to Locked as a
							// collision block.
							int chestType = Integer.valueOf(object.getCell(x, y).getTile().getProperties().get("chest").toString());
							Locked locked = new Locked(chestType);
							locked.setPosition(x*70+35, y*70+35);
							addLand(locked, false);
							object.setCell(x, y, null);
							break;
						case "crack":
							// The crack gets a reference to this level, used later to report being
							// stepped on and to be destroyed.
							Crack crack = new Crack(this, x, y, worldType);
							crack.setPosition(x*70+35, y*70+35);
							addLand(crack, false);
							object.setCell(x, y, null);
							break;
						case "fixed":
							Entity ent = new Entity();
							// A full 70x70 solid block; the tile itself stays in the layer for
							// drawing.
							ent.setSize(70, 70);
							ent.setPosition(x*70+35, y*70+35);
							addLand(ent, true);
							break;
						case "fixup":
							Entity landBelow = new Entity();
							// 40-pixel-high block centred 15 pixels above the tile centre, so it
							// covers the top 40 pixels of the tile (from y*70+30 to y*70+70).
							landBelow.setSize(70, 40);
							landBelow.setPosition(x*70+35, y*70+50);
							addLand(landBelow, true);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same inclusive bounds and 70-pixel grid as createObject; only tiles with a "water" property
	 * make an entity.
	 */
	private void createWater(TiledMapTileLayer object) {
		for (int x = 0; x <= object.getWidth(); x++) {
			for (int y = 0; y <= object.getHeight(); y++) {
				if (object.getCell(x, y) != null) {
					boolean hasWater = object.getCell(x, y).getTile().getProperties().containsKey("water");
					if (hasWater) {
						// The rectangle starts at the cell's lower-left corner, while its size
						// comes from the layer's tile size.
						Rectangle rect = new Rectangle(x*70, y*70, object.getTileWidth(), object.getTileHeight());
						Water water = new Water(rect);
						// Entity positions are centres, so the rectangle's half size is added to
						// its corner.
						water.setX(rect.x + rect.width/2);
						water.setY(rect.y + rect.getHeight()/2);
						addEntity(water);
					}
				}
			}
		}
	}

	/**
	 * Every object in these layers must be a RectangleMapObject, or the cast throws
	 * ClassCastException.
	 */
	private void createEntities(MapObjects objects)
	{
		for(MapObject obj: objects)
		{
			// Tiled rectangles give the lower-left corner plus size; most cases below convert that
			// to a centre.
			Rectangle rect = ((RectangleMapObject) obj).getRectangle();
			String name = obj.getName();
			// Objects with no name are ignored.
			if(name!=null){
				switch(name){
				case "actor":
					// A second "actor" object replaces the field, leaving the earlier hero in the
					// world.
					mainactor = new Mainactor(this);
					// Centred horizontally, with its bottom on the rectangle's bottom edge.
					mainactor.setPosition(rect.x+rect.width/2, rect.y+mainactor.getHeight()/2);
					addEntity(mainactor);
					// listen to sprite message
					mainactor.addListener(heroListener);
					break;
				case "flag":
					// The door fills the rectangle and is the one compared by identity in
					// heroHitObject.
					door= new Door(rect);
					door.setX(rect.x+rect.width/2);
					door.setY(rect.y+rect.height/2);
					addEntity(door);
					// flagListener fires levelCompleted when the door reports message 1.
					door.addListener(flagListener);
					break;
				case"bullets":
					int amount = Integer.valueOf(obj.getProperties().get("amount").toString());
					// Requires an "amount" property; without it toString on null throws.
					BulletStock stock = new BulletStock(amount);
					stock.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
					// Map stocks float in place, while those from random boxes are thrown up in
					// toastObj.
					stock.setFloating(true);
					addEntity(stock);
					break;
				case"coins":
					for(int x = 1; x <= rect.width/70; x++){
						for(int y = 1; y <= rect.height/70; y++){
							// Fills the rectangle with one coin per 70-pixel cell; a 210x140
							// rectangle gives 3x2 coins centred at x offsets 35, 105, 175 and y
							// offsets 35, 105.
							Coin coin=poolCoins.obtain();
							// Partial cells are dropped, because the loop limit is a float
							// compared against whole counts; a width of 200 gives only 2 columns.
							coin.setPosition(rect.x + x*70-35, rect.y + y*70-35);
							addEntity(coin);
							// Called after addEntity so the coin starts floating once it is in the
							// world.
							coin.setFloat();
						}
					}
					break;
				case"treasure":
					Treasure treasure= new Treasure(this);
					treasure.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
					addEntity(treasure);
					break;
				case"fish":
					int fishtype;
					// An optional "type" property selects the variant; absent, it defaults to 1.
					if(obj.getProperties().containsKey("type")){
						fishtype =Integer.valueOf(obj.getProperties().get("type").toString());
					}
					else {
						// Default fish variant when the object has no type.
						fishtype=1;
					}
					Fish fish = new Fish(rect,fishtype);
					fish.setX(rect.x + rect.width/2);
					fish.setY(rect.y + fish.getHeight()/2);
					addEntity(fish);
					//add event
					fish.addListener(enemyListener);
					break;
				case"bird":
					int birdtype;
					if(obj.getProperties().containsKey("type")){
						birdtype =Integer.valueOf(obj.getProperties().get("type").toString());
					}
					else {
						birdtype=1;
					}
					Bird bird = new Bird(rect, birdtype);
					bird.setX(rect.x + rect.width/2);
					bird.setY(rect.y + rect.getHeight()/2);
					addEntity(bird);
					bird.addListener(enemyListener);
					
					break;
				case"crab":
					float speedc = Float.valueOf(obj.getProperties().get("speed").toString());
					// Crabs, turtles, octopuses, ghosts, plants, springs and lifts require their
					// listed properties; any missing one makes toString on null throw.
					Crab crab = new Crab(rect, speedc);
					crab.setX(rect.x + (rect.width - crab.getWidth())/2);
					crab.setY(rect.y + crab.getHeight()/2);
					addEntity(crab);
					crab.addListener(enemyListener);
					break;
				case"octopus":
					float cooldownOct = Float.valueOf(obj.getProperties().get("cooldown").toString());
					float speedOct = Float.valueOf(obj.getProperties().get("speed").toString());
					// The octopus gets this level so it can call back into aimHero and
					// enemyFireBullet.
					Octopus octopus = new Octopus(this,rect,cooldownOct,speedOct);
					octopus.setX(rect.x + rect.width/2);
					octopus.setY(rect.y + rect.getHeight()/2);
					addEntity(octopus);
					octopus.addListener(enemyListener);
					break;
				case "turtle":
					float speedt = Float.valueOf(obj.getProperties().get("speed").toString());
					Turtle turtle = new Turtle(rect, speedt);
					turtle.setX(rect.x + (rect.width-turtle.getWidth())/2);
					turtle.setY(rect.y + turtle.getHeight()/2);
					addEntity(turtle);
					turtle.addListener(enemyListener);
					break;
				case "lava":
					Lava lava = new Lava(rect);
					lava.setX(rect.x + rect.width/2);
					lava.setY(rect.y + lava.getHeight()/2);
					addEntity(lava);
					break;
				case "coinBox":
					CoinBox coinbox = new CoinBox(this, rect);
					coinbox.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
					addLand(coinbox, false);
					if (obj.getProperties().get("coins")!=null){
						int numCoin=Integer.valueOf(obj.getProperties().get("coins").toString());
						coinbox.setCoin(numCoin);
					}
					break;
				case "platform":
					// All four lift properties are required; start_offset is counted in 70-pixel
					// tiles.
					boolean horizontal	 = Boolean.valueOf(obj.getProperties().get("horizontal").toString());
					int tile_width = Integer.valueOf(obj.getProperties().get("tile_width").toString());
					float speed =  Float.valueOf(obj.getProperties().get("speed").toString());
					int start_offset = Integer.valueOf(obj.getProperties().get("start_offset").toString());
					Lift lift = new Lift(rect, worldType, horizontal, tile_width, speed);
					// A horizontal lift starts start_offset tiles right of the rectangle's left
					// edge, e.g. offset 2 gives rect.x + 140.
					if(horizontal){
						lift.setPosition(rect.x + (start_offset*70), rect.y + rect.height/2);
					}
					else{
						// A vertical lift starts with its bottom on the rectangle's bottom and is
						// raised start_offset tiles.
						lift.setPosition(rect.x + rect.width/2, rect.y + lift.getHeight()/2 + (start_offset*70));
					}
					addLand(lift, false);
					break;
				case "ladder":
					Ladder ladder = new Ladder(rect);
					ladder.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
					addEntity(ladder);
					break;
				case "spring":
					float force = Float.valueOf(obj.getProperties().get("force").toString());
					Spring spring = new Spring(rect, force);
					spring.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
					addEntity(spring);
					break;
				case "ghost":
					// Boolean.parseBoolean returns false for any text other than "true", ignoring
					// case.
					Boolean startleftside = Boolean.parseBoolean(obj.getProperties().get("startLeftSide").toString());
					float ghostSpeed = Float.valueOf(obj.getProperties().get("speed").toString());
					Ghost ghost = new Ghost(this, rect, ghostSpeed, startleftside);
					addEntity(ghost);
					ghost.addListener(enemyListener);
					break;
				case "randomBox":
					// Each random box picks its contents, 1 or 2 inclusive, once at load time.
					int randomType = MathUtils.random(1,2);
					// The type passed here is later given back to toastObj as the object code.
					RandomBox randomBox = new RandomBox(this, rect, randomType);
					randomBox.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
					addLand(randomBox, false);
					break;
				case "plant":
					// Plant uses both cooldown and speed properties; it sits with its bottom on
					// the rectangle's bottom.
					float plantCooldown = Float.valueOf(obj.getProperties().get("cooldown").toString());
					float plantSpeed = Float.valueOf(obj.getProperties().get("speed").toString());
					Plant plant = new Plant(rect, plantCooldown, plantSpeed);
					plant.setX(rect.x + rect.width/2);
					plant.setY(rect.y + plant.getHeight()/2);
					addEntity(plant);
					plant.addListener(enemyListener);
					break;
				default:
					break;
				}
			}
			
		}
	}

	protected void createOtherEntity(MapObject obj)
	{
		// to be extended
	}

	/**
	 * Each rectangle becomes one invisible solid block of the same size, positioned by its centre.
	 */
	private void createPlatform(MapObjects objects)
	{
		for(MapObject obj : objects)
		{
			Rectangle rect = ((RectangleMapObject)obj).getRectangle();
			
			// create a small entity for each platform
			Entity ent=new Entity();
			ent.setSize(rect.width, rect.height);
			ent.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
			addLand(ent, true);
		}
	}

	/**
	 * Copies the level totals and hero state into every overlay widget, and also toggles the touch
	 * buttons; call it after any change to these values.
	 */
	protected void updatePanel()
	{
		healthBar.setValue(mainactor.getHealth());
		coinCounter.setCount(numCoins);
		bulletCounter.setCount(numBullets);
		scoreCounter.setScore(score);
		keyCounter.setCount(mainactor.keyBlue, mainactor.keyYellow, mainactor.keyGreen, mainactor.keyRed);
		starCounter.setStar(numStars);
		// The fire button shows only with ammunition left and the hero off a ladder.
		if(numBullets > 0&&!mainactor.onLadder)bulletBtn.setVisible(true);
		else{
			bulletBtn.setVisible(false);
		}
		// The down button exists only for climbing, so it is visible only on a ladder.
		if(mainactor.onLadder){
			downBtn.setVisible(true);
		}
		else{
			downBtn.setVisible(false);
		}
		
	}
	
	/**
	 * Lets other classes, such as the hero, check remaining ammunition.
	 */
	public int getBulletCounts(){
		return numBullets;
	}

	/**
	 * Hero collisions are checked first, so a bullet or enemy touching the hero is handled only by
	 * heroHitObject, never by the enemy branches.
	 */
	@Override
	protected void onCollide(Entity entA, Entity entB, float delta)
	{
		// detect collision between the hero and other enemies
		if (entA == mainactor)
		{
			// The other entity is passed whatever its type; heroHitObject ignores types it doesn't
			// know.
			heroHitObject(entB);
		}
		else if (entB == mainactor)
		{
			heroHitObject(entA);
		}
		else if (entA instanceof Bullet && entB instanceof Enemy)
		{
			bulletHitEnemy((Bullet)entA, (Enemy)entB);
		}
		else if (entB instanceof Bullet && entA instanceof Enemy)
		{
			bulletHitEnemy((Bullet)entB, (Enemy)entA);
		}
		else if (entA instanceof Enemy && entB instanceof Enemy)
		{
			enemyHitEnemy((Enemy)entA, (Enemy)entB);
		}
	}

	/**
	 * Shows a label with a time of 0; what a zero time means is up to ToastLabel.init.
	 */
	protected void toastLabel(String text, float x, float y)
	{
		toastLabel(text, x, y, 0);
	}

	/**
	 * Labels come from a pool and are removed by labelListener when they send ToastLabel.REMOVE.
	 */
	protected void toastLabel(String text, float x, float y, float time)
	{
		// The label is reset by init with the new text and time before it is placed.
		ToastLabel label=poolScoreLabels.obtain();
		label.init(text, time);
		label.setPosition(x, y);
		addChild(label);
		label.addListener(labelListener);
	}

	/**
	 * A sliding turtle knocks into the other enemy; otherwise only enemies moving toward each
	 * other turn around.
	 */
	private void enemyHitEnemy(Enemy enemyA, Enemy enemyB)
	{
		// Checked before direction, so a sliding turtle never flips on contact.
		if (enemyA instanceof Turtle && ((Turtle)enemyA).isSliding())
		{
			enemySlideFriend((Turtle)enemyA, enemyB);
			Platformer.media.playSound("hit");
		}
		else if (enemyB instanceof Turtle && ((Turtle)enemyB).isSliding())
		{
			enemySlideFriend((Turtle)enemyB, enemyA);
			Platformer.media.playSound("hit");
		}
		else if (enemyA.getX() < enemyB.getX())
		{
			// Here A is left of B; A moving right means it is heading into B.
			if (enemyA.v.x > 0)
			{
				if (enemyB.v.x < 0)
				{
					enemyA.flip();
					enemyB.flip();
				}
				else
				{
					// B is already moving away to the right, so only A turns.
					enemyA.flip();
				}
			}
			else if (enemyB.v.x < 0)
			{
				// A is moving away or still, so only B turns if it is heading left into A.
				enemyB.flip();
			}
		}
		else
		{
			// Mirror case: B is left of A, so B moving right heads into A.
			if (enemyB.v.x > 0)
			{
				if (enemyA.v.x < 0)
				{
					enemyA.flip();
					enemyB.flip();
				}
				else
				{
					enemyB.flip();
				}
			}
			else if (enemyA.v.x < 0)
			{
				enemyA.flip();
			}
		}
	}

	/**
	 * Dead enemies are skipped, so a corpse is never hit twice.
	 */
	private void enemySlideFriend(Turtle slidingEnemy, Enemy enemy)
	{
		// Scoring goes through heroBeatEnemy, which adds points only if the attack killed the
		// enemy.
		if (!enemy.isHasDied())
		{
			// Two sliding turtles attack each other, so both can die and both can score.
			if (enemy instanceof Turtle)
			{
				enemy.attackedBy(slidingEnemy);
				Turtle turtle=(Turtle)enemy;
				// Checked after the attack, so this depends on whether the hit turtle is still
				// sliding.
				if (turtle.isSliding())
				{
					slidingEnemy.attackedBy(turtle);
					heroBeatEnemy(slidingEnemy);
				}
			}
			else
			{
				enemy.attackedBy(slidingEnemy);
			}
			// Scores the struck enemy if this collision killed it.
			heroBeatEnemy(enemy);
		}
	}

	/**
	 * The bullet always explodes on an enemy, whether or not the enemy dies.
	 */
	private void bulletHitEnemy(Bullet bullet, Enemy enemy)
	{
		// Removes with explosion and sound before applying damage.
		removeBullet(bullet);
		enemy.attackedBy(bullet);
		heroBeatEnemy(enemy);
	}

	/**
	 * Removes the projectile with an explosion, lets the hero take the hit, then refreshes the
	 * health bar.
	 */
	private void bulletHitHero(Enemybullet enemybullet,Mainactor mainactor){
		removeEnemybullet(enemybullet);
		mainactor.hitBullet(enemybullet);
		updatePanel();
	}
	/**
	 * Does nothing once the hero has died; Coin and Star are exclusive cases, the rest are checked
	 * in turn below.
	 */
	private void heroHitObject(Entity obj)
	{
		// A dead hero collects nothing and takes no further damage.
		if (mainactor.isDied() == false)
		{
			if (obj instanceof Coin)
			{
				Coin coin=(Coin)obj;
				removeEntity(coin);
				// The coin returns to its pool right after leaving the world, for reuse by map
				// fills and coin boxes.
				poolCoins.free(coin);
				numCoins++;
				score +=coin.getScore();
				Platformer.media.playSound("coin");
				updatePanel();
			}
			else if (obj instanceof Star)
			{
				Star star=(Star)obj;
				removeEntity(star);
				numStars++;
				score +=star.getScore();
				Platformer.media.playSound("star");
				updatePanel();
			}
			else
			{
				if (obj instanceof Enemybullet){
					// While immune, an enemy projectile is ignored and the method returns before
					// any other check.
					if(mainactor.isImmune() == true){
						return;
					}else bulletHitHero((Enemybullet)obj, mainactor);
				}
				// Ladder, spring, treasure and key checks are separate ifs rather than an else
				// chain, so each applies to its own type.
				if (obj instanceof Ladder){
					Rectangle rect = obj.getRectangle();
					mainactor.heroOnLadder(rect);
					updatePanel();
				}
				if (obj instanceof Spring){
					Rectangle rect = obj.getRectangle();
					mainactor.heroHitSpring(rect, (Spring) obj);
				}
				// Only an unopened treasure reacts; see openTreasure.
				if(obj instanceof Treasure){
					openTreasure((Treasure) obj);
				}
				if(obj instanceof Key){
					mainactor.heroHitKey((Key) obj);
					updatePanel();
				}
				// Begins the else-if chain of one-time pickups, the door, water and enemies.
				if(obj instanceof BulletStock){
					BulletStock stock= (BulletStock) obj;
					removeEntity(stock);
					numBullets+=stock.getAmount();
					updatePanel();
					// Floating text 30 pixels above the stock, shown for a time of 1.
					toastLabel(String.valueOf(stock.getAmount())+" Boms", stock.getX(), stock.getY()+30,1 );
					Platformer.media.playSound("bullet_pack");
				}
				else if (obj instanceof Life){
					Life life = (Life) obj;
					removeEntity(life);
					mainactor.extraLife();
					updatePanel();
					toastLabel("1 Life", life.getX(), life.getY()+30,1 );
					Platformer.media.playSound("life");
				}
				else if (obj == door)
				{
					// Reacts once; after the door has started raising, touching it again does
					// nothing.
					if (door.hasRaised() == false) { heroReachFlag(); }
				}
				else if (obj instanceof Water) { mainactor.heroSink((Water) obj); }
				else if (obj instanceof Enemy && !((Enemy)obj).isHasDied())
				{
					// An invincible enemy can't be stomped and only hurts the hero.
					if(!((Enemy) obj).invincible){
						// Counts as a stomp when the hero falls faster than 10 units downward and
						// its bottom is above the enemy's Y; otherwise contact hurts.
						if (mainactor.v.y < -10 && mainactor.getBottom() > obj.getY()) {
							Enemy enemy=(Enemy)obj;
							mainactor.stepEnemy(enemy);
							enemy.attackedByHero(mainactor, 1f);
							heroBeatEnemy(enemy);
							Platformer.media.playSound("hit");
						}
						else if (mainactor.isImmune() == false)
						{
							// Damage is skipped while the hero is immune, so one touch doesn't
							// drain health each frame.
							mainactor.attackedBy((Enemy)obj);
							((Enemy)obj).attackHero(mainactor);
							Platformer.media.playSound("hurt");
							updatePanel();
						}
					}else{
						// Invincible enemies hurt on any contact unless the hero is immune.
						if(mainactor.isImmune() == false){
							mainactor.attackedBy((Enemy)obj);
							((Enemy)obj).attackHero(mainactor);
							Platformer.media.playSound("hurt");
							updatePanel();
						}
					}
				}
			}
		}
	}

	/**
	 * Ends play right away, while levelCompleted waits for the door's message.
	 */
	private void heroReachFlag()
	{
		// update now sends all-false input each frame while the door opens.
		state=GAME_COMPLETED;
		// stop hero reacting, otherwise game state become unknown
		mainactor.gameCompleted();
		// Reaching the exit is worth a flat 500 points.
		score +=500;
		updatePanel();
		toastLabel("500",door.getX(),mainactor.getTop());
		// The door reports message 1 to flagListener when done, which calls levelCompleted.
		door.opening();
		Platformer.media.playSound("door");
		requestMusic(false);
	}

	/**
	 * Adds points and a score label only if the enemy is now dead; a survived hit adds nothing.
	 */
	private void heroBeatEnemy(Enemy enemy)
	{
		// Callers call this after every attack, so the death check lives here.
		if (enemy.isHasDied())
		{
			score +=(enemy.getScore());
			updatePanel();
			toastLabel(String.valueOf(enemy.getScore()),enemy.getX(), enemy.getY()+30);
		}
	}

	/**
	 * A, D, L, K and J set movement flags; P pauses without a dialog; Escape or Back pauses with
	 * the dialog, and either toggles back to play.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		boolean handled = true;

		// Only flags are set here; update reads them each frame.
		if (keycode==Keys.A) keyLeft=true;

		if (keycode==Keys.D) keyRight=true;

		if (keycode==Keys.L) keyJump=true;

		if (keycode==Keys.K) keyDown=true;

		if (keycode==Keys.J) keyFire=true;
		// P pauses without a dialog, and its key code still goes on to super.keyDown below.
		if (keycode==Keys.P)
		{
			if (state==GAME_PAUSED) resumeLevel();
			else pauseLevel(false);
		}
		// Escape and Back are consumed here; every other key, P included, is also passed to the
		// superclass.
		if (keycode==Keys.ESCAPE||keycode==Keys.BACK)
		{
			if (state==GAME_PAUSED) resumeLevel();
			else pauseLevel();
		}
		else
		{
			// The superclass decides whether the key counts as handled.
			handled=super.keyDown(keycode);
		}

		return handled;
	}

	/**
	 * Clears the matching flag and always forwards to the superclass.
	 */
	@Override
	public boolean keyUp(int keycode)
	{
		// Releases mirror the presses in keyDown.
		if(keycode == Keys.A) keyLeft=false;

		if(keycode == Keys.D) keyRight = false;

		if(keycode == Keys.L) keyJump = false;

		if(keycode == Keys.K) keyDown = false;

		if(keycode == Keys.J) keyFire = false;

		// The superclass result is returned for every key, including A, D, L, K and J.
		return super.keyUp(keycode);
	}


	/**
	 * Works for either pause route; pauseDialog may be null after a P pause.
	 */
	private void resumeLevel()
	{
		state=GAME_PLAY;
		resumeWorld();
		// Removes the dialog if one exists; the field keeps the old reference afterward.
		if(pauseDialog!=null) removeOverlayChild(pauseDialog);
		// Unmutes even after a P pause, where music was never muted.
		Platformer.media.unMuteAllMusic();
		call(Platformer.LEVEL_RESUMED);
	}

	private void pauseLevel()
	{
		pauseLevel(true);
	}

	/**
	 * Does nothing unless playing, so pausing while paused, completed or waiting on a failed level
	 * has no effect.
	 */
	private void pauseLevel(boolean withdialog) {
		if (state == GAME_PLAY) {
			state = GAME_PAUSED;
			pauseWorld();

			// Without the dialog only the world stops, and no LEVEL_PAUSED is sent.
			if (withdialog){
				pauseDialog = new PauseDialog();
				addOverlayChild(pauseDialog);
				centerActorXY(pauseDialog);

				// Message 1 resumes play; message 2 forwards code 2 to whoever listens to this
				// level.
				pauseDialog.addListener(new MessageListener() {
					@Override
					protected void receivedMessage(int message,
													Actor actor) {
						if (actor == pauseDialog) {
							if (message == 1) {
								resumeLevel();
							} else if (message == 2) {
								// Forwarded unchanged through call.
								call(2);
							}
						}
					}
				});

				// Music is muted rather than stopped, so resumeLevel can unmute it.
				Platformer.media.muteAllMusic();
				call(Platformer.LEVEL_PAUSED);
			}
		}
	}

	/**
	 * Swaps the brick for nine pooled debris pieces scattered up to 30 pixels from its centre in
	 * each axis.
	 */
	protected void destroyBrick(Brick brick)
	{
		// destroy the brick, replace it by debris pieces
		removeLand(brick);
		// Counts down from 9 to 1, so nine pieces.
		for(int num=9;num>0;num--)
		{
			// 9 pieces of debris
			final Debris debris=poolDebris.obtain();
			// Math.random gives [0, 1), so each offset is in [-30, 30).
			debris.setPosition(
					(float)(brick.getX() + Math.random()*60 - 30),
					(float)(brick.getY() + Math.random()*60 - 30));
			debris.start();
			addEntity(debris);
			// free Debris to memory pool
			debris.addListener(new MessageListener() {
				// Each obtain adds a new listener, so it removes itself on finish to avoid
				// stacking on reuse.
				@Override
				protected void receivedMessage(int message,
												Actor actor) {
					if (message == Debris.ON_FINISHED) {
						// Detaches before freeing, so the pooled piece carries no stale listener.
						debris.removeListener(this);
						removeEntity(debris);
						poolDebris.free(debris);
					}
				}
			});
		}
	}
	
	/**
	 * Like destroyBrick, but with eight pieces from the crack pool and a "broken" sound.
	 */
	public void destroyCrack(Crack crack){
		removeLand(crack);
		Platformer.media.playSound("broken");
		// Counts down from 8 to 1, so eight pieces.
		for(int num=8;num>0;num--)
		{
			// 8 pieces of debris
			final Cdebris cdebris = poolCDebris.obtain();
			cdebris.setPosition(
					(float)(crack.getX() + Math.random()*60 - 30),
					(float)(crack.getY() + Math.random()*60 - 30));
			cdebris.start();
			addEntity(cdebris);
			// free Debris to memory pool
			cdebris.addListener(new MessageListener() {
				// Listens for Debris.ON_FINISHED, then detaches, removes and frees the piece.
				@Override
				protected void receivedMessage(int message,
				 Actor actor) {
					if (message == Debris.ON_FINISHED) {
						cdebris.removeListener(this);
						removeEntity(cdebris);
						poolCDebris.free(cdebris);
					}
				}
			});
		}
	}

	/**
	 * Fires one pooled bullet from the hero's centre, offset 30 pixels toward the firing side.
	 */
	public void heroFireBullet(boolean toLeft){
		Bullet bullet  = poolBullets.obtain();
		bullet.setPosition(mainactor.getX(), mainactor.getY());
		// Moves the bullet 30 pixels away from the hero's centre.
		if(toLeft)bullet.moveBy(-30, 0);
		else {
			bullet.moveBy(30,0);
		}
		// Attached before launch; removeBullet detaches it.
		bullet.addListener(bulletListener);
		bullet.launch(toLeft);
		// Upward hero speed carries over to the bullet; downward speed does not.
		if(mainactor.v.y>0) bullet.setVY(mainactor.v.y);
		addEntity(bullet);
		// Decrements without checking for zero here.
		numBullets--;
		updatePanel();
	}

	/**
	 * Default removal: with explosion and sound.
	 */
	private void removeBullet(Bullet bullet)
	{
		removeBullet(bullet, true);
	}

	/**
	 * Takes the bullet out of the world and pool, then spawns an explosion at the bullet's
	 * position when asked.
	 */
	private void removeBullet(Bullet bullet, boolean withExplosion)
	{
		// Sound plays only for hits, not for bullets leaving the screen.
		if(withExplosion) Platformer.media.playSound("explode");
		removeEntity(bullet);
		bullet.removeListener(bulletListener);
		poolBullets.free(bullet);
		// An explosion appears only for hits; it removes itself through its own listener.
		if(withExplosion)
		{
			BulletExp exp = poolBulletExps.obtain();
			addEntity(exp);
			exp.setPosition(bullet.getX(), bullet.getY());
			exp.start();
		}
	}

	/**
	 * Detaching here keeps a reused or re-added enemy from reporting to this listener twice.
	 */
	private void removeEnemy(Enemy enemy)
	{
		// remove enemy
		removeEntity(enemy);
		// Matches the addListener in createEntities.
		enemy.removeListener(enemyListener);
	}

	/**
	 * Stops the camera and music at once and sends LEVEL_FAILED; the dialog appears when the
	 * two-second delayed call arrives in onDelayCall.
	 */
	private void levelFailed()
	{
		// on level failed, the hero stops running and the level
		// ends after a 2 seconds delay
		delayCall("level_failed", 2);
		// A null target stops camera following, so the view stays where the hero died.
		camController.followObject(null);
		requestMusic(false);
		// Reported at once, before the dialog appears.
		call(Platformer.LEVEL_FAILED);
	}

	/**
	 * Shows the retry dialog; message 1 sends FAILED outward.
	 */
	private void showLevelFailedDialog()
	{
		// ask player to retry level
		LevelFailedDialog dialog=new LevelFailedDialog();
		addOverlayChild(dialog);
		centerActorXY(dialog);
		// Only message 1 is handled; other dialog messages are ignored here.
		dialog.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message,
										   Actor actor) {
				if (message == 1) {
					call(FAILED);
				}
			}
		});
	}

	/**
	 * Runs when the delay set in levelFailed expires.
	 */
	@Override
	protected void onDelayCall(String code)
	{
		// Only the "level_failed" code is handled.
		if (code.equals("level_failed"))
		{
			// pause game world
			pauseWorld();
			// show level failed dialog
			showLevelFailedDialog();
		}
	}

	/**
	 * Saves progress, score and stars, freezes the world and shows the result dialog with two
	 * outward actions.
	 */
	protected void levelCompleted()
	{
		// Progress, score and stars are saved before any dialog input.
		Platformer.data.setLevelProgress(id);
		// Levels 8, 16 and 24 also raise world progress to 1, 2 and 3.
		if(id==8) Platformer.data.setWorldProgress(1);
		else if(id==16) Platformer.data.setWorldProgress(2);
		else if(id==24) Platformer.data.setWorldProgress(3);
		Platformer.data.updateScore(id, score);
		Platformer.data.updateStar(id,numStars);
		// Stops camera following before the world is paused.
		camController.followObject(null);
		// pause game world
		pauseWorld();
		LevelCompletedDialog dialog=new LevelCompletedDialog(score,numCoins,numStars);
		addOverlayChild(dialog);
		centerActorXY(dialog);

		// Message 1 sends COMPLETED outward.
		dialog.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message,
										   Actor actor) {
				if (message == 1) {
					call(COMPLETED);
				}
			}
		});
		// Message 2 sends SHARE; two listeners each watch a single message.
		dialog.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message,
					Actor actor) {
				if (message == 2) {
					call(SHARE);
				}
			}
		});

		Platformer.media.playSound("level_completed");
		requestMusic(false);
		call(Platformer.LEVEL_COMPLETED);
	}


	/**
	 * Runs each frame; it feeds input to the hero only in play or completed states, leaving a
	 * paused hero untouched.
	 */
	@Override
	protected void update(float delta)
	{

		// Keyboard and on-screen controls are ORed, so either source works.
		if (state == GAME_PLAY)
		{
			// inform the Mainactor of keyboard input state
			boolean lKeyRight = keyRight || joyStick.isRight();
			boolean lKeyLeft = keyLeft || joyStick.isLeft();
			boolean lKeyJump=keyJump||jumpBtn.isPressed();
			boolean lKeyDown =keyDown||downBtn.isPressed();
			boolean fire =keyFire||(bulletBtn.isPressed());
			// Passes left, right, jump, down and fire in that order.
			mainactor.onKey(lKeyLeft, lKeyRight, lKeyJump, lKeyDown, fire);
			// With no floor wall, dropping below y 0 counts as falling out of the level.
			if (mainactor.getBottom() < 0) mainactor.fall();
		}
		else if (state == GAME_COMPLETED)
		{
			// make sprite not listen keyboard
			mainactor.onKey(false, false, false, false, false);
		}
	}

	/**
	 * Renders first, then truncates the camera position toward zero, e.g. 123.7 becomes 123.
	 */
	@Override
	public void render(float delta)
	{
		// The superclass draws the frame before the position is truncated.
		super.render(delta);
		//避免瓦片产生锯齿
		camController.camera.position.x=(int)camController.camera.position.x;
		// Same truncation for the vertical position.
		camController.camera.position.y=(int)camController.camera.position.y;
	}
	/**
	 * Throws a coin from the top of the box; it counts toward coins and score right away, and the
	 * flying coin is only visual.
	 */
	public void toastCoin(CoinBox coinBox) {
			// Placed so its bottom meets the box's top edge.
			final Coin coin = poolCoins.obtain();
			// throw up a coin
			coin.setPosition(coinBox.getX(), coinBox.getY() + coinBox.getHeight() / 2
					+ coin.getHeight() / 2);
			addEntity(coin);
			coin.throwUp();
			// On message 1 the coin detaches this one-off listener, leaves the world and returns
			// to the pool.
			coin.addListener(new MessageListener() {
				@Override
				protected void receivedMessage(
						int message, final Actor actor) {
					if (message == 1) {
						coin.removeListener(this);
						removeEntity(coin);
						poolCoins.free(coin);
					}
				}
			});
			// Counted here when thrown, not when the hero touches it.
			numCoins++;
			score +=coin.getScore();
			updatePanel();
	}
	/**
	 * Code 1 throws a stock of 5 to 10 bullets, inclusive; code 2 throws an extra life; other
	 * codes throw nothing.
	 */
	public void toastObj(RandomBox randomBox, int object)
	{
		switch(object){
		case 1:
			// MathUtils.random with two ints includes both ends.
			int amount = MathUtils.random(5, 10);
			BulletStock bullets = new BulletStock(amount);
			bullets.setPosition(randomBox.getX(), randomBox.getTop() + bullets.getHeight()/2);
			addEntity(bullets);
			bullets.throwUp();
			break;
		case 2:
			Life life = new Life();
			life.setPosition(randomBox.getX(), randomBox.getTop() + life.getHeight()/2);
			addEntity(life);
			life.throwUp();
			break;
		}
		updatePanel();

	}
	/**
	 * Refreshes the panel so the down button hides and the fire button can reappear.
	 */
	public void heroLeaveLadder(){
		updatePanel();
	}
	/**
	 * Breaks the brick into debris and plays the hit sound.
	 */
	public void heroHitBrick(Brick brick){
		destroyBrick(brick);
		Platformer.media.playSound("block");
	}
	/**
	 * Stores the crack the hero is on, or off, for other code to read.
	 */
	public void heroHitCrack(Crack crack,boolean onCrack){
		this.crack = crack;
		this.onCrack=onCrack;
	}
	
	/**
	 * Turns the octopus toward the hero; when attack is true it also fires at the hero's current
	 * position.
	 */
	public void aimHero(Octopus octopus, boolean attack)
	{
		// Compares centres; equal X counts as the hero being on the left.
		if (mainactor .getX() > octopus.getX())
		{
			octopus.flip(true);
			if (attack) throwFireball(octopus,true);
		}
		else
		{
			octopus.flip(false);
			if (attack) throwFireball(octopus,false);
		}
	}
	
	/**
	 * The fireball targets the hero's current centre; isAimRight is not read here.
	 */
	private void throwFireball(final Octopus octopus,boolean isAimRight)
	{
		octopus.throwFireball(octopus.getX(), octopus.getY(), mainactor.getX(), mainactor.getY());
	}
	
	/**
	 * Launches a pooled projectile from the octopus's top edge toward the hero at the octopus's
	 * speed.
	 */
	public void enemyFireBullet(Octopus octopus){
		Enemybullet enemybullet = poolBulletsenemy.obtain();
		// Starts at the octopus's top edge rather than its centre.
		enemybullet.setPosition(octopus.getX(),octopus.getTop());
		enemybullet.addListener(enemybulletListener);
		// Aims at the hero using the octopus's speed; the last argument is 0.
		enemybullet.launch(mainactor, octopus.speed, 0);
		addEntity(enemybullet);
	}
	/**
	 * Default removal: with explosion and sound.
	 */
	private void removeEnemybullet(Enemybullet enemybullet)
	{
		removeEnemybullet(enemybullet, true);
	}

	/**
	 * Mirrors removeBullet for octopus projectiles, sharing the explosion pool.
	 */
	private void removeEnemybullet(Enemybullet enemybullet, boolean withExplosion)
	{
		if(withExplosion) Platformer.media.playSound("explode");
		removeEntity(enemybullet);
		enemybullet.removeListener(enemybulletListener);
		poolBulletsenemy.free(enemybullet);
		if(withExplosion)
		{
			BulletExp exp = poolBulletExps.obtain();
			addEntity(exp);
			exp.setPosition(enemybullet.getX(), enemybullet.getY());
			exp.start();
		}
	}
	
	/**
	 * These forwarders let the hero trigger box and spring actions through the level.
	 */
	public void heroHitMystery(CoinBox box) { box.hit(); }
	public void heroHitRandom(RandomBox box) { box.hit(); }
	public void heroHitSpring(Spring spring) { spring.tosHero(); }

	/**
	 * On an app pause, the level pauses with its dialog, but only if it was playing.
	 */
	@Override
	public void pause()
	{
		// Runs before super.pause, so the dialog exists before the world is suspended.
		pauseLevel();
		super.pause();
	}

	@Override
	public void resume()
	{
		super.resume();
	}

	/**
	 * Stops every music track when the screen is hidden.
	 */
	@Override
	public void hide()
	{
		Platformer.media.stopAllMusic();
		super.hide();
	}
	
	/**
	 * The ghost chases only while the hero's sides lie within the rectangle's width and its centre
	 * lies between rect.y - 3*height and rect.y + height.
	 */
	public void updateGhost(Rectangle rect, Ghost ghost){
		// For a rectangle with y 140 and height 70, the hero's Y must be between -70 and 210.
		if(mainactor.getLeft() > rect.x && mainactor.getRight() < rect.x + rect.width
				&& mainactor.getY() > rect.y - rect.height*3 && mainactor.getY() < rect.getY() + rect.height){
			// Sets moving first, then pursues the hero's centre.
			ghost.moving = true;
			ghost.pursue(mainactor.getX(), mainactor.getY());
		}
		else{
			ghost.moving = false;
		}
		
	}
	/**
	 * Removes the locked block from the world's solid land and refreshes the key counter.
	 */
	public void unlock(Locked land) {
		removeLand(land);
		updatePanel();
	}
	/**
	 * Opening happens only once, guarded by isOpen.
	 */
	private void openTreasure(Treasure treasure){

		// An already open treasure is left as is.
		if(treasure.isOpen()==false){
			treasure.setOpen(treasure);
			
		}

	}
	/**
	 * A treasure gives 500 points and 50 coins, labelled at the hero's top.
	 */
	public void addCoin(Treasure treasure){
		score +=500;
		numCoins+=50;
		updatePanel();
		toastLabel("500", treasure.getX(), mainactor.getTop());
	}

	/**
	 * Plays or stops the track named by the map's type.
	 */
	private void requestMusic(boolean turn)
	{
		// A true argument plays the track; false stops it.
		if (turn)   Platformer.media.playMusic(worldType);
		else Platformer.media.stopMusic(worldType);
	}
}
