/*
 * Typed handle for the holder_search_result layout. It exposes a root container, an image, a
 * CommonHtmlTextView title and three text views as non-null final fields. No variables are
 * declared, so callers set the view contents directly. Instances come from the inflate overloads,
 * which create the views, or from bind, which maps a view already inflated from the same layout.
 * The forms without a component argument use DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.widget.common.CommonHtmlTextView;

public abstract class HolderSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivSearchResultImg;

  @NonNull
  public final CommonHtmlTextView tvHtmlTitle;

  @NonNull
  public final TextView tvSearchResultChannel;

  @NonNull
  public final TextView tvSearchResultCnt;

  @NonNull
  public final TextView tvSearchResultDate;

  /**
   * The subclass passes views it has already found and cast. _localFieldCount is 0 in
   * HolderSearchResultBindingImpl, which observes nothing.
   */
  protected HolderSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ImageView ivSearchResultImg, CommonHtmlTextView tvHtmlTitle,
      TextView tvSearchResultChannel, TextView tvSearchResultCnt, TextView tvSearchResultDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivSearchResultImg = ivSearchResultImg;
    this.tvHtmlTitle = tvHtmlTitle;
    this.tvSearchResultChannel = tvSearchResultChannel;
    this.tvSearchResultCnt = tvSearchResultCnt;
    this.tvSearchResultDate = tvSearchResultDate;
  }

  @NonNull
  public static HolderSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal selects the binding type by the holder_search_result layout id, and the
    // result is typed as this class.
    return ViewDataBinding.<HolderSearchResultBinding>inflateInternal(inflater, LayoutIds.holder_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderSearchResultBinding>inflateInternal(inflater, LayoutIds.holder_search_result, null, false, component);
  }

  public static HolderSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the children of the existing view instead of inflating a new one.
    return (HolderSearchResultBinding)bind(component, view, LayoutIds.holder_search_result);
  }
}
