/*
 * Binds the footer shown under the install sheet: four text views found by id under the root, plus
 * the root itself. The tests expect them to read Powered by, Weldaria SDK, the version string
 * passed when the screen starts, and Play Store. They also expect sandbox environments to colour
 * the root's background and turn the poweredBy text white.
 */
package io.weldaria.install.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.install.core.R;

/**
 * Holds the views of layout_weldaria_footer; weldariaFooterLayout is its root.
 */
public final class LayoutWeldariaFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView installType;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView weldaria;

  /**
   * The same object as rootView; the root needs no id lookup of its own because the caller already
   * found it by weldaria_footer_layout.
   */
  @NonNull
  public final LinearLayout weldariaFooterLayout;

  private LayoutWeldariaFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView installType,
      @NonNull TextView poweredBy, @NonNull TextView version, @NonNull TextView weldaria,
      @NonNull LinearLayout weldariaFooterLayout) {
    this.rootView = rootView;
    this.installType = installType;
    this.poweredBy = poweredBy;
    this.version = version;
    this.weldaria = weldaria;
    this.weldariaFooterLayout = weldariaFooterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeldariaFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.install_type;
      TextView installType = ViewBindings.findChildViewById(rootView, id);
      if (installType == null) {
        break missingId;
      }

      id = R.id.powered_by;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.weldaria;
      TextView weldaria = ViewBindings.findChildViewById(rootView, id);
      if (weldaria == null) {
        break missingId;
      }

      // Reached only when all four text views exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout weldariaFooterLayout = (LinearLayout) rootView;
      return new LayoutWeldariaFooterBinding(weldariaFooterLayout, installType, poweredBy, version,
          weldaria, weldariaFooterLayout);
    }
    // When bind runs nested inside ActivityInstallPluginBinding.bind, this exception propagates
    // out of that call too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
