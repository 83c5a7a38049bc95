/*
 * Exposes the four views of the fragment_clip_list layout as typed fields and holds one
 * ClipListFragment variable. Instances come either from inflating that layout or from attaching to
 * a view that is already inflated. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one, which passes
 * the layout id to ViewDataBinding. The variable is written only through the abstract setBinding,
 * so the concrete subclass decides whether storing it refreshes any views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.view.clip.ClipListFragment;

public abstract class ClipListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView clipEmptyTextview;

  @NonNull
  public final FrameLayout clipFragmentParent;

  @NonNull
  public final RecyclerView clipRecyclerView;

  @NonNull
  public final ImageButton vodGoToTopButton;

  /**
   * Holds the value last stored by the subclass's setBinding; it stays null until then, and
   * getBinding returns it as is.
   */
  protected ClipListFragment binding;

  /**
   * Only stores the view references after the parent constructor; the subclass must pass the views
   * in this parameter order, and since several share a supertype a swap would show up only as a
   * failed cast there.
   */
  protected ClipListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clipEmptyTextview, FrameLayout clipFragmentParent, RecyclerView clipRecyclerView,
      ImageButton vodGoToTopButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipEmptyTextview = clipEmptyTextview;
    this.clipFragmentParent = clipFragmentParent;
    this.clipRecyclerView = clipRecyclerView;
    this.vodGoToTopButton = vodGoToTopButton;
  }

  public abstract void setBinding(@Nullable ClipListFragment binding);

  @Nullable
  public ClipListFragment getBinding() {
    return binding;
  }

  /**
   * root and attachToRoot are passed through unchanged, so a null root with attachToRoot true has
   * the same outcome as in the four-argument overload.
   */
  @NonNull
  public static ClipListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClipListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClipListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClipListFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_clip_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ClipListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<ClipListFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_clip_list, null, false, component);
  }

  public static ClipListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClipListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_clip_list; the layout id is passed so that the
    // lookup is made for that layout.
    return (ClipListFragmentBinding)bind(component, view, LayoutIds.fragment_clip_list);
  }
}
