/*
 * Holds one shared MediaPlayer behind getInstance, so starting a clip always ends the one before.
 * A single EventListener gets onStop when playback is stopped or replaced, and onCompletion when a
 * clip ends by itself or through complate. getDuration works apart from the player, reading a
 * file's length with its own MediaMetadataRetriever.
 */
package com.seltalix.android.ui.im.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;

/**
 * Plays one voice clip at a time and tells its listener when it stops or completes.
 */
public class MediaUtil {
    private static final String TAG = "MediaUtil";
    private static final MediaUtil instance = new MediaUtil();
    private final MediaPlayer player = new MediaPlayer();
    private EventListener eventListener;

    public static MediaUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setEventListener(final EventListener eventListener) {
        this.eventListener = eventListener;
        // The completion hook is registered here rather than at construction, so clips ending
        // before any listener is set are not reported; each call replaces the previous listener.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                eventListener.onCompletion();
            }
        });
    }

    /** Plays from the given position in milliseconds. */
    public void play(FileInputStream inputStream, int position) {
        try {
            if (eventListener != null) {
                // The current listener hears onStop before the new clip loads, so the view of the
                // clip being replaced can reset its state.
                eventListener.onStop();
            }
            // reset returns the player to idle, which setDataSource needs when the player was
            // already used.
            player.reset();
            player.setDataSource(inputStream.getFD());
            // Synchronous prepare blocks the calling thread until the file is ready; seekTo is
            // only valid after it.
            player.prepare();
            player.seekTo(position);
            player.start();
        } catch (Exception e) {
            // Errors are only logged; the listener has already had onStop, and the player stays in
            // whatever state the failing step left it in.
            Log.e(TAG, "play error:" + e);
        }
    }

    public void stop() {
        if (player.isPlaying()) {
            player.stop();
        }
        // The listener is told even when nothing was playing.
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    /** Ends the current clip as if it had played to the end. */
    public void complate() {
        if (player.isPlaying()) {
            player.stop();
        }
        if (eventListener != null) {
            eventListener.onCompletion();
        }
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Duration in milliseconds of a media file, 0 if unreadable. */
    public long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A file without a duration entry gives null, which parseLong rejects, so that case
            // also ends in 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // release runs on every path; its own failure is ignored so it cannot replace the
                // returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public interface EventListener {
        void onStop();

        void onCompletion();
    }
}
