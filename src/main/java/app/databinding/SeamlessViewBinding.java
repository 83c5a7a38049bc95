/*
 * Wraps the view_seamless layout with view binding: there are no variables or dirty flags, only
 * the ConstraintLayout root and eight child views found by id. inflate always inflates detached,
 * adds the root to the parent itself when asked, and then calls bind. bind looks up every child
 * and either builds the instance or throws an exception naming the first id it could not find. The
 * constructor is private, so inflate and bind are the only ways to get an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SeamlessViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppCompatButton seamlessButton;

  @NonNull
  public final AppCompatButton seamlessFromFirstButton;

  @NonNull
  public final ImageView seamlessPreviewImage;

  @NonNull
  public final TextView seamlessTextview;

  @NonNull
  public final ImageButton seamlessViewBackButton;

  @NonNull
  public final TextView seamlessViewTitleTextview;

  @NonNull
  public final Guideline topGuideline;

  private SeamlessViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull AppCompatButton seamlessButton, @NonNull AppCompatButton seamlessFromFirstButton,
      @NonNull ImageView seamlessPreviewImage, @NonNull TextView seamlessTextview,
      @NonNull ImageButton seamlessViewBackButton, @NonNull TextView seamlessViewTitleTextview,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.seamlessButton = seamlessButton;
    this.seamlessFromFirstButton = seamlessFromFirstButton;
    this.seamlessPreviewImage = seamlessPreviewImage;
    this.seamlessTextview = seamlessTextview;
    this.seamlessViewBackButton = seamlessViewBackButton;
    this.seamlessViewTitleTextview = seamlessViewTitleTextview;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeamlessViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false returns a root that is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeamlessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards gives both cases one code path. When attachToParent
    // is true the parent must be non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_seamless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeamlessViewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so that on a break it holds the id of the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Lookups run in the order
    // listed, so if several views are absent, only the first one is reported.
    missingId: {
      id = ViewIds.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.seamless_button;
      AppCompatButton seamlessButton = ViewBindings.findChildViewById(rootView, id);
      if (seamlessButton == null) {
        break missingId;
      }

      id = ViewIds.seamless_from_first_button;
      AppCompatButton seamlessFromFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (seamlessFromFirstButton == null) {
        break missingId;
      }

      id = ViewIds.seamless_preview_image;
      ImageView seamlessPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (seamlessPreviewImage == null) {
        break missingId;
      }

      id = ViewIds.seamless_textview;
      TextView seamlessTextview = ViewBindings.findChildViewById(rootView, id);
      if (seamlessTextview == null) {
        break missingId;
      }

      id = ViewIds.seamless_view_back_button;
      ImageButton seamlessViewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (seamlessViewBackButton == null) {
        break missingId;
      }

      id = ViewIds.seamless_view_title_textview;
      TextView seamlessViewTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (seamlessViewTitleTextview == null) {
        break missingId;
      }

      id = ViewIds.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // All eight children were found at this point, but the cast still throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new SeamlessViewBinding((ConstraintLayout) rootView, bottomGuideline, seamlessButton,
          seamlessFromFirstButton, seamlessPreviewImage, seamlessTextview, seamlessViewBackButton,
          seamlessViewTitleTextview, topGuideline);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id with no
    // resource name makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
