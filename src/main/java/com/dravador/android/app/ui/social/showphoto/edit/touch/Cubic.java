/*
 * Cubic easing in the (t, b, c, d) form: elapsed time, start value, total change and duration.
 * easeIn follows (t/d)³, easeOut follows 1−(1−t/d)³, and easeInOut joins the two at d/2. For
 * example, easeIn at t = d/2 returns b + c/8.
 */
package com.dravador.android.app.ui.social.showphoto.edit.touch;

public class Cubic implements Easing {

    @Override
    public double easeIn(double t, double b, double c, double d) {
        return c * (t /= d) * t * t + b;
    }

    @Override
    public double easeOut(double t, double b, double c, double d) {
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }

    @Override
    public double easeInOut(double t, double b, double c, double d) {
        if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }
}
