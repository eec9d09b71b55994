/*
 * Holds typed references for the events screen layout: a RecyclerView inside a NestedScrollView, a
 * SwipeRefreshLayout, a SwipeRefreshMotionLayout, toolbar views and three included layouts exposed
 * as their own bindings. Two bindable models, one for the installation-ongoing indicator and one
 * for the events screen, are kept here and written only through the abstract setters a subclass
 * implements. Inflation and binding go through ViewDataBinding helpers for
 * R.layout.fragment_events, with the overloads that take no component filling in DataBindingUtil's
 * default component.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortedex.companion.R;
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel;
import com.dortedex.companion.navigation.SwipeRefreshMotionLayout;
import com.dortedex.companion.navigation.events.EventsViewModel;

public abstract class FragmentEventsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView eventList;
    @NonNull
    public final View guidelineMenuItemVertical;
    /**
     * infoView, installationIcon and toolbarTitleExpanded are bindings of included layouts, not
     * views; reach their views and variables through those bindings.
     */
    @NonNull
    public final TabInfoViewBinding infoView;
    @NonNull
    public final OngoinginstallationlayoutBinding installationIcon;
    @NonNull
    public final LinearLayout installationIconContainer;
    @NonNull
    public final AppCompatImageView menuIconMore;
    @NonNull
    public final SwipeRefreshMotionLayout motionLayout;
    @NonNull
    public final NestedScrollView nestedscrollviewlayout;
    @NonNull
    public final SwipeRefreshLayout swipeView;
    /**
     * Typed as plain View, so code that needs a more specific class must cast it.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final ImageView toolbarDelimiter;
    @NonNull
    public final TextView toolbarTitleCollapsed;
    @NonNull
    public final LargeTitleBinding toolbarTitleExpanded;
    /**
     * Both bindable fields start null and stay null until a subclass setter assigns them; the
     * getters return whatever was last stored.
     */
    @Bindable
    protected InstallationOngoingIndicatorViewModel mInstallationIndicatorViewModel;
    @Bindable
    protected EventsViewModel mViewModel;

    protected FragmentEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView eventList, View guidelineMenuItemVertical, TabInfoViewBinding infoView,
        OngoinginstallationlayoutBinding installationIcon, LinearLayout installationIconContainer,
        AppCompatImageView menuIconMore, SwipeRefreshMotionLayout motionLayout,
        NestedScrollView nestedscrollviewlayout, SwipeRefreshLayout swipeView, View toolbar,
        ImageView toolbarDelimiter, TextView toolbarTitleCollapsed,
        LargeTitleBinding toolbarTitleExpanded) {
        // The remaining arguments are views and included bindings already resolved by the
        // subclass; this constructor only stores them.
        super(_bindingComponent, _root, _localFieldCount);
        this.eventList = eventList;
        this.guidelineMenuItemVertical = guidelineMenuItemVertical;
        this.infoView = infoView;
        this.installationIcon = installationIcon;
        this.installationIconContainer = installationIconContainer;
        this.menuIconMore = menuIconMore;
        this.motionLayout = motionLayout;
        this.nestedscrollviewlayout = nestedscrollviewlayout;
        this.swipeView = swipeView;
        this.toolbar = toolbar;
        this.toolbarDelimiter = toolbarDelimiter;
        this.toolbarTitleCollapsed = toolbarTitleCollapsed;
        this.toolbarTitleExpanded = toolbarTitleExpanded;
    }

    /**
     * The subclass decides what registration and rebinding a new model triggers; this class only
     * declares the setter.
     */
    public abstract void setInstallationIndicatorViewModel(@Nullable InstallationOngoingIndicatorViewModel installationIndicatorViewModel);

    @Nullable
    public InstallationOngoingIndicatorViewModel getInstallationIndicatorViewModel() {
        return mInstallationIndicatorViewModel;
    }

    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; when attachToRoot is false, root only supplies
        // layout parameters and the returned root is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so layout parameters on the layout's root are not resolved
        // against any container.
        return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, null, false, component);
    }
    public static FragmentEventsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEventsBinding bind(@NonNull View view, @Nullable Object component) {
        // Creates the binding for a view that was already inflated; the cast assumes the view came
        // from R.layout.fragment_events.
        return (FragmentEventsBinding)bind(component, view, R.layout.fragment_events);
    }
}
