/*
 * Binds the view_preview_3min_guide layout as a plain view binding. bind looks up eight required
 * views under a root and returns them in a holder of final fields; inflate inflates the layout
 * first and then calls bind. The lookups run in a fixed order inside a labelled block. The first
 * missing view breaks out with its id still in id, and that id is turned into a resource name for
 * a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * A plain view binding for view_preview_3min_guide, the overlay shown over a three-minute preview:
 * the guide text, and the login or purchase panel with its buttons shown when the preview ends.
 */
public final class Preview3MinGuideBinding implements ViewBinding {
  /**
   * The root the views were looked up under. It is kept as a ViewGroup because bind casts rootView
   * to that type.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final View btnPreviewLoginBack;

  @NonNull
  public final View btnPreviewPurchaseBack;

  @NonNull
  public final View btnPurchase;

  @NonNull
  public final View btnReplay;

  @NonNull
  public final View layoutPreviewLogin;

  @NonNull
  public final View layoutPreviewPurchase;

  @NonNull
  public final TextView tvPreviewGuide;

  private Preview3MinGuideBinding(@NonNull ViewGroup rootView, @NonNull View btnLogin,
      @NonNull View btnPreviewLoginBack, @NonNull View btnPreviewPurchaseBack,
      @NonNull View btnPurchase, @NonNull View btnReplay, @NonNull View layoutPreviewLogin,
      @NonNull View layoutPreviewPurchase, @NonNull TextView tvPreviewGuide) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnPreviewLoginBack = btnPreviewLoginBack;
    this.btnPreviewPurchaseBack = btnPreviewPurchaseBack;
    this.btnPurchase = btnPurchase;
    this.btnReplay = btnReplay;
    this.layoutPreviewLogin = layoutPreviewLogin;
    this.layoutPreviewPurchase = layoutPreviewPurchase;
    this.tvPreviewGuide = tvPreviewGuide;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static Preview3MinGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Preview3MinGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but never attached here, so the addView below does
    // the attaching. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.view_preview_3min_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Preview3MinGuideBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path can name the view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.btn_login;
      // Searches the root's descendants by id; null means the layout lacks that view.
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        // Leaves the block with id still set to btn_login and skips all later lookups.
        break missingId;
      }

      id = ViewIds.btn_preview_login_back;
      View btnPreviewLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewLoginBack == null) {
        break missingId;
      }

      id = ViewIds.btn_preview_purchase_back;
      View btnPreviewPurchaseBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewPurchaseBack == null) {
        break missingId;
      }

      id = ViewIds.btn_purchase;
      View btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = ViewIds.btn_replay;
      View btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = ViewIds.layout_preview_login;
      View layoutPreviewLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewLogin == null) {
        break missingId;
      }

      id = ViewIds.layout_preview_purchase;
      View layoutPreviewPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewPurchase == null) {
        break missingId;
      }

      id = ViewIds.tv_preview_guide;
      // The only typed lookup: the view with this id must be a TextView, or the assignment fails
      // with ClassCastException.
      TextView tvPreviewGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewGuide == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. rootView must be a ViewGroup, or this cast
      // throws.
      return new Preview3MinGuideBinding((ViewGroup) rootView, btnLogin, btnPreviewLoginBack,
          btnPreviewPurchaseBack, btnPurchase, btnReplay, layoutPreviewLogin, layoutPreviewPurchase,
          tvPreviewGuide);
    }
    // For example, if btn_login and btn_preview_login_back are found but btn_preview_purchase_back
    // is not, id holds that third id and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
