/* Stand-in for rxlife2 (com.dhh, not served): only the members the app calls. */
package com.dhh.rxlife2;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Ties a stream to a LifecycleOwner: once the owner is destroyed the stream is disposed, so no
 * callback reaches a screen that is gone.
 */
public class RxLife {
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    private RxLife(final LifecycleOwner owner) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            destroyed.onNext(true);
            return;
        }
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                owner.getLifecycle().removeObserver(this);
                destroyed.onNext(true);
            }
        });
    }

    public static RxLife with(LifecycleOwner owner) {
        return new RxLife(owner);
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(destroyed);
            }
        };
    }
}
