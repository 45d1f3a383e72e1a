/*
 * Steps a float toward a target by a fixed amount on each advance call, clamping to the target on
 * arrival and then reporting done until a new target is set.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.views;

public class ValueStepper {
    private float current, target;
    private boolean done;
    private int speed;

    public ValueStepper(int speed, float current) {
        this.speed = speed;
        this.current = current;
        this.done = false;
    }

    /**
     * When current equals target, the else branch runs and snaps it, marking done; with speed 5
     * going from 0 to 12 the values are 5, 10, then 12.
     */
    public void advance() {
        if(done) return;
        // Move current towards target by speed, snapping once it is reached
        if (target > current) {
            this.current += speed;
            if (this.current >= target) {
                setCurrent(target);
            }
        } else {
            this.current -= speed;
            if (this.current <= target) {
                setCurrent(target);
            }
        }
    }

    public void setTarget(float target) {
        this.target = target;
        this.done = false;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setCurrent(float current) {
        this.current = current;
        this.done = true;
    }

    public boolean isDone() {
        return done;
    }

    public float getCurrent() {
        return current;
    }
}
