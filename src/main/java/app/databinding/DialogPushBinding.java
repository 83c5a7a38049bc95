/*
 * Exposes the four named views of the dialog_push layout, a cancel image and three text views, as
 * final fields, and provides static ways to inflate that layout or bind to a root that is already
 * inflated. The short inflate and bind overloads fill in DataBindingUtil's default component and
 * forward to the deprecated overloads. Those pass LayoutIds.dialog_push to ViewDataBinding, which
 * creates the concrete subclass; the subclass finds the views and calls the protected constructor
 * with them.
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
 * Views of dialog_push that PushConsentDialog uses. The layout declares no variables.
 */
public abstract class DialogPushBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final TextView tvDialogOk;

  @NonNull
  public final TextView tvDialogPushContent;

  @NonNull
  public final TextView tvDialogPushExplan;

  /**
   * Each view argument is stored as given. The local field count goes to ViewDataBinding unchanged
   * and tells it how many observable fields the subclass tracks.
   */
  protected DialogPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDialogCancel,
      TextView tvDialogOk,
      TextView tvDialogPushContent,
      TextView tvDialogPushExplan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDialogCancel = ivDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvDialogPushContent = tvDialogPushContent;
    this.tvDialogPushExplan = tvDialogPushExplan;
  }

  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to the hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding is created, so it must match the layout whose
    // views these fields describe.
    return ViewDataBinding.<DialogPushBinding>inflateInternal(inflater, LayoutIds.dialog_push, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPushBinding>inflateInternal(inflater, LayoutIds.dialog_push, null, false, component);
  }

  @Deprecated
  public static DialogPushBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_push layout.
    return (DialogPushBinding)bind(component, view, LayoutIds.dialog_push);
  }
}
