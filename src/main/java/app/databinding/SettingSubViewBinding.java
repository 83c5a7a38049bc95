/*
 * Exposes the four views of the view_setting_sub layout (a Switch, two TextViews and a plain View)
 * as typed fields and holds one SettingSubView variable in mBinding. Instances come either from
 * inflating that layout or from attaching to an existing view. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the overload that takes
 * one, which passes the layout id to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView;

public abstract class SettingSubViewBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchSetting;

  @NonNull
  public final TextView tvSettingContent;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSettingSubTop;

  /**
   * Written only by the subclass's setBinding and read back unchanged by getBinding; it stays null
   * until something is stored.
   */
  protected SettingSubView mBinding;

  protected SettingSubViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchSetting, TextView tvSettingContent, TextView tvSettingTitle,
      View viewSettingSubTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchSetting = switchSetting;
    this.tvSettingContent = tvSettingContent;
    this.tvSettingTitle = tvSettingTitle;
    this.viewSettingSubTop = viewSettingSubTop;
  }

  public abstract void setBinding(@Nullable SettingSubView binding);

  @Nullable
  public SettingSubView getBinding() {
    return mBinding;
  }

  @NonNull
  public static SettingSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates without a parent, so the root comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingSubViewBinding>inflateInternal(inflater, LayoutIds.view_setting_sub, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<SettingSubViewBinding>inflateInternal(inflater, LayoutIds.view_setting_sub, null, false, component);
  }

  public static SettingSubViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingSubViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of view_setting_sub, the layout whose id is passed to the
    // lookup.
    return (SettingSubViewBinding)bind(component, view, LayoutIds.view_setting_sub);
  }
}
