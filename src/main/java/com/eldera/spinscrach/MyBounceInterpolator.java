/*
 * Timing curve for a damped bounce that rises from 0 toward 1, oscillating with shrinking swings.
 */
package com.eldera.spinscrach;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    public double amplitude = 1.0D;

    public double frequency = 10.0D;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }


    @Override
    public float getInterpolation(float time) {
        // Computes 1 - e^(-t/amplitude)·cos(frequency·t): at t=0 this is 0, and with amplitude 0.2
        // it is near 1 by t=1.
        return (float)(-1.0D * Math.pow(Math.E, -time / this.amplitude) * Math.cos(this.frequency * time) + 1.0D);
    }

}
