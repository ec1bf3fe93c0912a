/*
 * The splash screen's contract between view and presenter. The presenter runs a countdown and
 * reports each remaining second to the view through countDownComplete.
 */
package com.dravador.android.app.ui.other.splash;

import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.base.IBaseView;

/**
 * Splash screen: a countdown that ends on the next screen.
 */
public interface SplashContract {

    interface View extends IBaseView {
        void getAdPicSuccess();

        /** One tick of the countdown: the seconds left, ending with 0. */
        void countDownComplete(long nowTime);
    }

    interface Presenter extends IBasePresenter {
        /**
         * startCountDown and stopCountDown bracket the timer. A view that leaves early calls
         * stopCountDown so that no further ticks reach it.
         */
        void startCountDown();

        void stopCountDown();
    }
}
