/*
 * Holds typed references to the views of the layout LayoutIds.widget_vod_player_view and to the
 * VodPlayerViewModel bound to it, so callers reach each view without looking it up by id. A
 * concrete subclass hands the views to the protected constructor and implements
 * setVodPlayerViewModel, while this class only keeps what it receives. The static inflate methods
 * build a new view tree from that layout, and bind attaches to one already inflated. The short
 * overloads pass DataBindingUtil's default component on to the deprecated overloads that do the
 * work.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerViewModel;
import com.zalraren.imbcplayer.player.view.IMBCCustomPlayer;

import app.resources.LayoutIds;

public abstract class FragmentVodPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout googleAdViewContainer;

  @NonNull
  public final IMBCCustomPlayer imbcPlayer;

  /**
   * 3분 가이드 UI
   */
  @NonNull
  public final Preview3MinGuideBinding preview3minContainer;

  /**
   * Like preview3minContainer, this is a nested binding for an included layout rather than a
   * single view, so its child views are reached through that binding's own fields.
   */
  @NonNull
  public final SeamlessViewBinding seamlessContainer;

  @NonNull
  public final ComposeView settingComposeView;

  @NonNull
  public final TextView tvAdContinueNotice;

  @NonNull
  public final ConstraintLayout videoViewContainer;

  /**
   * Holds the bound model; it stays null until a subclass assigns it, and getVodPlayerViewModel
   * returns whatever is stored here.
   */
  protected VodPlayerViewModel viewModel;

  protected FragmentVodPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout googleAdViewContainer, IMBCCustomPlayer imbcPlayer,
      Preview3MinGuideBinding preview3minContainer, SeamlessViewBinding seamlessContainer,
      ComposeView settingComposeView, TextView tvAdContinueNotice,
      ConstraintLayout videoViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.googleAdViewContainer = googleAdViewContainer;
    this.imbcPlayer = imbcPlayer;
    this.preview3minContainer = preview3minContainer;
    this.seamlessContainer = seamlessContainer;
    this.settingComposeView = settingComposeView;
    this.tvAdContinueNotice = tvAdContinueNotice;
    this.videoViewContainer = videoViewContainer;
  }

  /**
   * The concrete subclass implements storing the model, and getVodPlayerViewModel reads back only
   * the viewModel field.
   */
  public abstract void setVodPlayerViewModel(@Nullable VodPlayerViewModel viewModel);

  @Nullable
  public VodPlayerViewModel getVodPlayerViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and defers to the four-argument overload, which
    // keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the overload that inflates with a null parent and attachToRoot false, so the
    // returned root is detached and gets no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVodPlayerBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating the layout again; the view is
    // expected to come from widget_vod_player_view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates widget_vod_player_view through the data binding library and returns
    // the binding object created for that layout.
    return ViewDataBinding.<FragmentVodPlayerBinding>inflateInternal(inflater, LayoutIds.widget_vod_player_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVodPlayerBinding>inflateInternal(inflater, LayoutIds.widget_vod_player_view, null, false, component);
  }

  @Deprecated
  public static FragmentVodPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding.bind returns for this layout id to
    // this class.
    return (FragmentVodPlayerBinding)bind(component, view, LayoutIds.widget_vod_player_view);
  }
}
