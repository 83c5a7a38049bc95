/*
 * Exposes the voice widget's button and progress bar as fields and gives static ways to create the
 * binding. The three-argument inflate, the one-argument inflate and bind fill in DataBindingUtil's
 * default component and call the deprecated forms. Those forms inflate or bind with
 * LayoutIds.widget_voice through ViewDataBinding. The subclass constructor supplies the two views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * The voice-search button and the progress shown while speech is recognised.
 */
public abstract class WidgetVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar recogProgress;

  @NonNull
  public final ImageView voiceRecogBtn;

  /**
   * The views arrive already cast; the constructor only stores them, so each final field is set
   * once.
   */
  protected WidgetVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar recogProgress,
      ImageView voiceRecogBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recogProgress = recogProgress;
    this.voiceRecogBtn = voiceRecogBtn;
  }

  @NonNull
  public static WidgetVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works on a view that is already inflated, such as one taken from an enclosing layout.
   */
  public static WidgetVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only takes its layout
    // params from it.
    return ViewDataBinding.<WidgetVoiceBinding>inflateInternal(inflater, LayoutIds.widget_voice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WidgetVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetVoiceBinding>inflateInternal(inflater, LayoutIds.widget_voice, null, false, component);
  }

  @Deprecated
  public static WidgetVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated widget_voice layout.
    return (WidgetVoiceBinding)bind(component, view, LayoutIds.widget_voice);
  }
}
