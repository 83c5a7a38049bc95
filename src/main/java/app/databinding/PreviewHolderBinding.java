/*
 * Exposes the views of holder_preview: the previewAdultImage and thumbnail images, four TextViews
 * for number, title, content and broadcast data, and a separator. It also holds one layout
 * variable, named binding, that carries a PreviewViewHolder. The variable is read with getBinding
 * and written with setBinding, which the concrete subclass implements on the shared binding field.
 * Every static inflate and bind overload ends in ViewDataBinding with LayoutIds.holder_preview,
 * supplying DataBindingUtil.getDefaultComponent() when no component is passed.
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

import com.zalraren.downloadapp.kots.widget.clipListView.PreviewViewHolder;

public abstract class PreviewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView previewAdultImage;

  @NonNull
  public final TextView previewBroadDataTextview;

  @NonNull
  public final TextView previewContentTextview;

  @NonNull
  public final TextView previewNumberTextview;

  /**
   * This is a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View previewSeparator;

  @NonNull
  public final ImageView previewThumbnailImageview;

  @NonNull
  public final TextView previewTitleTextview;

  /**
   * Backing store for the variable; it stays null until setBinding runs, and the subclass never
   * reads it while binding.
   */
  protected PreviewViewHolder binding;

  protected PreviewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previewAdultImage, TextView previewBroadDataTextview,
      TextView previewContentTextview, TextView previewNumberTextview, View previewSeparator,
      ImageView previewThumbnailImageview, TextView previewTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewAdultImage = previewAdultImage;
    this.previewBroadDataTextview = previewBroadDataTextview;
    this.previewContentTextview = previewContentTextview;
    this.previewNumberTextview = previewNumberTextview;
    this.previewSeparator = previewSeparator;
    this.previewThumbnailImageview = previewThumbnailImageview;
    this.previewTitleTextview = previewTitleTextview;
  }

  /**
   * The subclass only stores the holder into binding, so setting it leaves the views unchanged.
   */
  public abstract void setBinding(@Nullable PreviewViewHolder binding);

  @Nullable
  public PreviewViewHolder getBinding() {
    return binding;
  }

  @NonNull
  public static PreviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters for the inflated root.
    return ViewDataBinding.<PreviewHolderBinding>inflateInternal(inflater, LayoutIds.holder_preview, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to anything; the caller decides where getRoot() goes.
    return ViewDataBinding.<PreviewHolderBinding>inflateInternal(inflater, LayoutIds.holder_preview, null, false, component);
  }

  public static PreviewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of holder_preview.
    return (PreviewHolderBinding)bind(component, view, LayoutIds.holder_preview);
  }
}
