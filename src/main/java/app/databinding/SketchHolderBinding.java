/*
 * Base binding for the holder_sketch layout. Two TextViews and two ImageViews are public final
 * fields, and one SketchViewHolder variable sits in the protected field binding. The static
 * factories inflate or bind LayoutIds.holder_sketch, defaulting the component through
 * DataBindingUtil.getDefaultComponent(). getBinding returns the stored holder, and setBinding is
 * abstract.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import com.zalraren.downloadapp.kots.widget.clipListView.SketchViewHolder;

public abstract class SketchHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView sketchDateTextview;

  @NonNull
  public final ImageView sketchThumbnailImageview;

  @NonNull
  public final TextView sketchTitleTextview;

  @NonNull
  public final ImageView specialAdultImage;

  /**
   * Named binding rather than mBinding; it is null until a subclass's setBinding writes it.
   */
  protected SketchViewHolder binding;

  /**
   * The parameter order here is date, thumbnail, title, adult image. It differs from the id slot
   * order, so a subclass must cast by slot, not by position.
   */
  protected SketchHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sketchDateTextview, ImageView sketchThumbnailImageview, TextView sketchTitleTextview,
      ImageView specialAdultImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sketchDateTextview = sketchDateTextview;
    this.sketchThumbnailImageview = sketchThumbnailImageview;
    this.sketchTitleTextview = sketchTitleTextview;
    this.specialAdultImage = specialAdultImage;
  }

  @NonNull
  public static SketchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SketchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Defers to inflateInternal, which attaches the tree to root only when root is non-null and
    // attachToRoot is true.
    return ViewDataBinding.<SketchHolderBinding>inflateInternal(inflater, LayoutIds.holder_sketch, root, attachToRoot, component);
  }

  @NonNull
  public static SketchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SketchHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SketchHolderBinding>inflateInternal(inflater, LayoutIds.holder_sketch, null, false, component);
  }

  public static SketchHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SketchHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view belongs to a holder_sketch tree.
    return (SketchHolderBinding)bind(component, view, LayoutIds.holder_sketch);
  }

  @Nullable
  public SketchViewHolder getBinding() {
    return binding;
  }

  /**
   * Only the declaration lives here; the subclass decides whether storing the holder also triggers
   * a rebind.
   */
  public abstract void setBinding(@Nullable SketchViewHolder binding);
}
