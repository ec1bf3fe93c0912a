/*
 * Binds RedPacketActivity's views from its layout and routes four of them to onViewClicked, then
 * releases them again on unbind. The constructor looks up each required view by resource id and
 * casts it into the activity's field. For the four clickable views it also keeps a private
 * reference and attaches a debouncing click listener that forwards to the activity. unbind can run
 * only once after construction: it clears the activity's fields, detaches the listeners through
 * the kept references and drops them.
 */
package com.dravador.android.app.ui.home.redpacket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravador.android.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RedPacketActivity target;

  /**
   * Kept only so unbind can remove the click listener, since unbind nulls target.tvTitleRightText
   * before it reaches the listeners.
   */
  private View tvTitleRightTextView;

  private View ivRedPacketInvitationView;

  private View tvRedPacketTopView;

  private View tvRedPacketInvitationNormalView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required-view lookups below fail.
   */
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error findRequiredView raises when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.tv_title_right_text, "field 'tvTitleRightText' and method 'onViewClicked'");
    target.tvTitleRightText = Utils.castView(view, R.id.tv_title_right_text, "field 'tvTitleRightText'", TextView.class);
    tvTitleRightTextView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession; all four views
    // share the one onViewClicked handler, which must tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_packet_invitation, "field 'ivRedPacketInvitation' and method 'onViewClicked'");
    target.ivRedPacketInvitation = Utils.castView(view, R.id.iv_red_packet_invitation, "field 'ivRedPacketInvitation'", ImageView.class);
    ivRedPacketInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_packet_top, "field 'tvRedPacketTop' and method 'onViewClicked'");
    target.tvRedPacketTop = Utils.castView(view, R.id.tv_red_packet_top, "field 'tvRedPacketTop'", TextView.class);
    tvRedPacketTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the resource id tv_red_packet_invitation feeds the field tvRedPacketInvitationNormal,
    // so id and field names differ.
    view = Utils.findRequiredView(source, R.id.tv_red_packet_invitation, "field 'tvRedPacketInvitationNormal' and method 'onViewClicked'");
    target.tvRedPacketInvitationNormal = Utils.castView(view, R.id.tv_red_packet_invitation, "field 'tvRedPacketInvitationNormal'", TextView.class);
    tvRedPacketInvitationNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no listener, so no reference is saved for them and unbind only nulls
    // their fields.
    target.rvRedPacket = Utils.findRequiredViewAsType(source, R.id.rv_red_packet, "field 'rvRedPacket'", RecyclerView.class);
    target.refreshRedPacket = Utils.findRequiredViewAsType(source, R.id.refresh_red_packet, "field 'refreshRedPacket'", SmartRefreshLayout.class);
    target.ivRedPacketTop = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_top, "field 'ivRedPacketTop'", ImageView.class);
    target.ivRedPacketInvitation2 = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_invitation_2, "field 'ivRedPacketInvitation2'", ImageView.class);
  }

  @Override
  public void unbind() {
    RedPacketActivity target = this.target;
    // A second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRightText = null;
    target.ivRedPacketInvitation = null;
    target.tvRedPacketTop = null;
    target.tvRedPacketInvitationNormal = null;
    target.rvRedPacket = null;
    target.refreshRedPacket = null;
    target.ivRedPacketTop = null;
    target.ivRedPacketInvitation2 = null;

    // Listeners are detached through the saved View references because the activity's fields were
    // already nulled above.
    tvTitleRightTextView.setOnClickListener(null);
    tvTitleRightTextView = null;
    ivRedPacketInvitationView.setOnClickListener(null);
    ivRedPacketInvitationView = null;
    tvRedPacketTopView.setOnClickListener(null);
    tvRedPacketTopView = null;
    tvRedPacketInvitationNormalView.setOnClickListener(null);
    tvRedPacketInvitationNormalView = null;
  }
}
