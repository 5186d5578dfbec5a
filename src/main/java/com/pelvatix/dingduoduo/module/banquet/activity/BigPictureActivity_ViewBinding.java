/*
 * Finds iv_big_pic, stores it in the activity's ivBigPic field and sends its clicks to
 * onViewClicked. unbind clears the field and removes the listener, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class BigPictureActivity_ViewBinding implements Unbinder {
  private BigPictureActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field is nulled.
   */
  private View ivBigPicView;

  @UiThread
  public BigPictureActivity_ViewBinding(BigPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPictureActivity_ViewBinding(final BigPictureActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_big_pic, "field 'ivBigPic' and method 'onViewClicked'");
    target.ivBigPic = Utils.castView(view, R.id.iv_big_pic, "field 'ivBigPic'", ImageView.class);
    ivBigPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureActivity target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigPic = null;

    ivBigPicView.setOnClickListener(null);
    ivBigPicView = null;
  }
}
