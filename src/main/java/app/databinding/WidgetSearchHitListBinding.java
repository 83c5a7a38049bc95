/*
 * Holds typed references to the two views of the layout LayoutIds.widget_search_hit_list: a
 * RecyclerView and a title TextView. No variable is declared, so a subclass only fills the two
 * final fields through the protected constructor. The static inflate overloads build the layout,
 * and bind wraps an existing view from it. The short forms pass DataBindingUtil's default
 * component on to the deprecated forms, which call into ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

public abstract class WidgetSearchHitListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHitList;

  @NonNull
  public final TextView tvHitListTitle;

  protected WidgetSearchHitListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvHitList, TextView tvHitListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHitList = rvHitList;
    this.tvHitListTitle = tvHitListTitle;
  }

  @NonNull
  public static WidgetSearchHitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetSearchHitListBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload with a null parent and attachToRoot false, so the returned root is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetSearchHitListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from widget_search_hit_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetSearchHitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates widget_search_hit_list and returns the binding the data binding
    // library makes for it.
    return ViewDataBinding.<WidgetSearchHitListBinding>inflateInternal(inflater, LayoutIds.widget_search_hit_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WidgetSearchHitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetSearchHitListBinding>inflateInternal(inflater, LayoutIds.widget_search_hit_list, null, false, component);
  }

  @Deprecated
  public static WidgetSearchHitListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding for widget_search_hit_list to this class.
    return (WidgetSearchHitListBinding)bind(component, view, LayoutIds.widget_search_hit_list);
  }
}
