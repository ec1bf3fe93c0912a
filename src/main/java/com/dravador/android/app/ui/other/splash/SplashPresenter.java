/*
 * Drives the splash countdown with the one CountDownTimer held in timer. Starting cancels any
 * earlier run, each tick reports the seconds left rounded up, and finishing clears the field and
 * reports 0.
 */
package com.dravador.android.app.ui.other.splash;

import android.os.CountDownTimer;

import com.dravador.android.app.base.BasePresenter;

/**
 * Counts the splash down from {@link #COUNT_DOWN_SECONDS} to 0, one tick a second on the main thread.
 */
public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    static final int COUNT_DOWN_SECONDS = 3;
    private CountDownTimer timer;

    public SplashPresenter(SplashContract.View view) {
        super(view);
    }

    @Override
    public void startCountDown() {
        // Any running timer is cancelled first, so calling start twice never leaves two timers
        // reporting at once.
        stopCountDown();
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up makes the first tick, near 3000 ms left, read as 3 rather than 2.
                // For example, 2999 ms gives (2999+999)/1000 = 3, and 1999 ms gives 2.
                mView.countDownComplete((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Cleared before 0 is reported, so a stopCountDown called from the view's handler
                // finds nothing to cancel.
                timer = null;
                mView.countDownComplete(0);
            }
        };
        timer.start();
    }

    @Override
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
