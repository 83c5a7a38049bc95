/*
 * Exposes the six views of the talk-writing layout as final fields and offers inflate and bind
 * entry points for it. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms that take a component.
 * Those pass the fragment_talk_write layout id to ViewDataBinding, so the runtime builds the
 * concrete subclass that fills these fields.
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

import com.zalraren.downloadapp.view.onAir.talk.CatchBackPressEditText;

import app.resources.LayoutIds;

public abstract class TalkWriteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as CatchBackPressEditText rather than EditText, so callers can use that class's own
   * methods without a cast.
   */
  @NonNull
  public final CatchBackPressEditText editTalkContents;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWrite;

  @NonNull
  public final TextView textByteInfo;

  protected TalkWriteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout background, ConstraintLayout container,
      CatchBackPressEditText editTalkContents, ImageView ivClose, ImageView ivWrite,
      TextView textByteInfo) {
    // The superclass stores the root and component before the view fields are assigned. The fields
    // are set once here and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.container = container;
    this.editTalkContents = editTalkContents;
    this.ivClose = ivClose;
    this.ivWrite = ivWrite;
    this.textByteInfo = textByteInfo;
  }

  @NonNull
  public static TalkWriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false lends only its layout parameters; with true, the
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalkWriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TalkWriteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalkWriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the view comes back unattached.
    return ViewDataBinding.<TalkWriteFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_talk_write, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TalkWriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalkWriteFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_talk_write, null, false, component);
  }

  @Deprecated
  public static TalkWriteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a root view of fragment_talk_write that already exists, and the result is cast to this
    // type.
    return (TalkWriteFragmentBinding)bind(component, view, LayoutIds.fragment_talk_write);
  }
}
