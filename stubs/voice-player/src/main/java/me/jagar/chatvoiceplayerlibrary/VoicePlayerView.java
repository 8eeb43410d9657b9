// A stand-in written for this project for ChatVoicePlayer (me.jagar.chatvoiceplayerlibrary),
// holding only the member the app calls: setAudio(path). Built in code: a play/pause button, a
// seek bar and the time, playing the local audio file through MediaPlayer.
package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class VoicePlayerView extends LinearLayout {
    private final ImageButton playPause;
    private final SeekBar seekBar;
    private final TextView time;
    private String path;
    private MediaPlayer player;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            seekBar.setProgress(player.getCurrentPosition());
            time.setText(format(player.getCurrentPosition()));
            if (player.isPlaying()) postDelayed(this, 100);
        }
    };

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        // Attributes set on this view in the layout are not read, unlike the library, which takes
        // its colours and share button setting from them.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playPause = new ImageButton(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setBackground(null);
        playPause.setOnClickListener(v -> toggle());
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(value);
                    time.setText(format(value));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        time = new TextView(context);
        time.setText(format(0));
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the file at path, stopped at its start, with its length. */
    public void setAudio(String path) {
        release();
        this.path = path;
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) duration = Integer.parseInt(value);
        } catch (RuntimeException ignored) {
            // Unreadable length: it is known once the file plays.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        seekBar.setMax(duration);
        seekBar.setProgress(0);
        time.setText(format(duration));
    }

    private void toggle() {
        if (path == null) return;
        if (player != null && player.isPlaying()) {
            player.pause();
            playPause.setImageResource(android.R.drawable.ic_media_play);
            return;
        }
        if (player == null) {
            try {
                player = new MediaPlayer();
                player.setDataSource(path);
                player.prepare();
            } catch (Exception e) {
                release();
                return;
            }
            seekBar.setMax(player.getDuration());
            player.seekTo(seekBar.getProgress());
            player.setOnCompletionListener(mp -> {
                int duration = mp.getDuration();
                release();
                time.setText(format(duration));
            });
        }
        player.start();
        playPause.setImageResource(android.R.drawable.ic_media_pause);
        removeCallbacks(progress);
        post(progress);
    }

    private void release() {
        removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        seekBar.setProgress(0);
        playPause.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
