/*
 * Declares typed view references and the bindable mark-all-as-seen model for the event options
 * layout, leaving setMarkAllAsSeenViewModel to a subclass. The static inflate and bind overloads
 * all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.fragment_event_options, with the forms that take no component supplying
 * DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;
import com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel;

public abstract class FragmentEventOptionsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView markAllAsSeenButton;
    @NonNull
    public final LinearLayout markAllAsSeenItem;
    @NonNull
    public final TextView markAllAsSeenText;
    @NonNull
    public final TextView title;
    /**
     * Written by the subclass's setter and read back by the getter below; null until a model is
     * assigned.
     */
    @Bindable
    protected MarkAllAsSeenViewModel mMarkAllAsSeenViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sizes the slots used for observable
     * registration.
     */
    protected FragmentEventOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView markAllAsSeenButton, LinearLayout markAllAsSeenItem, TextView markAllAsSeenText,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.markAllAsSeenButton = markAllAsSeenButton;
        this.markAllAsSeenItem = markAllAsSeenItem;
        this.markAllAsSeenText = markAllAsSeenText;
        this.title = title;
    }

    public abstract void setMarkAllAsSeenViewModel(@Nullable MarkAllAsSeenViewModel markAllAsSeenViewModel);

    @Nullable
    public MarkAllAsSeenViewModel getMarkAllAsSeenViewModel() {
        return mMarkAllAsSeenViewModel;
    }

    @NonNull
    public static FragmentEventOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEventOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout against root, attaching it only when attachToRoot is true, and
        // returns the binding created for that layout.
        return ViewDataBinding.<FragmentEventOptionsBinding>inflateInternal(inflater, R.layout.fragment_event_options, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEventOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEventOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned root view is not yet part of
        // any view hierarchy.
        return ViewDataBinding.<FragmentEventOptionsBinding>inflateInternal(inflater, R.layout.fragment_event_options, null, false, component);
    }
    public static FragmentEventOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEventOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating; the layout id tells the
        // library which binding to create.
        return (FragmentEventOptionsBinding)bind(component, view, R.layout.fragment_event_options);
    }
}
