/*
 * Connects SplashPushActivity's view fields to views in its layout, routes clicks on the ad image
 * and the skip view to onViewClicked, and unbind reverses this. The one-argument constructor
 * searches from the window's decor view, so the layout must already be set.
 */
package com.dravador.android.app.ui.other.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravador.android.app.R;

public class SplashPushActivity_ViewBinding implements Unbinder {
  private SplashPushActivity target;

  private View ivSplashAdView;

  private View skipView;

  public SplashPushActivity_ViewBinding(SplashPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashPushActivity_ViewBinding(final SplashPushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.iv_splash_ad, "field 'ivSplashAd' and method 'onViewClicked'");
    target.ivSplashAd = Utils.castView(view, R.id.iv_splash_ad, "field 'ivSplashAd'", ImageView.class);
    ivSplashAdView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSplashTime = Utils.findRequiredViewAsType(source, R.id.tv_splash_time, "field 'tvSplashTime'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashPushActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references to the activity and its views.
    target.ivSplashAd = null;
    target.tvSplashTime = null;
    target.version = null;

    ivSplashAdView.setOnClickListener(null);
    ivSplashAdView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
