/*
 * Draws a decoded GIF movie once bytes are set, and falls back to ordinary image drawing when none
 * is set or a bitmap replaces it. Until play is called it shows the first frame; while playing it
 * redraws on every animation frame.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * An image view that also plays the bytes of a GIF.
 */
/*package*/ class GifView extends ImageView {
    Movie movie;
    long startTime;
    boolean playing;

    GifView(Context context) {
        super(context);
    }

    void setBytes(byte[] data) {
        movie = Movie.decodeByteArray(data, 0, data.length);
        // Reset so the next draw restarts the clock from that moment.
        startTime = 0;
        requestLayout();
        invalidate();
    }

    boolean isPlaying() {
        return playing;
    }

    void play() {
        playing = true;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        movie = null;
        playing = false;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            // Takes the movie's own size and ignores the parent's measure specs.
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        // A movie reporting no duration is treated as 1000 ms, which keeps the modulo from
        // dividing by zero; e.g. 2500 ms after start with a 1000 ms duration draws time 500.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(playing ? (int) ((now - startTime) % duration) : 0);
        movie.draw(canvas, 0, 0);
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
