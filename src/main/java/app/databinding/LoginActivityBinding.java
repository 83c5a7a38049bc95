/*
 * Binding base for the activity_login layout. It exposes no child views, only the root that
 * ViewDataBinding holds. The static inflate and bind overloads supply DataBindingUtil's default
 * component when none is given. They finish in ViewDataBinding calls with
 * LayoutIds.activity_login, from which the library creates the concrete subclass.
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
 * Binding for activity_login. No code reads its views yet, so it exposes only the root.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  /**
   * No view parameters, because the layout has no views with ids to expose.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated root, and attachToRoot decides
    // whether it is also added to root.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, LayoutIds.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, LayoutIds.activity_login, null, false, component);
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_login layout.
    return (LoginActivityBinding)bind(component, view, LayoutIds.activity_login);
  }
}
