/*
 * Abstract data-binding class for the legacy_tab_info_view layout. It holds final references to
 * the layout's install button, icon, container and two text views, plus the bindable view-model
 * field that a concrete subclass reads when it pushes values into those views. The static inflate
 * methods create the view hierarchy and its binding in one step, while bind attaches a binding to
 * a view already inflated from that layout. The overloads without a component pass
 * DataBindingUtil's default component.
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
import com.dortedex.companion.navigation.LegacyInfoViewViewModel;

public abstract class LegacyTabInfoViewBinding extends ViewDataBinding {

    /**
     * Receives the views the subclass has already located; _localFieldCount tells the base class
     * how many observable objects it may register listeners for.
     */
    protected LegacyTabInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonLaunchSiteInstallation, ImageView icon, ConstraintLayout infoViewContainer, TextView messageContent, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLaunchSiteInstallation = buttonLaunchSiteInstallation;
        this.icon = icon;
        this.infoViewContainer = infoViewContainer;
        this.messageContent = messageContent;
        this.title = title;
    }

    public final Button buttonLaunchSiteInstallation;

    public final ImageView icon;

    public final ConstraintLayout infoViewContainer;

    public final TextView messageContent;

    public final TextView title;

    @Bindable
    protected LegacyInfoViewViewModel mViewModel;

    /**
     * The concrete subclass stores the model, watches it for changes and schedules a rebind, so
     * the views change on the next binding pass rather than inside this call.
     */
    public abstract void setViewModel(@Nullable LegacyInfoViewViewModel viewModel);

    @Nullable
    public LegacyInfoViewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LegacyTabInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LegacyTabInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; when attachToRoot is false,
        // root only supplies layout parameters and the caller must add the view itself.
        return ViewDataBinding.<LegacyTabInfoViewBinding>inflateInternal(inflater, R.layout.legacy_tab_info_view, root, attachToRoot, component);
    }
    @NonNull
    public static LegacyTabInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LegacyTabInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LegacyTabInfoViewBinding>inflateInternal(inflater, R.layout.legacy_tab_info_view, null, false, component);
    }
    public static LegacyTabInfoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LegacyTabInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view is expected to come from the
        // legacy_tab_info_view layout.
        return (LegacyTabInfoViewBinding)bind(component, view, R.layout.legacy_tab_info_view);
    }
}
