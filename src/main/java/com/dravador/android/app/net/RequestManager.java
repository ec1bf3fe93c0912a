/*
 * Hands out one ApiService and rebuilds it whenever the stored address changes, so a new domain
 * takes effect on the next request. Its call adapter wraps RxJava2's so that each Observable
 * subscribes on the IO scheduler and delivers on the Android main thread, where presenters touch
 * views.
 */
package com.dravador.android.app.net;

import android.content.Context;

import com.dravador.android.app.App;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The mall API. Its address is the "domain" setting of the "bbgz" store; requests run on an IO
 * thread and reply on the main thread.
 */
public class RequestManager {
    static final String DEFAULT_DOMAIN = "http://v266.mapi.mall.example";
    private static String domain;
    private static ApiService api;

    /** The mall's address: the "bbgz" store's "domain" setting, else the default. */
    public static String getDomain(Context context) {
        // Read on every call, not cached, which is how requestHttp notices a changed setting.
        return context.getSharedPreferences("bbgz", Context.MODE_PRIVATE).getString("domain", DEFAULT_DOMAIN);
    }

    /**
     * synchronized so that two callers cannot both build and assign the service at the same
     * moment.
     */
    public static synchronized ApiService requestHttp() {
        String current = getDomain(App.getContext());
        // Rebuilds when the address differs from the one the cached service was built with;
        // changing the setting from one host to another swaps the service on the next call.
        if (api == null || !current.equals(domain)) {
            domain = current;
            // Retrofit rejects a base URL without a trailing slash, so one is added when missing.
            api = new Retrofit.Builder()
                    .baseUrl(current.endsWith("/") ? current : current + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            // Returning null tells Retrofit that this factory does not handle the return type, so
            // another factory may.
            if (delegate == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // Every ApiService method returns Observable, so this cast holds; the delegate
                    // already subscribes on the IO scheduler.
                    return ((Observable<?>) delegate.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
