/*
 * Declares the typed binding for the devices list screen. It holds final references to its views,
 * four nested bindings for included layouts, and five bindable slots for view models. The slots
 * are protected and start null; a concrete subclass must implement the abstract setters, and the
 * getters return the slots unchanged. The static inflate and bind methods create or attach the
 * binding through ViewDataBinding against R.layout.fragment_devices, using the default component
 * unless one is passed in.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel;
import com.dortedex.companion.navigation.AddDevicesButtonViewModel;
import com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel;
import com.dortedex.companion.navigation.SwipeRefreshMotionLayout;
import com.dortedex.companion.navigation.TvConfigurationButtonViewModel;
import com.dortedex.companion.navigation.devices.DevicesViewModel;

/**
 * Abstract, so a concrete subclass must supply the views through the protected constructor and
 * implement the five setters.
 */
public abstract class FragmentDevicesBinding extends ViewDataBinding {
    public final LinearLayout banners;
    public final RecyclerView deviceList;
    /**
     * firmwareUpgradeBanner, infoView, installationIcon and toolbarTitleExpanded are bindings for
     * included layouts rather than plain views, so their inner views are reached through them.
     */
    public final NavigationInfoBannerBinding firmwareUpgradeBanner;
    /**
     * guidelineMenuItemVertical and toolbar are typed only as View, so using anything beyond View
     * methods needs a cast at the call site.
     */
    public final View guidelineMenuItemVertical;
    public final LegacyTabInfoViewBinding infoView;
    public final OngoinginstallationlayoutBinding installationIcon;
    public final LinearLayout installationIconContainer;
    public final AppCompatImageView menuIconAddDevices;
    public final AppCompatImageView menuIconTvConfiguration;
    /**
     * motionLayout uses the app's own SwipeRefreshMotionLayout type rather than a stock layout
     * class.
     */
    public final SwipeRefreshMotionLayout motionLayout;
    public final NestedScrollView nestedscrollviewlayout;
    /**
     * Each bindable slot is null until a value is stored in it, and its getter returns that
     * reference as it is.
     */
    @Bindable
    protected AddDevicesButtonViewModel mAddDevicesMenuItemViewModel;
    @Bindable
    protected DevicesViewModel mDevicesViewModel;
    @Bindable
    protected InstallationOngoingIndicatorViewModel mInstallationIndicatorViewModel;
    @Bindable
    protected SiteRefreshIndicatorViewModel mRefreshIndicatorViewModel;
    @Bindable
    protected TvConfigurationButtonViewModel mTvConfigurationMenuItemViewModel;
    public final SwipeRefreshLayout swipeView;
    public final View toolbar;
    public final ImageView toolbarDelimiter;
    public final TextView toolbarTitleCollapsed;
    public final LargeTitleBinding toolbarTitleExpanded;

    /**
     * Two slot names differ from their view model class names: setAddDevicesMenuItemViewModel
     * takes an AddDevicesButtonViewModel, and setTvConfigurationMenuItemViewModel takes a
     * TvConfigurationButtonViewModel.
     */
    public abstract void setAddDevicesMenuItemViewModel(AddDevicesButtonViewModel addDevicesButtonViewModel);

    public abstract void setDevicesViewModel(DevicesViewModel devicesViewModel);

    public abstract void setInstallationIndicatorViewModel(InstallationOngoingIndicatorViewModel installationOngoingIndicatorViewModel);

    public abstract void setRefreshIndicatorViewModel(SiteRefreshIndicatorViewModel siteRefreshIndicatorViewModel);

    public abstract void setTvConfigurationMenuItemViewModel(TvConfigurationButtonViewModel tvConfigurationButtonViewModel);

    /**
     * Getters read the protected slots directly and return null until those slots are filled.
     */
    public DevicesViewModel getDevicesViewModel() {
        return this.mDevicesViewModel;
    }

    public SiteRefreshIndicatorViewModel getRefreshIndicatorViewModel() {
        return this.mRefreshIndicatorViewModel;
    }

    public AddDevicesButtonViewModel getAddDevicesMenuItemViewModel() {
        return this.mAddDevicesMenuItemViewModel;
    }

    public TvConfigurationButtonViewModel getTvConfigurationMenuItemViewModel() {
        return this.mTvConfigurationMenuItemViewModel;
    }

    public InstallationOngoingIndicatorViewModel getInstallationIndicatorViewModel() {
        return this.mInstallationIndicatorViewModel;
    }

    /**
     * The view parameters are in alphabetical order, matching the field list. They are passed by
     * position, so any change to the set of views must be made in this signature and in the
     * subclass call together.
     */
    protected FragmentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout banners, RecyclerView deviceList, NavigationInfoBannerBinding firmwareUpgradeBanner, View guidelineMenuItemVertical, LegacyTabInfoViewBinding infoView, OngoinginstallationlayoutBinding installationIcon, LinearLayout installationIconContainer, AppCompatImageView menuIconAddDevices, AppCompatImageView menuIconTvConfiguration, SwipeRefreshMotionLayout motionLayout, NestedScrollView nestedscrollviewlayout, SwipeRefreshLayout swipeView, View toolbar, ImageView toolbarDelimiter, TextView toolbarTitleCollapsed, LargeTitleBinding toolbarTitleExpanded) {
        // _localFieldCount is handed to ViewDataBinding as its count of observed fields; the
        // assignments below only store references.
        super(_bindingComponent, _root, _localFieldCount);
        this.banners = banners;
        this.deviceList = deviceList;
        this.firmwareUpgradeBanner = firmwareUpgradeBanner;
        this.guidelineMenuItemVertical = guidelineMenuItemVertical;
        this.infoView = infoView;
        this.installationIcon = installationIcon;
        this.installationIconContainer = installationIconContainer;
        this.menuIconAddDevices = menuIconAddDevices;
        this.menuIconTvConfiguration = menuIconTvConfiguration;
        this.motionLayout = motionLayout;
        this.nestedscrollviewlayout = nestedscrollviewlayout;
        this.swipeView = swipeView;
        this.toolbar = toolbar;
        this.toolbarDelimiter = toolbarDelimiter;
        this.toolbarTitleCollapsed = toolbarTitleCollapsed;
        this.toolbarTitleExpanded = toolbarTitleExpanded;
    }

    /**
     * Uses the default binding component; when attachToRoot is true, the inflated view is added to
     * root.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal is always given fragment_devices, the layout
        // bound to this class.
        return (FragmentDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and the default component, so the root view comes back unattached.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDevicesBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_devices, null, false, component);
    }

    /**
     * Wraps a view that is already inflated rather than creating a new one.
     */
    public static FragmentDevicesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDevicesBinding bind(View view, Object component) {
        // The view must come from the fragment_devices layout, or the cast to this type fails.
        return (FragmentDevicesBinding) bind(component, view, R.layout.fragment_devices);
    }
}
