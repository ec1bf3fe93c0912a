/*
 * Butter Knife view binding for AddCountryLabelActivity. The constructor looks up every required
 * view in source, assigns it to the activity's fields and wires the two clickable ones; unbind
 * reverses all of this. Each required lookup throws when its id is missing or has the wrong view
 * type, so the layout must contain every one of these ids. Both click listeners call the same
 * onViewClicked, which tells them apart by the view passed in.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravador.android.app.R;
import com.dravador.android.app.widget.EmptyView;

/**
 * Binds the country picker's views and sends clicks on the clear button and on cancel to
 * onViewClicked.
 */
public class AddCountryLabelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null to mark the binding as
   * cleared.
   */
  private AddCountryLabelActivity target;

  /**
   * The raw views are kept only so that unbind can remove their click listeners.
   */
  private View imavCleanTextView;

  private View tvCancleView;

  public AddCountryLabelActivity_ViewBinding(AddCountryLabelActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddCountryLabelActivity_ViewBinding(final AddCountryLabelActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the view is missing or has
    // the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imavCleanText, "field 'imavCleanText' and method 'onViewClicked'");
    target.imavCleanText = Utils.castView(view, R.id.imavCleanText, "field 'imavCleanText'", ImageView.class);
    imavCleanTextView = view;
    // DebouncingOnClickListener drops a second click that arrives before the listener re-enables
    // on the main thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLeftCountry = Utils.findRequiredViewAsType(source, R.id.rvLeftCountry, "field 'rvLeftCountry'", RecyclerView.class);
    target.rvRightCountry = Utils.findRequiredViewAsType(source, R.id.rvRightCountry, "field 'rvRightCountry'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddCountryLabelActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no bound view after unbind.
    target.etSearch = null;
    target.imavCleanText = null;
    target.tvCancle = null;
    target.rvLeftCountry = null;
    target.rvRightCountry = null;
    target.emptyView = null;
    target.rvSearch = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    imavCleanTextView.setOnClickListener(null);
    imavCleanTextView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
