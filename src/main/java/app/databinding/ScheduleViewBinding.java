/*
 * Exposes the four views of the view_schedule_view layout as typed fields and holds one
 * ScheduleView variable. Instances come either from inflating that layout or from attaching to a
 * view that is already inflated. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the overload that takes one, which passes
 * the layout id to ViewDataBinding. The variable is written only through the abstract setBinding,
 * which the subclass implements.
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

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleView;
import com.zalraren.downloadapp.kots.widget.scheduleDaySelectView.ScheduleDaySelectView;

public abstract class ScheduleViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerViewSchedule;

  @NonNull
  public final ScheduleDaySelectView scheduleDaySelectView;

  /**
   * Holds the ScheduleView last stored by the subclass's setBinding; it stays null until then, and
   * getBinding returns it unchanged.
   */
  protected ScheduleView binding;

  /**
   * Only stores the view references after the parent constructor; the subclass must supply
   * closeBtn, container, the RecyclerView and the day selector in this order.
   */
  protected ScheduleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeBtn, LinearLayout container, RecyclerView recyclerViewSchedule,
      ScheduleDaySelectView scheduleDaySelectView) {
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
  public static ScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged; only the component is filled in here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, so the view is inflated with no parent and returned
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduleViewBinding>inflateInternal(inflater, LayoutIds.view_schedule_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean no parent layout parameters are applied and the
    // caller adds the root itself.
    return ViewDataBinding.<ScheduleViewBinding>inflateInternal(inflater, LayoutIds.view_schedule_view, null, false, component);
  }

  public static ScheduleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of view_schedule_view, the layout whose id is passed to
    // the lookup.
    return (ScheduleViewBinding)bind(component, view, LayoutIds.view_schedule_view);
  }
}
