package com.prinero.runway.bean.event;

/**
 * Member level progress: kcal still needed for the next grade and the progress fraction (0..1).
 */
public class ProgressEvent {

    private int kcal;
    private float progress;

    public ProgressEvent(int kcal, float progress) {
        this.kcal = kcal;
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
