/*
 * Holds typed references to the four views of the layout LayoutIds.holder_hotclip and to the
 * HotClipViewHolder bound to it. A concrete subclass passes the views into the protected
 * constructor and implements setBinding, and getBinding returns the stored holder. The static
 * inflate overloads build the layout, and bind attaches to a view already inflated from it. The
 * short forms forward DataBindingUtil's default component to the deprecated forms.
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

import com.zalraren.downloadapp.kots.widget.clipListView.HotClipViewHolder;

import app.resources.LayoutIds;

public abstract class HotClipHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hotClipAdultImage;

  @NonNull
  public final TextView hotClipNumberTextview;

  @NonNull
  public final ImageView hotClipThumbNailImageview;

  @NonNull
  public final TextView hotClipTitleTextview;

  /**
   * Holds the HotClipViewHolder variable; it is null until a subclass's setBinding stores one.
   */
  protected HotClipViewHolder binding;

  protected HotClipHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView hotClipAdultImage, TextView hotClipNumberTextview,
      ImageView hotClipThumbNailImageview, TextView hotClipTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotClipAdultImage = hotClipAdultImage;
    this.hotClipNumberTextview = hotClipNumberTextview;
    this.hotClipThumbNailImageview = hotClipThumbNailImageview;
    this.hotClipTitleTextview = hotClipTitleTextview;
  }

  /**
   * The concrete subclass implements storing the holder; getBinding reads only the binding field.
   */
  public abstract void setBinding(@Nullable HotClipViewHolder binding);

  @Nullable
  public HotClipViewHolder getBinding() {
    return binding;
  }

  @NonNull
  public static HotClipHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument overload, which respects the given
    // parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HotClipHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload with no parent and attachToRoot false, so the returned root view is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated holder_hotclip view instead of inflating a new one.
   */
  public static HotClipHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HotClipHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates holder_hotclip and returns the binding instance the data binding
    // library creates for it.
    return ViewDataBinding.<HotClipHolderBinding>inflateInternal(inflater, LayoutIds.holder_hotclip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HotClipHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotClipHolderBinding>inflateInternal(inflater, LayoutIds.holder_hotclip, null, false, component);
  }

  @Deprecated
  public static HotClipHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding returned for holder_hotclip to this class.
    return (HotClipHolderBinding)bind(component, view, LayoutIds.holder_hotclip);
  }
}
