/*
 * Binds an export progress panel to an ExportProgressViewModel. The view model's progressVisible
 * LiveData shows or hides the panel, its progressText LiveData fills the text view, and the cancel
 * button forwards clicks to onCancelClick. The setter, onFieldChange and invalidateAll record
 * changes as bits in mDirtyFlags and request a rebind: 0x1 for visibility data, 0x2 for text data,
 * 0x4 for a new view model and 0x8 for a full refresh. executeBindings then takes and clears those
 * bits under the object lock, re-reads only the affected LiveData, re-registers their observers
 * and updates only the matching views.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ExportProgressViewBindingImpl extends ExportProgressViewBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id alone; every bound view comes from the tagged
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * Collects the layout's three tagged views, indices 0 to 2, into an array and hands it to the
     * private constructor.
     */
    public ExportProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExportProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two is the number of observed LiveData slots: slot 0 for progressVisible and slot 1 for
        // progressText, matching onFieldChange and updateLiveDataRegistration. Index 2 is the
        // cancel button and index 0 is the root LinearLayout.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Each tag is cleared once its view has been found, so no binding tag stays on the views.
        this.exportCancelButton.setTag(null);
        this.exportProgressView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass so the listener, visibility and text are set before the view is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 already falls inside every mask tested in
                // executeBindings, so older bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. mDirtyFlags starts at -1, so
            // this is true even before the first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 37 is the only one accepted, and any other id returns false so the caller
        // knows nothing was applied. A value of the wrong type fails the cast with
        // ClassCastException.
        if (37 == variableId) {
            setExportProgressViewModel((com.dortedex.companion.video.export.ExportProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExportProgressViewModel(@Nullable com.dortedex.companion.video.export.ExportProgressViewModel ExportProgressViewModel) {
        this.mExportProgressViewModel = ExportProgressViewModel;
        synchronized(this) {
            // Bit 0x4 makes both the visibility branch and the text branch re-read the new model's
            // LiveData and move their observers off the old model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeExportProgressViewModelProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeExportProgressViewModelProgressText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExportProgressViewModelProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ExportProgressViewModelProgressVisible, int fieldId) {
        // Only fieldId 0 marks the view dirty; returning true tells the caller that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExportProgressViewModelProgressText(androidx.lifecycle.MutableLiveData<java.lang.String> ExportProgressViewModelProgressText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a change that arrives while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> exportProgressViewModelProgressVisible = null;
        boolean exportProgressViewModelProgressVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelProgressVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> exportProgressViewModelProgressText = null;
        com.dortedex.companion.video.export.ExportProgressViewModel exportProgressViewModel = mExportProgressViewModel;
        java.lang.String exportProgressViewModelProgressTextGetValue = null;
        int exportProgressViewModelProgressVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1 | 0x4 | 0x8. For example, if only the text LiveData fires, dirtyFlags
                // is 0x2, 0x2 & 0xd is 0, and visibility is left alone.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (exportProgressViewModel != null) {
                            // read exportProgressViewModel.progressVisible
                            exportProgressViewModelProgressVisible = exportProgressViewModel.getProgressVisible();
                        }
                        // With no view model this passes null, which drops the observer from any
                        // LiveData watched in slot 0 before.
                        updateLiveDataRegistration(0, exportProgressViewModelProgressVisible);

                            // read androidx.databinding.ViewDataBinding.safeUnbox(exportProgressViewModel.progressVisible.getValue())
                            exportProgressViewModelProgressVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(exportProgressViewModelProgressVisible != null ? exportProgressViewModelProgressVisible.getValue() : null);
                        if((dirtyFlags & 0xdL) != 0) {
                            // safeUnbox turns a null Boolean into false, so a missing model or an
                            // unset value hides the panel with GONE instead of throwing.
                            if(exportProgressViewModelProgressVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelProgressVisibleGetValue) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        if(exportProgressViewModelProgressVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelProgressVisibleGetValue) {
                            exportProgressViewModelProgressVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        } else {
                            exportProgressViewModelProgressVisibleViewVISIBLEViewGONE = android.view.View.GONE;
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (exportProgressViewModel != null) {
                            // read exportProgressViewModel.progressText
                            exportProgressViewModelProgressText = exportProgressViewModel.getProgressText();
                        }
                        updateLiveDataRegistration(1, exportProgressViewModelProgressText);

                        // The text stays null when there is no model or no value, which clears the
                        // text view.
                        if (exportProgressViewModelProgressText != null) {
                            // read exportProgressViewModel.progressText.getValue()
                            exportProgressViewModelProgressTextGetValue = exportProgressViewModelProgressText.getValue();
                        }
                }
        }
        // Bit 0x8 is set only by invalidateAll, so the listener is attached only on full
        // refreshes. Swapping the view model does not need it, because the callback reads
        // mExportProgressViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.exportCancelButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.exportProgressView.setVisibility(exportProgressViewModelProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, exportProgressViewModelProgressTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // exportProgressViewModel
        com.dortedex.companion.video.export.ExportProgressViewModel exportProgressViewModel = mExportProgressViewModel;
        // exportProgressViewModel != null
        boolean exportProgressViewModelJavaLangObjectNull = false;



        exportProgressViewModelJavaLangObjectNull = (exportProgressViewModel) != (null);
        // With no view model bound, a click does nothing.
        if (exportProgressViewModelJavaLangObjectNull) {



            exportProgressViewModel.onCancelClick();
        }
    }
}
