/*
 * Binds the purchase_view_onair layout. inflate creates the tree and hands its root to bind, which
 * finds six children by ID, stops at the first one missing and then builds the binding. The root
 * ConstraintLayout is stored twice: as the private rootView returned by getRoot(), and as the
 * public purchaseLayout field.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PurchaseViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppCompatButton purchaseCancleButton;

  @NonNull
  public final AppCompatButton purchaseConfirmButton;

  @NonNull
  public final TextView purchaseDescriptionTextview;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout purchaseLayout;

  @NonNull
  public final ConstraintLayout purchaseViewContainer;

  @NonNull
  public final Guideline topGuideline;

  private PurchaseViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull AppCompatButton purchaseCancleButton,
      @NonNull AppCompatButton purchaseConfirmButton,
      @NonNull TextView purchaseDescriptionTextview, @NonNull ConstraintLayout purchaseLayout,
      @NonNull ConstraintLayout purchaseViewContainer, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.purchaseCancleButton = purchaseCancleButton;
    this.purchaseConfirmButton = purchaseConfirmButton;
    this.purchaseDescriptionTextview = purchaseDescriptionTextview;
    this.purchaseLayout = purchaseLayout;
    this.purchaseViewContainer = purchaseViewContainer;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and addView runs afterwards, so bind always receives the
    // layout root; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.purchase_view_onair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseViewBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it names the missing view. The lookups
    // run in field order and stop at the first null, so if both guidelines are absent, only
    // bottom_guideline is reported.
    int id;
    missingId: {
      id = ViewIds.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.purchase_cancle_button;
      AppCompatButton purchaseCancleButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCancleButton == null) {
        break missingId;
      }

      id = ViewIds.purchase_confirm_button;
      AppCompatButton purchaseConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseConfirmButton == null) {
        break missingId;
      }

      id = ViewIds.purchase_description_textview;
      TextView purchaseDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescriptionTextview == null) {
        break missingId;
      }

      // purchaseLayout is not looked up, because findChildViewById searches only below the root;
      // the root itself is cast and used, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout purchaseLayout = (ConstraintLayout) rootView;

      id = ViewIds.purchase_view_container;
      ConstraintLayout purchaseViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseViewContainer == null) {
        break missingId;
      }

      id = ViewIds.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new PurchaseViewBinding((ConstraintLayout) rootView, bottomGuideline,
          purchaseCancleButton, purchaseConfirmButton, purchaseDescriptionTextview, purchaseLayout,
          purchaseViewContainer, topGuideline);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message; any
    // missing view throws, so callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
