/*
 * Seek bar that keeps its own reference to the thumb drawable for getSeekBarThumb and drops
 * view-selected accessibility events.
 */
package com.lge.media.lgsoundbar.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {
    Drawable thumb;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // Every event type except TYPE_VIEW_SELECTED reaches the framework.
        if (eventType != AccessibilityEvent.TYPE_VIEW_SELECTED) {
            super.sendAccessibilityEvent(eventType);
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // Stored after the framework call; since the field has no initializer, a value set during
        // the superclass constructor is kept.
        this.thumb = thumb;
    }

    public Drawable getSeekBarThumb() {
        return this.thumb;
    }
}
