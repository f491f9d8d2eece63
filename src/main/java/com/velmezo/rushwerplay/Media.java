/*
 * Wraps a libGDX AssetManager to play looping background music and one-shot sound effects, chosen
 * by short string keys. Mute flags are copied from Platformer.data by updateState, which playMusic
 * also calls after starting a track. Tracks started here are kept in playingMusics, so volume
 * changes and stops reach every track still playing. Assets must already be loaded in the manager,
 * because manager.get throws for an asset that is not loaded.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class Media {

    private AssetManager manager;

    /**
     * Holds the tracks started through playMusic that have not been stopped yet. stopMusic removes
     * a track by identity, and stopAllMusic clears the whole list.
     */
    private Array<Music> playingMusics = new Array<Music>();

    /**
     * These are cached copies of the saved settings, refreshed only by updateState. Both are false
     * until updateState is first called.
     */
    private boolean isSoundMuted,isMusicMuted;

    public Media(AssetManager manager){
        this.manager = manager;
    }

    /**
     * Muted music is set to volume 0 rather than paused, so the tracks keep running and come back
     * at volume 1 when unmuted.
     */
    public void updateState(){

        isSoundMuted = Platformer.data.isSoundMuted();
        isMusicMuted = Platformer.data.isMusicMuted();

        for(Music music:playingMusics){

            if(isMusicMuted){
                music.setVolume(0.0f);
            }else{
                music.setVolume(1.0f);
            }
        }
    }

    public void playMusic(String key) {

        Music music = getMusic(key);

        if (music != null) {
            // A track that is already playing is left alone, which also keeps it from being added
            // to the list twice.
            if (!music.isPlaying()) {
                music.setLooping(true);
                music.play();
                playingMusics.add(music);
                // Applies the current music setting to the new track, so in a muted game it starts
                // at volume 0.
                updateState();
            }
        }
    }

    public void muteAllMusic(){

        // Both this method and unMuteAllMusic act only while the settings leave music unmuted.
        // While music is muted, both do nothing and the volume stays at 0.
        if(!isMusicMuted) {
            for (Music m : playingMusics) {
                m.setVolume(0.0f);
            }
        }
    }

    public void unMuteAllMusic(){

        if(!isMusicMuted) {
            for (Music m : playingMusics) {
                m.setVolume(1.0f);
            }
        }
    }

    public void stopAllMusic(){

        for(Music music:playingMusics){
            music.stop();
        }
        playingMusics.clear();
    }

    public void stopMusic(String key){

        Music music = getMusic(key);

        if(music!=null) {
            music.stop();
            // Passing true compares by identity. If the key's track is not in the list, it is
            // still stopped and the list stays unchanged.
            playingMusics.removeValue(music, true);
        }
    }

    /**
     * Maps a terrain key to its music file, for example "sand" to beach.mp3. Any other key returns
     * null, which playMusic and stopMusic ignore, and a null key throws at key.equals.
     */
    private Music getMusic(String key){

        Music music=null;

        if (key.equals("land"))
            music = (manager.get("sounds/music/land.mp3", Music.class));
        if (key.equals("sand"))
            music = (manager.get("sounds/music/beach.mp3", Music.class));
        if (key.equals("stone"))
            music = (manager.get("sounds/music/castle.mp3", Music.class));
        if (key.equals("ice"))
            music = (manager.get("sounds/music/snow.mp3", Music.class));

        return music;
    }



    public void playSound(String sound){

        // Uses the mute value from the last updateState call. A name that matches no case plays
        // nothing, and a null name throws at the switch.
        if(!isSoundMuted) {

            switch (sound) {

                case "broken":
                    manager.get("sounds/broken.mp3", Sound.class).play();
                    break;
                case "bullet":
                    manager.get("sounds/bullet.mp3", Sound.class).play();
                    break;
                case "bullet_pack":
                    manager.get("sounds/bullet_pack.mp3", Sound.class).play();
                    break;
                case "explode":
                    manager.get("sounds/explode.mp3", Sound.class).play();
                    break;
                case "spring":
                    manager.get("sounds/spring.mp3", Sound.class).play();
                    break;
                case "hit":
                    manager.get("sounds/hit.mp3", Sound.class).play();
                    break;
                case "key":
                    manager.get("sounds/key.mp3", Sound.class).play();
                    break;
                case "coin":
                    manager.get("sounds/coin.mp3", Sound.class).play();
                    break;
                case "hurt":
                    manager.get("sounds/hurt.mp3", Sound.class).play();
                    break;
                case "jump":
                    manager.get("sounds/jump.mp3", Sound.class).play();
                    break;
                case "life":
                    manager.get("sounds/life.mp3", Sound.class).play();
                    break;
                case "lock":
                    manager.get("sounds/lock.mp3", Sound.class).play();
                    break;
                case "star":
                    manager.get("sounds/star.mp3", Sound.class).play();
                    break;
                case "block":
                    manager.get("sounds/block.mp3", Sound.class).play();
                    break;
                case "click":
                    manager.get("sounds/click.mp3", Sound.class).play();
                    break;
                case "level_completed":
                    manager.get("sounds/level_completed.mp3", Sound.class).play();
                    break;
                case "treasure":
                    manager.get("sounds/treasure.mp3", Sound.class).play();
                    break;
            }
        }
    }
}
