/*
 * Static entry points that inflate or bind the view_recycler layout and return its binding. The
 * short forms fill in DataBindingUtil's default component and call the deprecated forms. Those
 * forms do the work through ViewDataBinding.inflateInternal or bind, with the layout id
 * LayoutIds.view_recycler, and cast the result to RecyclerLayoutBinding.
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

/**
 * Binding for view_recycler. No code reads its views yet, so it exposes only the root.
 */
public abstract class RecyclerLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the binding watches; RecyclerLayoutBindingImpl
   * passes 0 here.
   */
  protected RecyclerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static RecyclerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerLayoutBinding>inflateInternal(inflater, LayoutIds.view_recycler, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view unattached, so the caller must add
    // it to a parent.
    return ViewDataBinding.<RecyclerLayoutBinding>inflateInternal(inflater, LayoutIds.view_recycler, null, false, component);
  }

  @Deprecated
  public static RecyclerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated view_recycler layout.
    return (RecyclerLayoutBinding)bind(component, view, LayoutIds.view_recycler);
  }
}
