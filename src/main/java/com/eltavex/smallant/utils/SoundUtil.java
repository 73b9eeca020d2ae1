/*
 * Plays one looping music track at a time, remembering its name so repeated requests for the same
 * track do nothing. Any other name stops and disposes the current track before loading the new
 * one, and only while Data.isMusicOn is set. Sound effects come from Asset and play once when
 * Data.isSoundOn is set.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.eltavex.smallant.data.Data;

public class SoundUtil {
    private static Music music;
    private static String currMusicName = "";

    public static void playGameMusic() {
        // MathUtils.random(1, 5) includes both ends, so the track is gameBg1 through gameBg5.
        playMusic("gameBg" + MathUtils.random(1, 5));
    }

    public static void playMusic(String name) {
        if (currMusicName.equals(name)) return;
        stopMusic();
        // When music is off nothing is loaded and currMusicName stays empty, so the same name
        // plays once music is turned back on.
        if (Data.isMusicOn == false) return;
        // stopMusic has just set music to null, so this condition holds whenever execution reaches
        // it.
        if (music == null || music.isPlaying() == false) {
            music = Gdx.audio.newMusic(Gdx.files.internal("voice/music/" + name + ".mp3"));
            if (music != null) {
                music.setVolume(1f);
                music.setLooping(true);
                music.play();
                currMusicName = name;
            }
        }
    }

    public static Music getMusic() {
        return music;
    }

    public static void stopMusic() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
            currMusicName = "";
        }
    }

    public static Sound playSound(String name) {
        if (Data.isSoundOn) {            
            Sound sound = Asset.getInst().getSound("voice/" + name + ".mp3");
            if (sound != null) {
                sound.play();
                return sound;
            }
        }
        return null;
    }
}
