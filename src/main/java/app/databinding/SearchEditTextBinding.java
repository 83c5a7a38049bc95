/*
 * Exposes the search box layout's button, close icon and text field as final fields. It also
 * offers static entry points that either inflate widget_search_edittext or bind a root that is
 * already inflated. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms that take a component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class SearchEditTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final ImageView searchClose;

  /**
   * Typed as EditText, so callers can read or change the query text directly.
   */
  @NonNull
  public final EditText searchEt;

  protected SearchEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchBtn, ImageView searchClose, EditText searchEt) {
    // The superclass keeps the root and component; the three view fields are assigned once, after
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBtn = searchBtn;
    this.searchClose = searchClose;
    this.searchEt = searchEt;
  }

  @NonNull
  public static SearchEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, attachToRoot decides whether the inflated view is added to it or only
    // takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SearchEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchEditTextBinding>inflateInternal(inflater, LayoutIds.widget_search_edittext, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<SearchEditTextBinding>inflateInternal(inflater, LayoutIds.widget_search_edittext, null, false, component);
  }

  @Deprecated
  public static SearchEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the binding class from the layout id, and the cast assumes that class
    // extends this one.
    return (SearchEditTextBinding)bind(component, view, LayoutIds.widget_search_edittext);
  }
}
