/*
 * Wraps the contents_menu layout, whose root must be a ConstraintLayout, and exposes its three
 * LinearLayout children. inflate builds the view and then defers to bind, which looks up each
 * child by id and fails on the first one absent. Unlike the data-binding classes, it keeps no
 * dirty state and has no variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ContentsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llMyvod;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llTicket;

  private ContentsMenuBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llMyvod,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llTicket) {
    this.rootView = rootView;
    this.llMyvod = llMyvod;
    this.llSetting = llSetting;
    this.llTicket = llTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterward, so bind receives the
    // layout root itself rather than the parent. Passing attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(LayoutIds.contents_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentsMenuBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path can name the first one not found.
    int id;
    // The labeled block is left early on the first missing child, and reaching its return means
    // all three were found.
    missingId: {
      id = ViewIds.ll_myvod;
      LinearLayout llMyvod = ViewBindings.findChildViewById(rootView, id);
      if (llMyvod == null) {
        break missingId;
      }

      id = ViewIds.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = ViewIds.ll_ticket;
      LinearLayout llTicket = ViewBindings.findChildViewById(rootView, id);
      if (llTicket == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ContentsMenuBinding((ConstraintLayout) rootView, llMyvod, llSetting, llTicket);
    }
    // For example, if ll_setting is absent, id still holds ViewIds.ll_setting here and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
