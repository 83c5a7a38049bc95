/*
 * Abstract binding for the view_mbic_schedule_view layout. It exposes a close button, its root
 * LinearLayout container, a schedule RecyclerView and a MbicScheduleDaySelectView, plus one
 * ScheduleView variable named binding. The static factories inflate or wrap that layout through
 * ViewDataBinding keyed by LayoutIds.view_mbic_schedule_view. setBinding is left abstract, while
 * getBinding reads the protected field declared here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleDaySelectView;
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleView;

import app.resources.LayoutIds;

public abstract class MbicScheduleViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerViewSchedule;

  @NonNull
  public final MbicScheduleDaySelectView scheduleDaySelectView;

  /**
   * Holds the last value passed to setBinding; it stays null until set, and getBinding returns it
   * as is.
   */
  protected ScheduleView binding;

  /**
   * Arguments follow a fixed order, and the container argument is the layout's root view rather
   * than a child.
   */
  protected MbicScheduleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeBtn, LinearLayout container, RecyclerView recyclerViewSchedule,
      MbicScheduleDaySelectView scheduleDaySelectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.container = container;
    this.recyclerViewSchedule = recyclerViewSchedule;
    this.scheduleDaySelectView = scheduleDaySelectView;
  }

  public abstract void setBinding(@Nullable ScheduleView binding);

  @Nullable
  public ScheduleView getBinding() {
    return binding;
  }

  @NonNull
  public static MbicScheduleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() as the binding component, and attaches to
    // root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MbicScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MbicScheduleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MbicScheduleViewBinding>inflateInternal(inflater, LayoutIds.view_mbic_schedule_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MbicScheduleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MbicScheduleViewBinding>inflateInternal(inflater, LayoutIds.view_mbic_schedule_view, null, false, component);
  }

  /**
   * Binds to an existing view of this layout instead of inflating, using the default component.
   */
  public static MbicScheduleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MbicScheduleViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MbicScheduleViewBinding)bind(component, view, LayoutIds.view_mbic_schedule_view);
  }
}
