/*
 * Drives a spinning wheel's speed from a countdown timer. On each tick it reports a speed to the
 * listener, and it tells the listener when the countdown ends.
 */
package com.eldera.spinscrach;

import android.os.CountDownTimer;

public class WheelRotation extends CountDownTimer {

    public float currentSpeed;
    public float maxSpeed;
    public long totalDuration;
    public long decayThreshold;
    public RotationListener listener;

   protected WheelRotation(long totalDuration, long countDownInterval) {
        super(totalDuration, countDownInterval);
        this.totalDuration = totalDuration;
    }

    @Override
    public void onFinish() {
        if (listener == null) { return; }

        listener.onRotationFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener == null) { return; }

        // Once the remaining time falls to decayThreshold, speed is maxSpeed scaled by the share
        // of total time left. For example, 1000 of 4000 ms left at a max of 20 gives 5.
        if (millisUntilFinished <= decayThreshold) {
            float percentageLeft = (float)millisUntilFinished / (float)totalDuration;
            currentSpeed = maxSpeed  * percentageLeft;
            listener.onRotationUpdate(currentSpeed);
        } else {
            // Before that point, speed doubles per tick up to maxSpeed, and the value is reported
            // before it doubles. currentSpeed must therefore start above zero for the ramp to
            // rise.
            if (currentSpeed < maxSpeed) {
                listener.onRotationUpdate(currentSpeed);
                currentSpeed = currentSpeed * 2;

                if (currentSpeed > maxSpeed) {
                    currentSpeed = maxSpeed;
                }
            } else {
                listener.onRotationUpdate(currentSpeed);
            }
        }
    }

    public interface RotationListener {
        public void onRotationUpdate(float speed);

        public void onRotationFinished();
    }
}
