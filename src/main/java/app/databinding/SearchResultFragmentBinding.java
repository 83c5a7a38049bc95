/*
 * Holds the three view handles of the search result layout and the static ways to get them.
 * Callers either inflate fragment_search_result or bind a root that is already inflated. Each
 * short overload supplies DataBindingUtil.getDefaultComponent() and forwards to the deprecated
 * variant that takes a component. That variant calls into ViewDataBinding with the layout id,
 * which yields the concrete subclass that fills the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

public abstract class SearchResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTextView;

  /**
   * Typed as RecyclerView, so callers can set an adapter and a layout manager without casting.
   */
  @NonNull
  public final RecyclerView fragmentRecycler;

  @NonNull
  public final LinearLayout loadingLinear;

  protected SearchResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyTextView, RecyclerView fragmentRecycler, LinearLayout loadingLinear) {
    // The superclass stores the root first; the view fields are then set once and never
    // reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTextView = emptyTextView;
    this.fragmentRecycler = fragmentRecycler;
    this.loadingLinear = loadingLinear;
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SearchResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_search_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<SearchResultFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_search_result, null, false, component);
  }

  @Deprecated
  public static SearchResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class that the runtime creates, and the cast assumes that
    // class extends this one.
    return (SearchResultFragmentBinding)bind(component, view, LayoutIds.fragment_search_result);
  }
}
