/*
 * Keeps the to-be-installed row in step with a ToBeInstalledListItemContentViewModel through a
 * bitmask of dirty flags. setViewModel and the model's property notifications, which arrive via
 * onFieldChange, only set bits and request a rebind. executeBindings later takes and clears the
 * mask under the lock, calls just the getters whose bits are set, and pushes the values into the
 * text views, image views and visibilities. Bit 0x1 stands for the whole model, bits 0x2 through
 * 0x100 for single properties and 0x200 for invalidateAll, so a full refresh runs every update
 * while one property change runs only its own.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class ToBeInstalledContentRowBindingImpl extends ToBeInstalledContentRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline and barrier are found by their view ids and placed at slots 6 and 7 of the
        // bindings array; slots 0 to 5 hold the other bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textEndGuideline, 6);
        sViewsWithIds.put(R.id.barrier, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ToBeInstalledContentRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7, which the private constructor hands
        // out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToBeInstalledContentRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on the views that were found through them; the guideline and
        // barrier, found by id, are left alone.
        this.configFirstSubTitle.setTag(null);
        this.geoIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectDevicesDeviceStatus.setTag(null);
        this.snapshot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so the row is filled even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 lies inside every mask executeBindings tests, so it forces all getters and
                // all view updates at once.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the only variable id this binding accepts; any other id changes nothing and
        // returns false.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.installation.tobeinstalled.ToBeInstalledListItemContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dortedex.companion.installation.tobeinstalled.ToBeInstalledListItemContentViewModel ViewModel) {
        // Moves the change listener from the previous model to this one, so later property changes
        // of this model come back through onFieldChange with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so a new model refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; a change from anything else is ignored
        // and reports false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dortedex.companion.installation.tobeinstalled.ToBeInstalledListItemContentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.installation.tobeinstalled.ToBeInstalledListItemContentViewModel ViewModel, int fieldId) {
        // fieldId 0 is treated like a new model and sets 0x1; each other id maps to the one bit
        // its getter's mask contains, e.g. 114 sets 0x2, which only 0x203 matches, so just the
        // snapshot visibility is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 125) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 127) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unknown field id sets no bit and returns false, so no rebind follows from it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives while the
            // views are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelModel = null;
        int viewModelModelVisibility = 0;
        java.lang.String viewModelStatusTitle = null;
        java.lang.String viewModelTitle = null;
        int viewModelSnapshotVisibility = 0;
        int viewModelStatusTitleColor = 0;
        // With a null model every getter is skipped, leaving null texts and 0 for the
        // visibilities, which is View.VISIBLE, and for the color.
        com.dortedex.companion.installation.tobeinstalled.ToBeInstalledListItemContentViewModel viewModel1 = mViewModel;
        int viewModelGeoIconVisibility = 0;
        int viewModelStatusTitleVisibility = 0;

        // 0x3ff is the union of all ten bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x211L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel1.getTitle();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.modelVisibility
                        viewModelModelVisibility = viewModel1.getModelVisibility();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.statusTitleVisibility
                        viewModelStatusTitleVisibility = viewModel1.getStatusTitleVisibility();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.geoIconVisibility
                        viewModelGeoIconVisibility = viewModel1.getGeoIconVisibility();
                    }
            }
            // Example: a change with fieldId 68 sets 0x4; 0x4 & 0x205 is non-zero, so getModel is
            // read, while 0x4 & 0x211 is zero, so the title is neither read nor set.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.model
                        viewModelModel = viewModel1.getModel();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.statusTitleColor
                        viewModelStatusTitleColor = viewModel1.getStatusTitleColor();
                    }
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.snapshotVisibility
                        viewModelSnapshotVisibility = viewModel1.getSnapshotVisibility();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.statusTitle
                        viewModelStatusTitle = viewModel1.getStatusTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configFirstSubTitle, viewModelModel);
            // The same model string drives both the subtitle text and the snapshot image, which is
            // why both share mask 0x205; the two dimension ids are passed straight to
            // productImageFromModel.
            com.dortedex.companion.extensions.ImageViewKt.productImageFromModel(this.snapshot, viewModelModel, R.dimen.product_image_vertical_padding, R.dimen.product_image_horizontal_padding);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.configFirstSubTitle.setVisibility(viewModelModelVisibility);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.geoIcon.setVisibility(viewModelGeoIconVisibility);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectDevicesDeviceStatus, viewModelStatusTitle);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.selectDevicesDeviceStatus.setVisibility(viewModelStatusTitleVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Receives the int exactly as read, 0 when the model is null.
            com.dortedex.companion.DataBindingAdaptersKt.setTextViewColorResource(this.selectDevicesDeviceStatus, viewModelStatusTitleColor);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            this.snapshot.setVisibility(viewModelSnapshotVisibility);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
