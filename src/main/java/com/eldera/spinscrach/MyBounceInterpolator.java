package com.eldera.spinscrach;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    public double amplitude = 1.0D;

    public double frequency = 10.0D;

    public MyBounceInterpolator(double paramDouble1, double paramDouble2) {
        this.amplitude = paramDouble1;
        this.frequency = paramDouble2;
    }


    @Override
    public float getInterpolation(float paramFloat) {
        return (float)(-1.0D * Math.pow(Math.E, -paramFloat / this.amplitude) * Math.cos(this.frequency * paramFloat) + 1.0D);
    }

}
