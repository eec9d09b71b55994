/*
 * Declares the typed view holder for the site-name setup screen. It has one final field per
 * exposed view, two of which are nested bindings for included layouts, plus the bindable site-name
 * view model. Every static inflate and bind factory resolves to the same layout resource and
 * returns an instance built by the data-binding runtime, so callers reach views through these
 * fields instead of looking them up by id. The view-model setter is abstract: the concrete
 * subclass registers the model and schedules a rebind, while the getter only returns what that
 * setter stored.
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
import com.dortedex.companion.installation.site.SiteNameViewModel;

public abstract class FragmentInstallationSetSiteNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertText;

  @NonNull
  public final LargeTitleBinding header;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;

  @NonNull
  public final EditText siteNameInput;

  /**
   * Written only by the concrete setter and stays null until a view model is supplied.
   */
  @Bindable
  protected SiteNameViewModel mSiteNameViewModel;

  /**
   * Called by the concrete subclass once it has located every view; the local field count tells
   * the base class how many observable sources it may track.
   */
  protected FragmentInstallationSetSiteNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView alertText, LargeTitleBinding header, ImageView infoImage,
      TextView infoTitle, SimplePageBottomButtonWithBackPlateBinding nextButtonArea,
      EditText siteNameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertText = alertText;
    this.header = header;
    this.infoImage = infoImage;
    this.infoTitle = infoTitle;
    this.nextButtonArea = nextButtonArea;
    this.siteNameInput = siteNameInput;
  }

  public abstract void setSiteNameViewModel(@Nullable SiteNameViewModel siteNameViewModel);

  @Nullable
  public SiteNameViewModel getSiteNameViewModel() {
    return mSiteNameViewModel;
  }

  @NonNull
  public static FragmentInstallationSetSiteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which makes this the usual entry point from a
    // fragment's view creation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstallationSetSiteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated tree to root immediately; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentInstallationSetSiteNameBinding>inflateInternal(inflater, R.layout.fragment_installation_set_site_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInstallationSetSiteNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstallationSetSiteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentInstallationSetSiteNameBinding>inflateInternal(inflater, R.layout.fragment_installation_set_site_name, null, false, component);
  }

  public static FragmentInstallationSetSiteNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInstallationSetSiteNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an already inflated view, and the cast assumes that view came from this layout.
    return (FragmentInstallationSetSiteNameBinding)bind(component, view, R.layout.fragment_installation_set_site_name);
  }
}
