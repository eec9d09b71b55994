/*
 * Declares the binding for the role_card_summary layout. It holds five ImageViews for separate
 * access rights, a TextView, two LinearLayouts, and six nullable Boolean bindables that the
 * implementation turns into view visibility. Each bindable has a getter here and an abstract
 * setter filled in by the implementation, so callers set values through this type and read back
 * what they last set. The static inflate and bind methods load or attach the layout through
 * ViewDataBinding, using DataBindingUtil's default component unless one is given.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public abstract class RoleCardSummaryBinding extends ViewDataBinding {
        @NonNull
      public final android.widget.ImageView accessRightConfiguration;
        @NonNull
      public final android.widget.ImageView accessRightInstallation;
        @NonNull
      public final android.widget.ImageView accessRightLive;
        @NonNull
      public final android.widget.ImageView accessRightManageUsers;
        @NonNull
      public final android.widget.ImageView accessRightPlayback;
        @NonNull
      public final android.widget.TextView accessRightsText;
        @NonNull
      public final android.widget.LinearLayout accessSummary;
        @NonNull
      public final android.widget.LinearLayout summaryView;
      /**
       * Each Boolean may be null; the implementation treats null as false and hides the matching
       * view.
       */
      @Bindable
      protected Boolean mManageVisibility;
      @Bindable
      protected Boolean mConfigurationVisibility;
      /**
       * Drives the visibility of the card's root layout rather than of one access-right icon.
       */
      @Bindable
      protected Boolean mVisible;
      @Bindable
      protected Boolean mPlaybackVisibility;
      @Bindable
      protected Boolean mInstallationVisibility;
      @Bindable
      protected Boolean mLiveVisibility;
  /**
   * The subclass passes its bindings-array entries in exactly this parameter order. Reordering the
   * parameters here means changing its casts as well.
   */
  protected RoleCardSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView accessRightConfiguration, android.widget.ImageView accessRightInstallation, android.widget.ImageView accessRightLive, android.widget.ImageView accessRightManageUsers, android.widget.ImageView accessRightPlayback, android.widget.TextView accessRightsText, android.widget.LinearLayout accessSummary, android.widget.LinearLayout summaryView) {
      super(_bindingComponent, _root, _localFieldCount);
          this.accessRightConfiguration = accessRightConfiguration;
          this.accessRightInstallation = accessRightInstallation;
          this.accessRightLive = accessRightLive;
          this.accessRightManageUsers = accessRightManageUsers;
          this.accessRightPlayback = accessRightPlayback;
          this.accessRightsText = accessRightsText;
          this.accessSummary = accessSummary;
          this.summaryView = summaryView;
  }
  /**
   * The setters are abstract so the implementation can mark the matching dirty bit and schedule a
   * rebind; the getters only return the stored value.
   */
  public abstract void setManageVisibility(@Nullable Boolean ManageVisibility);
    @Nullable
  public Boolean getManageVisibility() {
      // Returns the last value passed to the setter, or null if none has been set.
      return mManageVisibility;
  }
  public abstract void setConfigurationVisibility(@Nullable Boolean ConfigurationVisibility);
    @Nullable
  public Boolean getConfigurationVisibility() {
      return mConfigurationVisibility;
  }
  public abstract void setVisible(@Nullable Boolean Visible);
    @Nullable
  public Boolean getVisible() {
      return mVisible;
  }
  public abstract void setPlaybackVisibility(@Nullable Boolean PlaybackVisibility);
    @Nullable
  public Boolean getPlaybackVisibility() {
      return mPlaybackVisibility;
  }
  public abstract void setInstallationVisibility(@Nullable Boolean InstallationVisibility);
    @Nullable
  public Boolean getInstallationVisibility() {
      return mInstallationVisibility;
  }
  public abstract void setLiveVisibility(@Nullable Boolean LiveVisibility);
    @Nullable
  public Boolean getLiveVisibility() {
      return mLiveVisibility;
  }
  @NonNull
  public static RoleCardSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // Delegates with the default component; root and attachToRoot keep their LayoutInflater
      // meaning.
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RoleCardSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates role_card_summary and casts the resulting binding to this type.
    return (RoleCardSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.role_card_summary, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RoleCardSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RoleCardSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false for attaching, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return (RoleCardSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.role_card_summary, null, false, bindingComponent);
  }
  @NonNull
  public static RoleCardSummaryBinding bind(@NonNull android.view.View view) {
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RoleCardSummaryBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
    // Binds an existing view laid out from role_card_summary; the one-argument overload supplies
    // the default component.
    return (RoleCardSummaryBinding)bind(bindingComponent, view, R.layout.role_card_summary);
  }
}
