/*
 * Exposes the views of holder_on_air: a root ConstraintLayout, two TextViews, an image inside a
 * FrameLayout, a ProgressBar and a selection background view. It also holds one layout variable of
 * type OnAirVo.OnAirInfo in the onairdata field. setOnairdata is left to the concrete subclass,
 * which turns the variable into text and progress on these views. Every static inflate and bind
 * overload resolves to ViewDataBinding with LayoutIds.holder_on_air, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo;

public abstract class OnAirHolderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  /**
   * Its progress is driven by the variable's percent time during binding.
   */
  @NonNull
  public final ProgressBar pbOnairPercenttime;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewSelectBg;

  /**
   * Holds the last value passed to setOnairdata; getOnairdata returns it, and the subclass reads
   * it when rebinding.
   */
  protected OnAirVo.OnAirInfo onairdata;

  protected OnAirHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, TextView content, ImageView image, FrameLayout imageContainer,
      ProgressBar pbOnairPercenttime, TextView title, View viewSelectBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.content = content;
    this.image = image;
    this.imageContainer = imageContainer;
    this.pbOnairPercenttime = pbOnairPercenttime;
    this.title = title;
    this.viewSelectBg = viewSelectBg;
  }

  /**
   * The subclass stores the value, marks the binding dirty and requests a rebind, so the views
   * update later rather than during this call.
   */
  public abstract void setOnairdata(@Nullable OnAirVo.OnAirInfo onairdata);

  @Nullable
  public OnAirVo.OnAirInfo getOnairdata() {
    return onairdata;
  }

  @NonNull
  public static OnAirHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnAirHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters for the inflated root.
    return ViewDataBinding.<OnAirHolderBinding>inflateInternal(inflater, LayoutIds.holder_on_air, root, attachToRoot, component);
  }

  @NonNull
  public static OnAirHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnAirHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnAirHolderBinding>inflateInternal(inflater, LayoutIds.holder_on_air, null, false, component);
  }

  public static OnAirHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnAirHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of holder_on_air.
    return (OnAirHolderBinding)bind(component, view, LayoutIds.holder_on_air);
  }
}
