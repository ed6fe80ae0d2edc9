/*
 * Volume seek bar where a tap far from the thumb moves the progress one step toward the tap
 * instead of jumping there, while touches near the thumb keep the stock behavior. Step moves
 * notify the registered change listener and, if it is a StepChangeListener, its up or down
 * callback.
 */
package com.lge.media.lgsoundbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomVolumeSeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener progressListener;
    private boolean dragging;
    /**
     * Amount added or removed per step; both constructors set it to 1.
     */
    private int step;

    public interface StepChangeListener extends OnSeekBarChangeListener {
        void onStepUp(CustomVolumeSeekBar seekBar);

        void onStepDown(CustomVolumeSeekBar seekBar);
    }

    public CustomVolumeSeekBar(Context context) {
        super(context);
        this.step = 1;
    }

    public CustomVolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.step = 1;
    }

    /**
     * A positive diff steps up, and zero or negative steps down; setProgress keeps the result
     * within the bar's range. With step 0, onProgressChanged is skipped but the step callbacks
     * still fire.
     */
    private void stepProgress(float diff) {
        setProgress(diff > 0.0f ? getProgress() + this.step : getProgress() - this.step);
        if (this.progressListener != null) {
            if (this.step != 0) {
                this.progressListener.onProgressChanged(this, getProgress(), true);
            }
            if ((this.progressListener instanceof StepChangeListener)) {
                StepChangeListener sListener = (StepChangeListener) this.progressListener;
                if (diff > 0.0f) {
                    sListener.onStepUp(this);
                } else {
                    sListener.onStepDown(this);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Maps the touch x to a progress value: with width 300, no padding and max 100, x = 150
        // gives progress 50, and a current progress of 20 gives diff 30.
        int progressDef = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = (int) event.getX();
        float scale = ((float) (x - getPaddingLeft())) / ((float) progressDef);
        float max = (float) getMax();
        float progress = 0.0f + (max * scale);
        float diff = progress - ((float) getProgress());
        switch (event.getAction()) {
            case 0:
                // The tap threshold is a thirtieth of max, about 3.33 for max 100; closer touches
                // go to the normal seek handling.
                if (!(Math.abs(progress - ((float) getProgress())) > (max * 0.1f) / 3.0f)) {
                    return super.onTouchEvent(event);
                }
                this.dragging = true;
                return true;
            case 1:
                boolean result = true;
                // Only a far tap that began at ACTION_DOWN steps here, so the example moves 20 to
                // 21, not to 50.
                if (this.dragging) {
                    stepProgress(diff);
                } else {
                    result = super.onTouchEvent(event);
                }
                this.dragging = false;
                return result;
            case 2:
                if (this.dragging || super.onTouchEvent(event)) {
                    return true;
                }
                return false;
            // On ACTION_CANCEL a pending far tap is dropped without stepping.
            case 3:
                boolean handled = true;
                if (!this.dragging && !super.onTouchEvent(event)) {
                    handled = false;
                }
                this.dragging = false;
                return handled;
            default:
                return false;
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
        // Kept so that stepProgress can notify it directly.
        this.progressListener = l;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
