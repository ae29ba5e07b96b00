/*
 * Fills the icon and container fields of a share-grid row holder from its item view, and clears
 * them again on unbind.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;

public class SocialShareFragment$SocialShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SocialShareFragment.SocialShareAdapter.ViewHolder target;

  @UiThread
  public SocialShareFragment$SocialShareAdapter$ViewHolder_ViewBinding(SocialShareFragment.SocialShareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so an item layout without
    // item_share_icon or item_share fails when the holder is created.
    target.itemShareIcon = Utils.findRequiredViewAsType(source, R.id.item_share_icon, "field 'itemShareIcon'", AppCompatImageView.class);
    target.itemShare = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemShare'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialShareFragment.SocialShareAdapter.ViewHolder target = this.target;
    // Target is set to null on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShareIcon = null;
    target.itemShare = null;
  }
}
