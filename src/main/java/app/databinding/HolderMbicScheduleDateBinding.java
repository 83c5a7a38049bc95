/*
 * Exposes two views of the holder_mbic_schedule_date layout, its ConstraintLayout container and
 * the contentNumber text view, as final fields. Static overloads inflate the layout or bind a root
 * that is already inflated. The short forms add DataBindingUtil's default component and call the
 * deprecated forms. Those pass LayoutIds.holder_mbic_schedule_date to ViewDataBinding, which
 * creates the concrete subclass and calls the protected constructor with the two views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * One day tab of the MBIC schedule: the root container and its date text.
 */
public abstract class HolderMbicScheduleDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentNumber;

  @NonNull
  public final ConstraintLayout scheduleContainer;

  /**
   * Both views are stored as given; in the concrete subclass scheduleContainer is the layout root
   * itself.
   */
  protected HolderMbicScheduleDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentNumber,
      ConstraintLayout scheduleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentNumber = contentNumber;
    this.scheduleContainer = scheduleContainer;
  }

  /**
   * A non-null root supplies layout params for the inflated root, and attachToRoot decides whether
   * the new view is also added to root.
   */
  @NonNull
  public static HolderMbicScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderMbicScheduleDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static HolderMbicScheduleDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderMbicScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderMbicScheduleDateBinding>inflateInternal(inflater, LayoutIds.holder_mbic_schedule_date, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HolderMbicScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderMbicScheduleDateBinding>inflateInternal(inflater, LayoutIds.holder_mbic_schedule_date, null, false, component);
  }

  @Deprecated
  public static HolderMbicScheduleDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated holder_mbic_schedule_date layout.
    return (HolderMbicScheduleDateBinding)bind(component, view, LayoutIds.holder_mbic_schedule_date);
  }
}
