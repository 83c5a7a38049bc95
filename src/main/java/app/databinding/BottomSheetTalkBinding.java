/*
 * Abstract holder for the six views of the bottom_sheet_talk layout. Each view is a final,
 * non-null field. The static factories either inflate that layout or wrap a view that already
 * holds it. Every factory ends in a ViewDataBinding library call keyed by
 * LayoutIds.bottom_sheet_talk, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

public abstract class BottomSheetTalkBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView emptyTalk;

  @NonNull
  public final RecyclerView talkListRecyclerview;

  @NonNull
  public final TextView talkSheetTitleText;

  @NonNull
  public final ImageButton talkWriteButton;

  @NonNull
  public final View view;

  /**
   * Takes views that were already located, in a fixed argument order. Two pairs share a type
   * (ImageButton and TextView), so a swapped argument would still compile but would fill the wrong
   * field.
   */
  protected BottomSheetTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeBtn, TextView emptyTalk, RecyclerView talkListRecyclerview,
      TextView talkSheetTitleText, ImageButton talkWriteButton, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.emptyTalk = emptyTalk;
    this.talkListRecyclerview = talkListRecyclerview;
    this.talkSheetTitleText = talkSheetTitleText;
    this.talkWriteButton = talkWriteButton;
    this.view = view;
  }

  @NonNull
  public static BottomSheetTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes root to the inflater for layout parameters, and adds the new view to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is not added to any
    // view group and the caller must place it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetTalkBinding>inflateInternal(inflater, LayoutIds.bottom_sheet_talk, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomSheetTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetTalkBinding>inflateInternal(inflater, LayoutIds.bottom_sheet_talk, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one, using the default
   * binding component.
   */
  public static BottomSheetTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetTalkBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetTalkBinding)bind(component, view, LayoutIds.bottom_sheet_talk);
  }
}
