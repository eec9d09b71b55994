/*
 * Declares the views of the tab_info_view layout as final fields, together with the
 * InfoViewViewModel variable that a concrete binding fills in. The static inflate and bind
 * factories return such a binding through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which call inflateInternal
 * or bind with R.layout.tab_info_view.
 */
package com.dortedex.companion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.InfoViewViewModel;

/**
 * Subclasses provide setViewModel and the binding logic. This class only holds the views and the
 * current model.
 */
public abstract class TabInfoViewBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonLaunchSiteInstallation;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout infoViewContainer;
    @NonNull
    public final TextView messageContent;
    @NonNull
    public final TextView title;

    /**
     * Written by the subclass's setViewModel, and returned unchanged by getViewModel.
     */
    @Bindable
    protected InfoViewViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     */
    protected TabInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonLaunchSiteInstallation, ImageView icon, ConstraintLayout infoViewContainer,
        TextView messageContent, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLaunchSiteInstallation = buttonLaunchSiteInstallation;
        this.icon = icon;
        this.infoViewContainer = infoViewContainer;
        this.messageContent = messageContent;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable InfoViewViewModel viewModel);

    @Nullable
    public InfoViewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TabInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates tab_info_view under root. attachToRoot decides whether the inflated view is
        // added to root, as with LayoutInflater.
        return ViewDataBinding.<TabInfoViewBinding>inflateInternal(inflater, R.layout.tab_info_view, root, attachToRoot, component);
    }
    @NonNull
    public static TabInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<TabInfoViewBinding>inflateInternal(inflater, R.layout.tab_info_view, null, false, component);
    }
    public static TabInfoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TabInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from tab_info_view and casts the result to this type.
        return (TabInfoViewBinding)bind(component, view, R.layout.tab_info_view);
    }
}
