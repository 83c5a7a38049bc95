/*
 * Typed handle on one inflated dialog_ending layout, holding four views as final fields. Every
 * static inflate and bind form ends in ViewDataBinding.inflateInternal or bind with
 * LayoutIds.dialog_ending. The plain forms fetch DataBindingUtil's default component, and the
 * deprecated ones take it as an argument. A subclass maps the views and passes them to the
 * protected constructor in the order declared there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * Views of dialog_ending that EndingDialog uses: the native-ad slot with its loading bar, and the
 * two buttons. The layout declares no variables.
 */
public abstract class DialogEndingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Arguments follow field order: container, cancel, confirm, loading bar. A subclass must match
   * this order, because the two Buttons could be swapped and it would still compile.
   */
  protected DialogEndingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer,
      Button btCancel,
      Button btConfirm,
      ProgressBar pbLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.pbLoading = pbLoading;
  }

  /**
   * The root view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogEndingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation of this layout ends here, in inflateInternal with LayoutIds.dialog_ending.
    return ViewDataBinding.<DialogEndingBinding>inflateInternal(inflater, LayoutIds.dialog_ending, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEndingBinding>inflateInternal(inflater, LayoutIds.dialog_ending, null, false, component);
  }

  @Deprecated
  public static DialogEndingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_ending layout.
    return (DialogEndingBinding)bind(component, view, LayoutIds.dialog_ending);
  }
}
