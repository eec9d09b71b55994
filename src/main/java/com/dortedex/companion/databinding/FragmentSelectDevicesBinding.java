/*
 * Declares the view fields and factory methods for the select-devices screen layout, whose
 * variable is a DiscoveryViewModel. A concrete subclass passes the mapped views into the protected
 * constructor and implements setDiscoveryViewModel. Callers get an instance through inflate or
 * bind, and all of these resolve through ViewDataBinding with the fragment_select_devices layout.
 * The overloads that take no component argument pass DataBindingUtil's default component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.discovery.DiscoveryViewModel;
import com.dortedex.companion.navigation.SwipeRefreshMotionLayout;

public abstract class FragmentSelectDevicesBinding extends ViewDataBinding {

    /**
     * Holds the view model for the subclass to set through setDiscoveryViewModel; it is null until
     * then.
     */
    @Bindable
    protected DiscoveryViewModel mDiscoveryViewModel;
    @NonNull
    public final View blockingView;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final View guidelineMenuItemVertical;
    @NonNull
    public final SwipeRefreshMotionLayout motionLayout;
    /**
     * nextButtonArea and toolbarTitleExpanded are child bindings of included layouts rather than
     * plain views, so their own views are reached through them.
     */
    @NonNull
    public final SimplePageBottomButtonWithBackPlateBinding nextButtonArea;
    @NonNull
    public final SwipeRefreshLayout swipeView;
    @NonNull
    public final View toolbar;
    @NonNull
    public final ImageView toolbarDelimiter;
    @NonNull
    public final TextView toolbarTitleCollapsed;
    @NonNull
    public final LargeTitleBinding toolbarTitleExpanded;

    /**
     * _localFieldCount tells the base class how many observed slots the subclass registers; the
     * remaining arguments are stored unchanged in the public fields.
     */
    protected FragmentSelectDevicesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View blockingView, RecyclerView deviceList,
            View guidelineMenuItemVertical, SwipeRefreshMotionLayout motionLayout,
            SimplePageBottomButtonWithBackPlateBinding nextButtonArea,
            SwipeRefreshLayout swipeView, View toolbar, ImageView toolbarDelimiter,
            TextView toolbarTitleCollapsed, LargeTitleBinding toolbarTitleExpanded) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockingView = blockingView;
        this.deviceList = deviceList;
        this.guidelineMenuItemVertical = guidelineMenuItemVertical;
        this.motionLayout = motionLayout;
        this.nextButtonArea = nextButtonArea;
        this.swipeView = swipeView;
        this.toolbar = toolbar;
        this.toolbarDelimiter = toolbarDelimiter;
        this.toolbarTitleCollapsed = toolbarTitleCollapsed;
        this.toolbarTitleExpanded = toolbarTitleExpanded;
    }

    /**
     * Inflates and binds in one step; attachToRoot behaves as in LayoutInflater.inflate.
     */
    @NonNull
    public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSelectDevicesBinding>inflateInternal(inflater, R.layout.fragment_select_devices, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root gets no layout params from a container.
     */
    @NonNull
    public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentSelectDevicesBinding>inflateInternal(inflater, R.layout.fragment_select_devices, null, false, component);
    }

    /**
     * Binds an already inflated view; the cast in the two-argument overload expects that view to
     * come from fragment_select_devices.
     */
    public static FragmentSelectDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelectDevicesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSelectDevicesBinding)bind(component, view, R.layout.fragment_select_devices);
    }

    @Nullable
    public DiscoveryViewModel getDiscoveryViewModel() {
        return mDiscoveryViewModel;
    }

    /**
     * Left to the concrete binding, which decides how a new view model reaches the views.
     */
    public abstract void setDiscoveryViewModel(@Nullable DiscoveryViewModel discoveryViewModel);
}
