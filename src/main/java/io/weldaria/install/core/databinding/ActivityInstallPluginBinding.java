/*
 * Binds the install screen's root layout so code reaches its views through fields instead of
 * repeated lookups. inflate builds the tree with no parent and passes it to bind. bind searches
 * the root's children by id in a fixed order and binds the nested footer through
 * LayoutWeldariaFooterBinding.bind. It builds the object only once every required view is found,
 * and the first required view that is missing decides the id named in the thrown exception.
 */
package io.weldaria.install.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.install.core.R;

/**
 * Holds the views of activity_install_plugin. mainLayout is only in the w600dp layout, so it is null on
 * narrower screens; every other field is filled or bind throws.
 */
public final class ActivityInstallPluginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout activityContainer;

  /**
   * Hosts the NavHostFragment; the tests find it by this id and expect the install fragment as its
   * current destination.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @Nullable
  public final LinearLayout mainLayout;

  @NonNull
  public final LayoutWeldariaFooterBinding weldariaFooterLayout;

  private ActivityInstallPluginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout activityContainer, @NonNull FragmentContainerView fragmentContainer,
      @Nullable LinearLayout mainLayout, @NonNull LayoutWeldariaFooterBinding weldariaFooterLayout) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.fragmentContainer = fragmentContainer;
    this.mainLayout = mainLayout;
    this.weldariaFooterLayout = weldariaFooterLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallPluginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root comes back unattached, so the caller must
    // set getRoot() as its content view.
    return bind(inflater.inflate(R.layout.activity_install_plugin, null, false));
  }

  @NonNull
  public static ActivityInstallPluginBinding bind(@NonNull View rootView) {
    // Holds the id last searched for, so the error after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.activity_container;
      LinearLayout activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Searched without updating id or checking for null, since a missing main layout is allowed.
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);

      id = R.id.weldaria_footer_layout;
      View weldariaFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (weldariaFooterLayout == null) {
        break missingId;
      }
      LayoutWeldariaFooterBinding binding_weldariaFooterLayout =
          LayoutWeldariaFooterBinding.bind(weldariaFooterLayout);

      return new ActivityInstallPluginBinding((CoordinatorLayout) rootView, activityContainer,
          fragmentContainer, mainLayout, binding_weldariaFooterLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
