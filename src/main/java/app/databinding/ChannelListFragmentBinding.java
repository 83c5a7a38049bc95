/*
 * Typed handle on one inflated fragment_channel_list layout: its RecyclerView as a final field,
 * plus the view model variable. Every static inflate and bind form ends in
 * ViewDataBinding.inflateInternal or bind with LayoutIds.fragment_channel_list. DataBindingUtil's
 * default component is used unless a deprecated form passes one. setViewmodel is left to a
 * subclass, and getViewmodel reads the protected viewmodel field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel;

/**
 * Binding for fragment_channel_list: the channel RecyclerView and an OnAirViewModel variable.
 * OnAirChannelListBindingImpl implements it.
 */
public abstract class ChannelListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewChannelList;

  /**
   * Null until a subclass assigns it; getViewmodel returns it as is.
   */
  protected OnAirViewModel viewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ChannelListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewChannelList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewChannelList = recyclerViewChannelList;
  }

  public abstract void setViewmodel(@Nullable OnAirViewModel viewmodel);

  @Nullable
  public OnAirViewModel getViewmodel() {
    return viewmodel;
  }

  /**
   * The root view is attached to root only when attachToRoot is true; a null root attaches
   * nothing.
   */
  @NonNull
  public static ChannelListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and not attached, so the caller adds the root view.
   */
  @NonNull
  public static ChannelListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ChannelListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation of this layout ends here, in inflateInternal with
    // LayoutIds.fragment_channel_list.
    return ViewDataBinding.<ChannelListFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_channel_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChannelListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChannelListFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_channel_list, null, false, component);
  }

  @Deprecated
  public static ChannelListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_channel_list layout.
    return (ChannelListFragmentBinding)bind(component, view, LayoutIds.fragment_channel_list);
  }
}
