/*
 * Typed handle for the activity_permission layout, built on the Android data binding library. Its
 * single confirmView text view is exposed as a non-null field. The inflate overloads create the
 * layout and return the binding, and the non-deprecated forms pass DataBindingUtil's default
 * component. bind wraps a view already inflated from the same layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class ActivityPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmView;

  protected ActivityPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmView = confirmView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters; with true, the inflated view
    // is also added to it.
    return ViewDataBinding.<ActivityPermissionBinding>inflateInternal(inflater, LayoutIds.activity_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is returned detached.
    return ViewDataBinding.<ActivityPermissionBinding>inflateInternal(inflater, LayoutIds.activity_permission, null, false, component);
  }

  public static ActivityPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the children of the existing view instead of inflating a new one.
    return (ActivityPermissionBinding)bind(component, view, LayoutIds.activity_permission);
  }
}
