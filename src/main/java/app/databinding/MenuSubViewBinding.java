/*
 * Abstract binding for the view_menu_sub layout. It exposes two ImageViews and four TextViews as
 * final, non-null fields, plus one MenuSubView variable called binding. The static inflate and
 * bind factories all resolve to ViewDataBinding calls keyed by LayoutIds.view_menu_sub. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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

import com.zalraren.downloadapp.kots.widget.menu.MenuSubView;

import app.resources.LayoutIds;

public abstract class MenuSubViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenuSub;

  @NonNull
  public final ImageView ivMenuUser;

  @NonNull
  public final TextView tvMenuLoginBtn;

  @NonNull
  public final TextView tvMenuSub;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvMenuUpdate;

  /**
   * Last value given to setBinding, null until then. Subclasses write it and getBinding returns it
   * unchanged.
   */
  protected MenuSubView binding;

  /**
   * The six views must arrive in this order. Because four share the TextView type, a swapped
   * argument would compile but fill the wrong field.
   */
  protected MenuSubViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenuSub, ImageView ivMenuUser, TextView tvMenuLoginBtn, TextView tvMenuSub,
      TextView tvMenuTitle, TextView tvMenuUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenuSub = ivMenuSub;
    this.ivMenuUser = ivMenuUser;
    this.tvMenuLoginBtn = tvMenuLoginBtn;
    this.tvMenuSub = tvMenuSub;
    this.tvMenuTitle = tvMenuTitle;
    this.tvMenuUpdate = tvMenuUpdate;
  }

  public abstract void setBinding(@Nullable MenuSubView binding);

  @Nullable
  public MenuSubView getBinding() {
    return binding;
  }

  @NonNull
  public static MenuSubViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // view group itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuSubViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuSubViewBinding>inflateInternal(inflater, LayoutIds.view_menu_sub, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MenuSubViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MenuSubViewBinding>inflateInternal(inflater, LayoutIds.view_menu_sub, null, false, component);
  }

  /**
   * Reuses a view that already holds this layout rather than inflating one, with the default
   * component.
   */
  public static MenuSubViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuSubViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuSubViewBinding)bind(component, view, LayoutIds.view_menu_sub);
  }
}
