/*
 * Binding base for the holder_mbic layout. It exposes no child views, only the root that
 * ViewDataBinding holds. Its static inflate and bind overloads add DataBindingUtil's default
 * component when none is given. They end in ViewDataBinding calls with LayoutIds.holder_mbic, from
 * which the library creates the concrete subclass for that layout.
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
 * Binding for holder_mbic. No code reads its views yet, so it exposes only the root.
 */
public abstract class HolderMbicBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout has no views with ids to expose.
   */
  protected HolderMbicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HolderMbicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderMbicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static HolderMbicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderMbicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated root, and attachToRoot decides
    // whether the new view is also added to root.
    return ViewDataBinding.<HolderMbicBinding>inflateInternal(inflater, LayoutIds.holder_mbic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HolderMbicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderMbicBinding>inflateInternal(inflater, LayoutIds.holder_mbic, null, false, component);
  }

  @Deprecated
  public static HolderMbicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated holder_mbic layout.
    return (HolderMbicBinding)bind(component, view, LayoutIds.holder_mbic);
  }
}
