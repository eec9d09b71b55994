/*
 * Abstract data-binding class for the navigation_info_banner layout. It exposes final references
 * to the banner container, its icon, icon placeholder, back plate, title and subtitle, an extend
 * image and two guidelines, together with a bindable BannerViewModel field. A concrete subclass
 * supplies those views through the constructor and implements setViewModel to connect the model to
 * them. The inflate methods build the layout and its binding in one call, and bind wraps a view
 * that was already inflated from navigation_info_banner. Overloads without a component fall back
 * to DataBindingUtil's default component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.banner.BannerViewModel;

public abstract class NavigationInfoBannerBinding extends ViewDataBinding {

    /**
     * The subclass hands over each view it has mapped, including the two layout guidelines;
     * _localFieldCount tells the base class how many observable objects may be registered.
     */
    protected NavigationInfoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backPlate, ConstraintLayout banner, ImageView bannerIcon, View bannerIconPlaceHolder, TextView bannerSubTitle, TextView bannerTitle, ImageView extend, Guideline middleOfCell, Guideline textStartGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backPlate = backPlate;
        this.banner = banner;
        this.bannerIcon = bannerIcon;
        this.bannerIconPlaceHolder = bannerIconPlaceHolder;
        this.bannerSubTitle = bannerSubTitle;
        this.bannerTitle = bannerTitle;
        this.extend = extend;
        this.middleOfCell = middleOfCell;
        this.textStartGuideline = textStartGuideline;
    }

    public final ImageView backPlate;

    public final ConstraintLayout banner;

    public final ImageView bannerIcon;

    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast.
     */
    public final View bannerIconPlaceHolder;

    public final TextView bannerSubTitle;

    public final TextView bannerTitle;

    public final ImageView extend;

    public final Guideline middleOfCell;

    public final Guideline textStartGuideline;

    @Bindable
    protected BannerViewModel mViewModel;

    /**
     * Left abstract, so the concrete binding decides how it observes the model and refreshes the
     * banner views.
     */
    public abstract void setViewModel(@Nullable BannerViewModel viewModel);

    @Nullable
    public BannerViewModel getViewModel() {
        // Returns whatever the subclass last stored, or null before any model has been set.
        return mViewModel;
    }

    @NonNull
    public static NavigationInfoBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so any custom adapter component comes from
        // DataBindingUtil's global setting.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NavigationInfoBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only contributes layout parameters and the view is not
        // added to it.
        return ViewDataBinding.<NavigationInfoBannerBinding>inflateInternal(inflater, R.layout.navigation_info_banner, root, attachToRoot, component);
    }
    @NonNull
    public static NavigationInfoBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NavigationInfoBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned root view has no parent, and the
        // layout parameters on the layout's root element are not applied.
        return ViewDataBinding.<NavigationInfoBannerBinding>inflateInternal(inflater, R.layout.navigation_info_banner, null, false, component);
    }
    public static NavigationInfoBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NavigationInfoBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view is expected to come from
        // navigation_info_banner.
        return (NavigationInfoBannerBinding)bind(component, view, R.layout.navigation_info_banner);
    }
}
