/*
 * The views arrive through the protected constructor from a concrete subclass. The ScheduleVo is
 * written by that subclass's setBinding and read back with getBinding. Every static inflate and
 * bind overload resolves to ViewDataBinding with LayoutIds.holder_schedule, passing
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleVo;

/**
 * Abstract binding for holder_schedule. It exposes the number text and the container, and keeps a
 * ScheduleVo variable (the day entry).
 */
public abstract class ScheduleHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentNumber;

  @NonNull
  public final ConstraintLayout scheduleContainer;

  /**
   * Last ScheduleVo passed to setBinding. It is null until one is set.
   */
  protected ScheduleVo mBinding;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which uses it to size its table of
   * observed fields.
   */
  protected ScheduleHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentNumber, ConstraintLayout scheduleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentNumber = contentNumber;
    this.scheduleContainer = scheduleContainer;
  }

  public abstract void setBinding(@Nullable ScheduleVo binding);

  /**
   * This returns mBinding directly, so it reflects only what an implementation of setBinding
   * stored there.
   */
  @Nullable
  public ScheduleVo getBinding() {
    return mBinding;
  }

  @NonNull
  public static ScheduleHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters for the inflated root.
    return ViewDataBinding.<ScheduleHolderBinding>inflateInternal(inflater, LayoutIds.holder_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static ScheduleHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to anything; the caller must place getRoot() itself.
    return ViewDataBinding.<ScheduleHolderBinding>inflateInternal(inflater, LayoutIds.holder_schedule, null, false, component);
  }

  public static ScheduleHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of holder_schedule.
    return (ScheduleHolderBinding)bind(component, view, LayoutIds.holder_schedule);
  }
}
