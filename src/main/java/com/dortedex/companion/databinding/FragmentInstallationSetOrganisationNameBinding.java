/*
 * Binds the organisation-name screen's layout to typed fields: three plain views, an EditText and
 * two nested bindings for the included title and bottom-button layouts, plus one bindable
 * view-model slot. Every inflate and bind factory ends in ViewDataBinding's inflateInternal or
 * bind with the same layout resource, so the caller gets an instance with its fields filled.
 * Overloads without a component pass DataBindingUtil's default component. Subclasses supply the
 * view-model setter, which is what drives the view updates.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.site.OrganisationNameViewModel;

public abstract class FragmentInstallationSetOrganisationNameBinding extends ViewDataBinding {

  @NonNull public final TextView alertText;

  /**
   * A nested binding for the included title layout rather than a view, so its own fields and
   * setters are reached through it.
   */
  @NonNull public final LargeTitleBinding header;

  @NonNull public final ImageView infoImage;

  @NonNull public final TextView infoTitle;

  /**
   * Like header, this is the binding of an included layout, not a single view.
   */
  @NonNull public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull public final EditText siteNameInput;

  /**
   * Only the subclass setter writes this, so the getter below returns whatever was last set, or
   * null before any set.
   */
  @Bindable protected OrganisationNameViewModel mOrganisationNameViewModel;

  protected FragmentInstallationSetOrganisationNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertText, LargeTitleBinding header, ImageView infoImage,
      TextView infoTitle, SimplePageBottomButtonWithBackPlateBinding nextButtonArea,
      EditText siteNameInput) {
    // The local field count passed up sizes the observer slots the base class keeps for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertText = alertText;
    this.header = header;
    this.infoImage = infoImage;
    this.infoTitle = infoTitle;
    this.nextButtonArea = nextButtonArea;
    this.siteNameInput = siteNameInput;
  }

  /**
   * Implementations must store the model and schedule a rebind for the screen to follow the new
   * model; null is allowed.
   */
  public abstract void setOrganisationNameViewModel(@Nullable OrganisationNameViewModel organisationNameViewModel);

  @Nullable
  public OrganisationNameViewModel getOrganisationNameViewModel() {
    return mOrganisationNameViewModel;
  }

  @NonNull
  public static FragmentInstallationSetOrganisationNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInstallationSetOrganisationNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only because this layout resource is inflated into this binding type.
    return (FragmentInstallationSetOrganisationNameBinding)inflateInternal(inflater, R.layout.fragment_installation_set_organisation_name, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentInstallationSetOrganisationNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInstallationSetOrganisationNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent and false keep the inflated view unattached, leaving the caller to add it.
    return (FragmentInstallationSetOrganisationNameBinding)inflateInternal(inflater, R.layout.fragment_installation_set_organisation_name, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentInstallationSetOrganisationNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInstallationSetOrganisationNameBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this same layout for the cast to succeed.
    return (FragmentInstallationSetOrganisationNameBinding)bind(bindingComponent, view, R.layout.fragment_installation_set_organisation_name);
  }
}
