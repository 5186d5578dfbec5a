/*
 * Shows one picture full-screen from the URL in the "image_url" intent extra and closes when the
 * picture is tapped. Glide loads it into a custom target, so the loading indicator is hidden
 * whether the load succeeds or fails.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;

public class BigPictureActivity extends BaseActivity {

  @BindView(R.id.iv_big_pic)
  ImageView ivBigPic;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_big_picture);
    // Binding must follow setContentView so ivBigPic exists before the Glide callbacks use it.
    ButterKnife.bind(this);

    String data = getIntent().getStringExtra("image_url");
    showLoading();
    Glide.with(this)
            .load(data)
            .apply(new RequestOptions().error(R.drawable.ic_detail_take_photo).dontAnimate())
            .into(new SimpleTarget<Drawable>() {
              @Override
              public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                hideLoading();
                ivBigPic.setImageDrawable(resource);
              }

              @Override
              public void onLoadFailed(Drawable errorDrawable) {
                hideLoading();
                ivBigPic.setImageDrawable(errorDrawable);
              }
            });
  }

  @OnClick({R.id.iv_big_pic})
  public void onViewClicked(View view) {
    // Only iv_big_pic is routed here, so a tap on the picture closes the screen through
    // finishView.
    if (view.getId() == R.id.iv_big_pic) {
      finishView();
    }
  }
}
