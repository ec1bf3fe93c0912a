/*
 * An ease-out curve for view animations: movement is fast at the start and slows sharply toward
 * the end.
 */
package com.midevik;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    EaseOutQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // Computes 1 + (x - 1)^5, so 0 maps to 0, 1 to 1, and 0.5 to 0.96875.
        float shifted = input - 1.0f;
        // For example, 0.8 gives shifted = -0.2, whose fifth power is -0.00032, so the result is
        // 0.99968. The curve is nearly flat over its last fifth.
        return shifted * (shifted * shifted * shifted * shifted) + 1.0f;
    }
}
