/*
 * Binds the views that show install progress: a download group with its percentage text and
 * progress bar, a general progress bar and a version state text. bind checks them in declaration
 * order, download group first, and stops at the first one that is absent, throwing
 * NullPointerException with that id's resource name. Only when all five are present does it cast
 * the root and construct the binding. The fields are final, so a binding reflects only the tree it
 * was given and a new inflation needs a new bind.
 */
package io.weldaria.install.core.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.install.core.R;

/**
 * Holds the views of layout_install_state; downloadGroup shows or hides the download views together.
 */
public final class LayoutInstallStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final TextView downloadPercentageTextView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  /**
   * The tests expect this bar to be visible right after the install button is tapped, while the
   * store opens.
   */
  @NonNull
  public final ProgressBar generalProgressBar;

  @NonNull
  public final TextView versionStateTv;

  private LayoutInstallStateBinding(@NonNull ConstraintLayout rootView, @NonNull Group downloadGroup,
      @NonNull TextView downloadPercentageTextView, @NonNull ProgressBar downloadProgressBar,
      @NonNull ProgressBar generalProgressBar, @NonNull TextView versionStateTv) {
    this.rootView = rootView;
    this.downloadGroup = downloadGroup;
    this.downloadPercentageTextView = downloadPercentageTextView;
    this.downloadProgressBar = downloadProgressBar;
    this.generalProgressBar = generalProgressBar;
    this.versionStateTv = versionStateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInstallStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_group;
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.download_percentage_text_view;
      TextView downloadPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercentageTextView == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.general_progress_bar;
      ProgressBar generalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (generalProgressBar == null) {
        break missingId;
      }

      id = R.id.version_state_tv;
      TextView versionStateTv = ViewBindings.findChildViewById(rootView, id);
      if (versionStateTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root throws ClassCastException.
      return new LayoutInstallStateBinding((ConstraintLayout) rootView, downloadGroup,
          downloadPercentageTextView, downloadProgressBar, generalProgressBar, versionStateTv);
    }
    // getResourceName returns the package:type/entry form, such as a name ending in
    // id/download_group, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
