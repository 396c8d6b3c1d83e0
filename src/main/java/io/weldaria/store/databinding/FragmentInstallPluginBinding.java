/*
 * Binds the install-plugin fragment layout to typed references for its views. The inflate methods
 * build the view tree from the layout resource, add it to a parent if asked, and pass the root to
 * bind. bind finds each required child by id, wraps the two included sub-layouts in their own
 * bindings, and builds the holder. The first missing child stops binding with an exception that
 * names its id.
 */
package io.weldaria.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.install.core.databinding.LayoutExpandedErrorDialogBinding;
import io.weldaria.install.core.databinding.LayoutInstallStateBinding;
import io.weldaria.store.R;

public final class FragmentInstallPluginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final TextView cancelButtonBtn;

  @NonNull
  public final CardView cardView;

  /**
   * A nested binding for an included layout rather than a raw view, so its inner views are reached
   * through it.
   */
  @NonNull
  public final LayoutExpandedErrorDialogBinding errorDialog;

  @NonNull
  public final LinearLayoutCompat errorDialogLayout;

  @NonNull
  public final TextView message;

  /**
   * Also a nested binding; the included view itself is its root.
   */
  @NonNull
  public final LayoutInstallStateBinding stateLayout;

  @NonNull
  public final TextView titleTv;

  private FragmentInstallPluginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull TextView cancelButtonBtn, @NonNull CardView cardView,
      @NonNull LayoutExpandedErrorDialogBinding errorDialog,
      @NonNull LinearLayoutCompat errorDialogLayout, @NonNull TextView message,
      @NonNull LayoutInstallStateBinding stateLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.cancelButtonBtn = cancelButtonBtn;
    this.cardView = cardView;
    this.errorDialog = errorDialog;
    this.errorDialogLayout = errorDialogLayout;
    this.message = message;
    this.stateLayout = stateLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallPluginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so this method decides on attaching; the parent still
    // supplies layout params, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_install_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallPluginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; if
      // message is absent, id equals R.id.message when the block exits.
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.cancel_button_btn;
      TextView cancelButtonBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonBtn == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.error_dialog;
      View errorDialog = ViewBindings.findChildViewById(rootView, id);
      if (errorDialog == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so a missing view inside it fails in the
      // nested bind before the later ids here are checked.
      LayoutExpandedErrorDialogBinding binding_errorDialog = LayoutExpandedErrorDialogBinding.bind(errorDialog);

      id = R.id.error_dialog_layout;
      LinearLayoutCompat errorDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.state_layout;
      View stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      LayoutInstallStateBinding binding_stateLayout = LayoutInstallStateBinding.bind(stateLayout);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout's root element
      // to be a ConstraintLayout.
      return new FragmentInstallPluginBinding((ConstraintLayout) rootView, actionBtn,
          cancelButtonBtn, cardView, binding_errorDialog, errorDialogLayout, message,
          binding_stateLayout, titleTv);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
