/*
 * Base binding for the holder_talk_item layout, exposing nine views as public final fields. Two
 * variables, a TalkVo in mTalkdata and a TalkViewHolder in mHolder, are read through getters,
 * while their setters are abstract. The static inflate and bind overloads all use
 * LayoutIds.holder_talk_item. DataBindingUtil.getDefaultComponent() is used when no component is
 * passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo;
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewHolder;

public abstract class TalkItemHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barGray;

  @NonNull
  public final ImageView barGray2;

  @NonNull
  public final TextView blockBtn;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final TextView userid;

  /**
   * Both variables stay null until a subclass setter writes them; the getters return whatever is
   * stored.
   */
  protected TalkVo mTalkdata;

  protected TalkViewHolder mHolder;

  /**
   * Each view is stored as passed, in the order of this parameter list, which a subclass must
   * follow when casting its slots.
   */
  protected TalkItemHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barGray, ImageView barGray2, TextView blockBtn, TextView comment, TextView date,
      ImageButton delete, FrameLayout flDelete, TextView reportBtn, TextView userid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barGray = barGray;
    this.barGray2 = barGray2;
    this.blockBtn = blockBtn;
    this.comment = comment;
    this.date = date;
    this.delete = delete;
    this.flDelete = flDelete;
    this.reportBtn = reportBtn;
    this.userid = userid;
  }

  @NonNull
  public static TalkItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<TalkItemHolderBinding>inflateInternal(inflater, LayoutIds.holder_talk_item, root, attachToRoot, component);
  }

  @NonNull
  public static TalkItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<TalkItemHolderBinding>inflateInternal(inflater, LayoutIds.holder_talk_item, null, false, component);
  }

  public static TalkItemHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalkItemHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of a holder_talk_item tree; the result is cast to this type.
    return (TalkItemHolderBinding)bind(component, view, LayoutIds.holder_talk_item);
  }

  @Nullable
  public TalkVo getTalkdata() {
    return mTalkdata;
  }

  /**
   * Storing talkData in mTalkdata, and any rebind, is up to the subclass.
   */
  public abstract void setTalkdata(@Nullable TalkVo talkData);

  @Nullable
  public TalkViewHolder getHolder() {
    return mHolder;
  }

  /**
   * getHolder reads mHolder, so an implementation must write that field for the holder to be
   * returned.
   */
  public abstract void setHolder(@Nullable TalkViewHolder holder);
}
