/*
 * Abstract binding for the view_onair_bottom layout, giving access to its TabLayout and ViewPager2
 * and to an OnAirViewModel variable named viewmodel. Its inflate and bind factories go through
 * ViewDataBinding with LayoutIds.view_onair_bottom. The factories without a component argument
 * supply DataBindingUtil.getDefaultComponent(). setViewmodel is left abstract for a subclass to
 * implement.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel;

import app.resources.LayoutIds;

public abstract class OnAirBottomBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout onAirBottomTab;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Holds the view model last passed to setViewmodel; it is null until then and getViewmodel
   * returns it as is.
   */
  protected OnAirViewModel viewmodel;

  /**
   * Stores the tab layout and pager it is given, after handing the root and local field count to
   * the ViewDataBinding constructor.
   */
  protected OnAirBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout onAirBottomTab, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onAirBottomTab = onAirBottomTab;
    this.viewpager = viewpager;
  }

  public abstract void setViewmodel(@Nullable OnAirViewModel viewmodel);

  @Nullable
  public OnAirViewModel getViewmodel() {
    return viewmodel;
  }

  @NonNull
  public static OnAirBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the parent for inflation, and the new view is attached to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnAirBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the returned root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnAirBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnAirBottomBinding>inflateInternal(inflater, LayoutIds.view_onair_bottom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OnAirBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OnAirBottomBinding>inflateInternal(inflater, LayoutIds.view_onair_bottom, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static OnAirBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnAirBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (OnAirBottomBinding)bind(component, view, LayoutIds.view_onair_bottom);
  }
}
