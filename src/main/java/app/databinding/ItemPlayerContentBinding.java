/*
 * Exposes two image views and two text views of the item_player_content layout as final fields,
 * and gives static overloads to inflate the layout or bind an existing root. The short overloads
 * add DataBindingUtil's default component and forward to the deprecated ones, which hand
 * LayoutIds.item_player_content to ViewDataBinding. The library creates the concrete subclass,
 * which finds the views and passes them to the protected constructor in declaration order.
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

/**
 * One row of the list next to the player: thumbnail, adult badge and two text lines.
 */
public abstract class ItemPlayerContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final ImageView vodAdultImageview;

  /**
   * Argument order is image, mainText, subText, vodAdultImageview. A subclass must keep that
   * order, because the four views share two types and a swapped pair would still compile.
   */
  protected ItemPlayerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      TextView mainText,
      TextView subText,
      ImageView vodAdultImageview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mainText = mainText;
    this.subText = subText;
    this.vodAdultImageview = vodAdultImageview;
  }

  @NonNull
  public static ItemPlayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the inflated row, and attachToRoot decides
    // whether the row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlayerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPlayerContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlayerContentBinding>inflateInternal(inflater, LayoutIds.item_player_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPlayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<ItemPlayerContentBinding>inflateInternal(inflater, LayoutIds.item_player_content, null, false, component);
  }

  @Deprecated
  public static ItemPlayerContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_player_content layout.
    return (ItemPlayerContentBinding)bind(component, view, LayoutIds.item_player_content);
  }
}
