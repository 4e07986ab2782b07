package com.pelvatec.patriarch.ui.chatgroup;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.BackEditText;
import com.pelvatec.patriarch.widget.EmojiconView;
import com.zhy.autolayout.AutoLinearLayout;

public class SessionActivity_ViewBinding implements Unbinder {
  private SessionActivity target;

  /**
   * Looks up each bound view in source by id. findRequiredViewAsType throws if a view is missing
   * or has another type.
   */
  public SessionActivity_ViewBinding(SessionActivity target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mLlRoot'", AutoLinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", AutoLinearLayout.class);
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rvMsg, "field 'mRvMsg'", LQRRecyclerView.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", Button.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", BackEditText.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'mBtnSend'", Button.class);
    target.mFlEmotionView = Utils.findRequiredViewAsType(source, R.id.flEmotionView, "field 'mFlEmotionView'", FrameLayout.class);
    target.emojiview = Utils.findRequiredViewAsType(source, R.id.emojiview, "field 'emojiview'", EmojiconView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
    target.rlLeave = Utils.findRequiredViewAsType(source, R.id.rlLeave, "field 'rlLeave'", RelativeLayout.class);
    target.mRlAlbum = Utils.findRequiredViewAsType(source, R.id.rlAlbum, "field 'mRlAlbum'", RelativeLayout.class);
    target.mRlTakePhoto = Utils.findRequiredViewAsType(source, R.id.rlTakePhoto, "field 'mRlTakePhoto'", RelativeLayout.class);
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    SessionActivity target = this.target;
    // Unbinding twice fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any repeat.
    this.target = null;

    // Nulls every view field, so SessionActivity must not touch these views after unbind.
    target.mLlRoot = null;
    target.mLlContent = null;
    target.mRvMsg = null;
    target.mIvAudio = null;
    target.mBtnAudio = null;
    target.mEtContent = null;
    target.mIvEmo = null;
    target.mIvMore = null;
    target.mBtnSend = null;
    target.mFlEmotionView = null;
    target.emojiview = null;
    target.mLlMore = null;
    target.rlLeave = null;
    target.mRlAlbum = null;
    target.mRlTakePhoto = null;
    target.llbottom = null;
  }
}
