/*
 * Binds the expanded error dialog's views. bind looks up the code, source card, error, solution
 * and source views in that order and throws NullPointerException naming the first id it cannot
 * find; otherwise it casts the root to LinearLayout and returns the filled binding. The tests
 * expect errorText to show a ServerErrorMessage's error, sourceTextview its source name,
 * codeTextview its code as decimal text and solutionTextview its solution.
 */
package io.weldaria.install.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.install.core.R;

/**
 * Holds the views of layout_expanded_error_dialog; the source, code and solution lie on errorSourceCard.
 */
public final class LayoutExpandedErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTextview;

  /**
   * The tests read its cardBackgroundColor and expect the source colour parsed, for example
   * DEVICE_COLOR for SDK_INSTALL_FAILED.
   */
  @NonNull
  public final CardView errorSourceCard;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView solutionTextview;

  @NonNull
  public final TextView sourceTextview;

  private LayoutExpandedErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeTextview, @NonNull CardView errorSourceCard, @NonNull TextView errorText,
      @NonNull TextView solutionTextview, @NonNull TextView sourceTextview) {
    this.rootView = rootView;
    this.codeTextview = codeTextview;
    this.errorSourceCard = errorSourceCard;
    this.errorText = errorText;
    this.solutionTextview = solutionTextview;
    this.sourceTextview = sourceTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandedErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any break skips the return and falls through to the throw below, with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.code_textview;
      TextView codeTextview = ViewBindings.findChildViewById(rootView, id);
      if (codeTextview == null) {
        break missingId;
      }

      id = R.id.error_source_card;
      CardView errorSourceCard = ViewBindings.findChildViewById(rootView, id);
      if (errorSourceCard == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.solution_textview;
      TextView solutionTextview = ViewBindings.findChildViewById(rootView, id);
      if (solutionTextview == null) {
        break missingId;
      }

      id = R.id.source_textview;
      TextView sourceTextview = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view error.
      return new LayoutExpandedErrorDialogBinding((LinearLayout) rootView, codeTextview,
          errorSourceCard, errorText, solutionTextview, sourceTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
