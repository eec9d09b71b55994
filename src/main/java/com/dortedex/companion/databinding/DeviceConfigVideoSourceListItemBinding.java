/*
 * Declares the base binding for the video source list item: it holds final references to the row's
 * five views and two bindable variables, a DeviceConfigVideoSource and a click listener, whose
 * setters a subclass must provide. The static inflate and bind methods all go through
 * ViewDataBinding with the device_config_video_source_list_item layout. The overloads without a
 * component pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSource;
import com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSourcesAdapter;

public abstract class DeviceConfigVideoSourceListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView configExtend;
    @NonNull
    public final ConstraintLayout deviceConfigVideoSourceItem;
    @NonNull
    public final ImageView divider;
    @NonNull
    public final ImageView videoSourceImage;
    @NonNull
    public final TextView videoSourceName;
    /**
     * Both variables are protected so the subclass setters can store them, and the getters return
     * whatever was last set, possibly null.
     */
    @Bindable
    protected DeviceConfigVideoSource mViewModel;
    @Bindable
    protected DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener mClickHandler;
    /**
     * The subclass passes _localFieldCount and the views in this parameter order. A mismatch would
     * assign the wrong view to a field.
     */
    protected DeviceConfigVideoSourceListItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView configExtend, ConstraintLayout deviceConfigVideoSourceItem,
        ImageView divider, ImageView videoSourceImage, TextView videoSourceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.configExtend = configExtend;
        this.deviceConfigVideoSourceItem = deviceConfigVideoSourceItem;
        this.divider = divider;
        this.videoSourceImage = videoSourceImage;
        this.videoSourceName = videoSourceName;
    }
    public abstract void setViewModel(@Nullable DeviceConfigVideoSource viewModel);
    @Nullable
    public DeviceConfigVideoSource getViewModel() {
        return mViewModel;
    }
    public abstract void setClickHandler(@Nullable DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener clickHandler);
    @Nullable
    public DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener getClickHandler() {
        return mClickHandler;
    }

    /**
     * The view is inflated into root and attached to it only when attachToRoot is true.
     */
    @NonNull
    public static DeviceConfigVideoSourceListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeviceConfigVideoSourceListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout and returns its binding typed as this class.
        return ViewDataBinding.<DeviceConfigVideoSourceListItemBinding>inflateInternal(inflater, R.layout.device_config_video_source_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static DeviceConfigVideoSourceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeviceConfigVideoSourceListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing a null parent and false produces a detached view tree, and the caller must add
        // binding.getRoot() to a parent itself.
        return ViewDataBinding.<DeviceConfigVideoSourceListItemBinding>inflateInternal(inflater, R.layout.device_config_video_source_list_item, null, false, component);
    }
    public static DeviceConfigVideoSourceListItemBinding bind(@NonNull View view) {
        // bind wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DeviceConfigVideoSourceListItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The result of the generic bind is cast to this class for the fixed layout id.
        return (DeviceConfigVideoSourceListItemBinding)bind(component, view, R.layout.device_config_video_source_list_item);
    }
}
