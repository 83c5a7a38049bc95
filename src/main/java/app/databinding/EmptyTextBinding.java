/*
 * Exposes the single text view of the view_empty layout and offers static ways to inflate the
 * layout or bind to a root that is already inflated. The short overloads add DataBindingUtil's
 * default component and call the deprecated ones. Those hand LayoutIds.view_empty to
 * ViewDataBinding, which builds the concrete subclass and calls the protected constructor with the
 * view it found.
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

/**
 * Binding for view_empty, the text shown when a list is empty. EmptyTextBindingImpl implements it.
 */
public abstract class EmptyTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEmptyText;

  /**
   * tvEmptyText is stored as passed, and the local field count is forwarded to ViewDataBinding
   * unchanged.
   */
  protected EmptyTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmptyText = tvEmptyText;
  }

  @NonNull
  public static EmptyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller adds the returned root to the
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static EmptyTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmptyTextBinding>inflateInternal(inflater, LayoutIds.view_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmptyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<EmptyTextBinding>inflateInternal(inflater, LayoutIds.view_empty, null, false, component);
  }

  @Deprecated
  public static EmptyTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated view_empty layout.
    return (EmptyTextBinding)bind(component, view, LayoutIds.view_empty);
  }
}
