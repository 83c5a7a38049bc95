/*
 * Gives typed access to the fragment_menu layout through eighteen public fields and holds one
 * MenuFragment variable in mBinding. One of the fields, viewContains, is itself a binding rather
 * than a view. Instances come either from inflating fragment_menu or from binding an existing
 * view. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * forward to the overload that takes one, which passes the layout id to ViewDataBinding. Apart
 * from the parent constructor call, the constructor only stores references, so listeners and data
 * are set up by whoever holds the binding.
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

import com.zalraren.downloadapp.kots.view.menu.MenuFragment;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.kots.widget.menu.MenuSubView;
import com.zalraren.downloadapp.kots.widget.menu.VoucherView;
import com.zalraren.downloadapp.widget.banner.BannerADView;

public abstract class MenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final VoucherView availProductView;

  @NonNull
  public final BannerADView bannerAd;

  @NonNull
  public final CommonBackBtn commonBackBtn;

  @NonNull
  public final ConstraintLayout containerBanner;

  @NonNull
  public final TextView familyTitle;

  @NonNull
  public final MenuSubView menuSubViewEvent;

  @NonNull
  public final MenuSubView menuSubViewHistory;

  @NonNull
  public final MenuSubView menuSubViewLogin;

  @NonNull
  public final MenuSubView menuSubViewNotice;

  @NonNull
  public final MenuSubView menuSubViewPolicy;

  @NonNull
  public final MenuSubView menuSubViewUseinfo;

  @NonNull
  public final MenuSubView menuSubViewVersion;

  @NonNull
  public final ImageView miniBtn;

  @NonNull
  public final TextView miniBtnText;

  @NonNull
  public final ImageView newsBtn;

  @NonNull
  public final TextView newsBtnText;

  /**
   * Holds another binding rather than a view, so the views it covers are reached through that
   * object's own fields.
   */
  @NonNull
  public final ContentsMenuBinding viewContains;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewMenuEvent;

  /**
   * Written only by the subclass's setBinding and read back by getBinding; it stays null until a
   * MenuFragment is stored. In this class the field is named mBinding, while
   * ClipListFragmentBinding and ScheduleViewBinding use binding, so subclass code must use the
   * name that matches its parent.
   */
  protected MenuFragment mBinding;

  /**
   * The parameters follow the field order. The subclass must pass arguments in exactly this order:
   * seven MenuSubView parameters sit side by side, and swapping two of them still compiles but
   * binds the wrong view.
   */
  protected MenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VoucherView availProductView, BannerADView bannerAd, CommonBackBtn commonBackBtn,
      ConstraintLayout containerBanner, TextView familyTitle, MenuSubView menuSubViewEvent,
      MenuSubView menuSubViewHistory, MenuSubView menuSubViewLogin, MenuSubView menuSubViewNotice,
      MenuSubView menuSubViewPolicy, MenuSubView menuSubViewUseinfo, MenuSubView menuSubViewVersion,
      ImageView miniBtn, TextView miniBtnText, ImageView newsBtn, TextView newsBtnText,
      ContentsMenuBinding viewContains, View viewMenuEvent) {
    // The parent constructor runs first, so the final fields are assigned only after
    // ViewDataBinding has recorded the root and the component.
    super(_bindingComponent, _root, _localFieldCount);
    this.availProductView = availProductView;
    this.bannerAd = bannerAd;
    this.commonBackBtn = commonBackBtn;
    this.containerBanner = containerBanner;
    this.familyTitle = familyTitle;
    this.menuSubViewEvent = menuSubViewEvent;
    this.menuSubViewHistory = menuSubViewHistory;
    this.menuSubViewLogin = menuSubViewLogin;
    this.menuSubViewNotice = menuSubViewNotice;
    this.menuSubViewPolicy = menuSubViewPolicy;
    this.menuSubViewUseinfo = menuSubViewUseinfo;
    this.menuSubViewVersion = menuSubViewVersion;
    this.miniBtn = miniBtn;
    this.miniBtnText = miniBtnText;
    this.newsBtn = newsBtn;
    this.newsBtnText = newsBtnText;
    this.viewContains = viewContains;
    this.viewMenuEvent = viewMenuEvent;
  }

  public abstract void setBinding(@Nullable MenuFragment binding);

  @Nullable
  public MenuFragment getBinding() {
    return mBinding;
  }

  /**
   * Passes root and attachToRoot through unchanged and adds the default component; the result is
   * whatever the four-argument overload returns.
   */
  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument form, so the view is inflated without a parent and comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by both inflate paths and by bind, so each of them produces a
    // binding for fragment_menu.
    return ViewDataBinding.<MenuFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so no layout parameters come from a
    // parent and the caller must add the root itself.
    return ViewDataBinding.<MenuFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_menu, null, false, component);
  }

  public static MenuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_menu, the layout whose id is passed to the
    // lookup.
    return (MenuFragmentBinding)bind(component, view, LayoutIds.fragment_menu);
  }
}
