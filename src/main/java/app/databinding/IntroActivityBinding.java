/*
 * Holds typed references to the four views of the layout LayoutIds.activity_intro. No variable is
 * declared, so there are no setter or getter methods, only the final view fields set once by a
 * subclass through the protected constructor. The static inflate overloads build the layout, and
 * bind wraps a view already inflated from it. The short forms add DataBindingUtil's default
 * component and defer to the deprecated forms, which do the inflating and binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class IntroActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View placeholder;

  @NonNull
  public final VideoView video;

  @NonNull
  public final View videoPlaceholder;

  protected IntroActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, View placeholder, VideoView video, View videoPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.placeholder = placeholder;
    this.video = video;
    this.videoPlaceholder = videoPlaceholder;
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload with a null parent and attachToRoot false, so the root view returned is
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IntroActivityBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_intro view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_intro and returns the binding the data binding library
    // creates for that layout.
    return ViewDataBinding.<IntroActivityBinding>inflateInternal(inflater, LayoutIds.activity_intro, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout parameters are applied to the root, and false leaves it
    // unattached.
    return ViewDataBinding.<IntroActivityBinding>inflateInternal(inflater, LayoutIds.activity_intro, null, false, component);
  }

  @Deprecated
  public static IntroActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding for activity_intro to this class.
    return (IntroActivityBinding)bind(component, view, LayoutIds.activity_intro);
  }
}
