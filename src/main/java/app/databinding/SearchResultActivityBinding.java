/*
 * Base binding for the activity_search_result layout, holding eight views as public final fields
 * that a subclass constructor fills once. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with LayoutIds.activity_search_result. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.kots.widget.search.SearchByTextEditText;
import com.zalraren.downloadapp.kots.widget.search.SpeechRecogBtnView;

import app.resources.LayoutIds;

public abstract class SearchResultActivityBinding extends ViewDataBinding {
  /**
   * Root of the layout; the subclass passes its slot 0 view here.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final CommonBackBtn commonBackBtn;

  @NonNull
  public final LinearLayout llSearchBox;

  @NonNull
  public final SearchByTextEditText searchByTextEt;

  @NonNull
  public final SpeechRecogBtnView speechRecogBtn;

  @NonNull
  public final TabLayout tlSearchResult;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewSearchResult;

  @NonNull
  public final ViewPager2 vpSearchResult;

  /**
   * Argument order must match the casts in the subclass constructor. Each view is stored exactly
   * as given, with no null check.
   */
  protected SearchResultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, CommonBackBtn commonBackBtn, LinearLayout llSearchBox,
      SearchByTextEditText searchByTextEt, SpeechRecogBtnView speechRecogBtn,
      TabLayout tlSearchResult, View viewSearchResult, ViewPager2 vpSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.commonBackBtn = commonBackBtn;
    this.llSearchBox = llSearchBox;
    this.searchByTextEt = searchByTextEt;
    this.speechRecogBtn = speechRecogBtn;
    this.tlSearchResult = tlSearchResult;
    this.viewSearchResult = viewSearchResult;
    this.vpSearchResult = vpSearchResult;
  }

  @NonNull
  public static SearchResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true the tree is added to root. Otherwise root can
    // still supply layout parameters.
    return ViewDataBinding.<SearchResultActivityBinding>inflateInternal(inflater, LayoutIds.activity_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<SearchResultActivityBinding>inflateInternal(inflater, LayoutIds.activity_search_result, null, false, component);
  }

  public static SearchResultActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_search_result tree; the returned binding is cast
    // to this type.
    return (SearchResultActivityBinding)bind(component, view, LayoutIds.activity_search_result);
  }
}
