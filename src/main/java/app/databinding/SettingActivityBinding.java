/*
 * Base binding for the activity_setting layout, holding a back button and five SettingSubView rows
 * as public final fields, plus one SettingActivity variable. The static inflate and bind overloads
 * all resolve the layout through LayoutIds.activity_setting. They supply
 * DataBindingUtil.getDefaultComponent() when no component is given. Reading the variable goes
 * through getBinding, while storing it is left to a subclass's abstract setBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView;

public abstract class SettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonBackBtn commonBackBtn;

  @NonNull
  public final SettingSubView settingSubViewAutoPlay;

  @NonNull
  public final SettingSubView settingSubViewAutologin;

  @NonNull
  public final SettingSubView settingSubViewEvent;

  @NonNull
  public final SettingSubView settingSubViewNetwork;

  @NonNull
  public final SettingSubView settingSubViewTalk;

  /**
   * Holds the SettingActivity variable; it is null until a setBinding implementation stores one,
   * and getBinding returns it as is.
   */
  protected SettingActivity mBinding;

  /**
   * Stores each view as passed; the subclass supplies them in the order of this parameter list.
   */
  protected SettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonBackBtn commonBackBtn, SettingSubView settingSubViewAutoPlay,
      SettingSubView settingSubViewAutologin, SettingSubView settingSubViewEvent,
      SettingSubView settingSubViewNetwork, SettingSubView settingSubViewTalk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonBackBtn = commonBackBtn;
    this.settingSubViewAutoPlay = settingSubViewAutoPlay;
    this.settingSubViewAutologin = settingSubViewAutologin;
    this.settingSubViewEvent = settingSubViewEvent;
    this.settingSubViewNetwork = settingSubViewNetwork;
    this.settingSubViewTalk = settingSubViewTalk;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating under root with attachToRoot true adds the tree to root; otherwise root only
    // affects layout parameters.
    return ViewDataBinding.<SettingActivityBinding>inflateInternal(inflater, LayoutIds.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingActivityBinding>inflateInternal(inflater, LayoutIds.activity_setting, null, false, component);
  }

  public static SettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_setting tree, since the result is cast to this
    // type.
    return (SettingActivityBinding)bind(component, view, LayoutIds.activity_setting);
  }

  @Nullable
  public SettingActivity getBinding() {
    return mBinding;
  }

  /**
   * Left to a subclass. getBinding reads mBinding, so an implementation has to write that field
   * for the value to be visible.
   */
  public abstract void setBinding(@Nullable SettingActivity binding);
}
