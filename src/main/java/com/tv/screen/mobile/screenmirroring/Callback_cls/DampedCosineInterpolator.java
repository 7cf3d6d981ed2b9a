/*
 * An interpolator computing 1 − e^(−t/damping) · cos(frequency · t), giving a cosine oscillation
 * around 1 that fades as t grows.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    private double damping = 1.0d;
    private double frequency = 10.0d;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float f) {
        double negated = (double) (-f);
        double pow = Math.pow(Math.E, negated / this.damping) * -1.0d;
        double freq = this.frequency;
        double input = (double) f;
        double cos = Math.cos(freq * input);
        return (float) ((pow * cos) + 1.0d);
    }
}
