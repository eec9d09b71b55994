/*
 * Fills one device row from a DiscoveryListItemDeviceViewModel. It tracks which model properties
 * changed in a bit set and touches only the views those bits affect. setViewModel and change
 * callbacks from the observed model set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the object lock, reads only the getters it needs, and
 * writes text, enabled state, images, alpha and the click listener. invalidateAll sets a bit that
 * every view group checks, so the first pass and any full refresh update all of them.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class SelectDevicesDeviceRowBindingImpl extends SelectDevicesDeviceRowBinding {

    /**
     * Both stay null because the layout has no included layouts and no extra views collected by
     * id, so mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnClickListener;

    public SelectDevicesDeviceRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots because the row has six bound views, with index 0 being the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelectDevicesDeviceRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the view model, which matches the
        // single updateRegistration slot 0 in setViewModel. The array order fixes which view each
        // field gets: snapshot at 1, title at 2, subtitle at 3, status at 4, selection at 5.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to locate views during mapping are cleared, so the views carry no layout
        // markers afterwards.
        this.configFirstSubTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectDevicesDeviceStatus.setTag(null);
        this.selection.setTag(null);
        this.snapshot.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil lookup on that
        // view finds it instead of mapping the views again.
        setRootTag(root);
        // Marks everything dirty so the first rebind writes all views before any model is set.
        // With a null model the views get null text, enabled false, alpha 0 and no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and 0x40 alone is enough because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including one set while a rebind is already
            // queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the id this binding uses for its viewModel variable, the same id passed to
        // notifyPropertyChanged in setViewModel. Any other id leaves the binding unchanged and
        // returns false.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel ViewModel) {
        // Moves the change listener from the previous model to the new one at slot 0, so later
        // notifications from this model arrive in onFieldChange with localFieldId 0. A null model
        // just drops the old registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model refreshes all
            // views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object itself that its viewModel variable changed.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other id is ignored and returns false, meaning no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole model changed, so it sets the same bit as replacing the
        // model. Each other recognised id sets one bit that feeds a single mask: 43 the icon
        // alpha, 35 the enabled state, 123 and 122 the status text, 110 the selection drawable.
        // Returning true asks for a rebind, while unknown ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change reported while views are being
        // written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works against a single model reference.
        com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the model or a nested object is null:
        // null text, enabled false, alpha 0, no drawable and no click listener.
        java.lang.String viewModelDeviceDiscoveredNameModel = null;
        boolean viewModelEnabled = false;
        android.graphics.drawable.Drawable viewModelSelectionDrawable = null;
        android.view.View.OnClickListener viewModelOnClickListener = null;
        int viewModelStatusResId = 0;
        java.lang.String viewModelDeviceMacAddress = null;
        com.dortedex.companion.installation.discovery.DiscoveredName viewModelDeviceDiscoveredName = null;
        float viewModelGetIconAlpha = 0.0f;
        java.lang.CharSequence viewModelStatus = null;
        java.lang.String viewModelStatusArgument = null;
        com.dortedex.companion.installation.discovery.DiscoveredDevice viewModelDevice = null;

        // 0x7f covers all seven bits, so every getter call is skipped when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 combines the model bit, the selection drawable bit and the full-refresh
            // bit.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectionDrawable
                        viewModelSelectionDrawable = viewModel.getSelectionDrawable();
                    }
            }
            if ((dirtyFlags & 0x41L) != 0) {

                    // The listener object is created on first use and reused on later passes; only
                    // its target model changes.
                    if (viewModel != null) {
                        // read viewModel::onClick
                        viewModelOnClickListener = (((mViewModelOnClickListener == null) ? (mViewModelOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickListener).setValue(viewModel));
                        // read viewModel.device
                        viewModelDevice = viewModel.getDevice();
                    }


                    // The MAC address and discovered name are read only through a non-null device.
                    // A missing device therefore leaves the title and subtitle null, and the
                    // product image is asked for with a null model.
                    if (viewModelDevice != null) {
                        // read viewModel.device.macAddress
                        viewModelDeviceMacAddress = viewModelDevice.getMacAddress();
                        // read viewModel.device.discoveredName
                        viewModelDeviceDiscoveredName = viewModelDevice.getDiscoveredName();
                    }


                    if (viewModelDeviceDiscoveredName != null) {
                        // read viewModel.device.discoveredName.model
                        viewModelDeviceDiscoveredNameModel = viewModelDeviceDiscoveredName.model();
                    }
            }
            // Status depends on two getters, and either bit 0x8 or 0x10 reformats the whole string
            // from the resource id with statusArgument as its format argument. For example, field
            // id 122 sets 0x10, 0x10 & 0x59 is nonzero, and both getters are read again.
            if ((dirtyFlags & 0x59L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusArgument
                        viewModelStatusArgument = viewModel.getStatusArgument();
                        // read viewModel.statusResId
                        viewModelStatusResId = viewModel.getStatusResId();
                    }


                    // read (viewModel.statusResId, viewModel.statusArgument)
                    viewModelStatus = getRoot().getContext().getString(viewModelStatusResId, viewModelStatusArgument);
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconAlpha
                        viewModelGetIconAlpha = viewModel.getIconAlpha();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
            }
        }
        // Worked case: if only enabled changed, the flags are 0x4. Of the masks below only 0x45
        // shares that bit, so the three setEnabled calls run and no text, image or listener is
        // rewritten.
        if ((dirtyFlags & 0x45L) != 0) {

            this.configFirstSubTitle.setEnabled(viewModelEnabled);
            this.selectDevicesDeviceStatus.setEnabled(viewModelEnabled);
            this.title.setEnabled(viewModelEnabled);
        }
        // The title shows the MAC address and the subtitle the discovered model. The same model
        // string picks the product image, with the two padding dimensions.
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configFirstSubTitle, viewModelDeviceDiscoveredNameModel);
            this.mboundView0.setOnClickListener(viewModelOnClickListener);
            com.dortedex.companion.extensions.ImageViewKt.productImageFromModel(this.snapshot, viewModelDeviceDiscoveredNameModel, R.dimen.product_image_vertical_padding, R.dimen.product_image_horizontal_padding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelDeviceMacAddress);
        }
        if ((dirtyFlags & 0x59L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectDevicesDeviceStatus, viewModelStatus);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selection, viewModelSelectionDrawable);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // View.setAlpha exists only from API level 11, so the icon alpha is applied only when
            // the build SDK is at least that.
            if (getBuildSdkInt() >= 11) {
                this.snapshot.setAlpha(viewModelGetIconAlpha);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the model that clicks are forwarded to; it is replaced on each pass that has a
         * bit of 0x41 dirty.
         */
        private com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel value;
        /**
         * Returns null for a null model so the view gets no listener; otherwise it returns this,
         * ready for setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.dortedex.companion.installation.discovery.DiscoveryListItemDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the model's onClick.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.iconAlpha
        flag 2 (0x4L): viewModel.enabled
        flag 3 (0x8L): viewModel status
        flag 4 (0x10L): viewModel status
        flag 5 (0x20L): viewModel.selectionDrawable
        flag 6 (0x40L): null
    flag mapping end*/
}
