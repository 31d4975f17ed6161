/*
 * Plays one raw sound resource at a time through MediaPlayer on the music stream. play builds a
 * player with MediaPlayer.create. preparePlayer releases any previous player, configures the new
 * one, and starts it through onPrepared. The stopped flag is set by release and cleared for each
 * new player, and it keeps onPrepared from starting a player after release.
 */
package com.galreria.funny;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放声音
 */
public class SoundPlayer implements MediaPlayer.OnPreparedListener {

    private Context context;
    private MediaPlayer player;
    private boolean stopped = false;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int rawId) {
        play(rawId, false);
    }

    public void play(int rawId, boolean loop) {
        try {
            preparePlayer(MediaPlayer.create(context, rawId), loop, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preparePlayer(MediaPlayer newPlayer, boolean loop, boolean preparedRequired) {
        // Releasing first means a new sound cuts off the previous one. stopped is cleared
        // afterwards because release sets it.
        release();
        stopped = false;
        try {
            player = newPlayer;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setLooping(loop);
            // Both play overloads pass false, so for them the direct onPrepared branch runs.
            if(preparedRequired) player.prepareAsync();
            // MediaPlayer.create 返回的播放器已准备好，不会再回调 onPrepared
            else onPrepared(player);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        stopped = true;
        try {
            // player is nulled even when it was already null, so release can be called repeatedly.
            if(player != null) {
                player.stop();
                player.release();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!stopped) {
            try {
                // Does not start the player again while it is already playing.
                if(player != null && !player.isPlaying())
                    player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
