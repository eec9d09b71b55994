/*
 * Abstract data-binding class for the list_item_onboarding row layout. It keeps final references
 * to an icon and two text views, name and status, and a bindable OnboardingListItemViewModel that
 * the concrete subclass reads when it fills them. inflate creates the row's views and binding
 * together, and bind wraps a view already inflated from that layout. Overloads without a component
 * use DataBindingUtil's default component.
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

import com.dortedex.companion.R;
import com.dortedex.companion.installation.onboarding.OnboardingListItemViewModel;

public abstract class ListItemOnboardingBinding extends ViewDataBinding {

    /**
     * The subclass passes in the views it has found; _localFieldCount sets how many observable
     * objects the base class can watch.
     */
    protected ListItemOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView name, TextView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.status = status;
    }

    public final ImageView icon;

    public final TextView name;

    public final TextView status;

    @Bindable
    protected OnboardingListItemViewModel mViewModel;

    /**
     * The concrete subclass records the model and schedules a rebind, so the row refreshes on the
     * next binding pass.
     */
    public abstract void setViewModel(@Nullable OnboardingListItemViewModel viewModel);

    @Nullable
    public OnboardingListItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters and the caller attaches
        // the returned view itself.
        return ViewDataBinding.<ListItemOnboardingBinding>inflateInternal(inflater, R.layout.list_item_onboarding, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemOnboardingBinding>inflateInternal(inflater, R.layout.list_item_onboarding, null, false, component);
    }
    public static ListItemOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view is expected to come from
        // list_item_onboarding.
        return (ListItemOnboardingBinding)bind(component, view, R.layout.list_item_onboarding);
    }
}
