/*
 * Binds an export result panel to an ExportProgressViewModel. resultVisible shows or hides the
 * whole panel, messageIcon sets the image, messageText and hintText fill the two text views, and
 * the OK button forwards clicks to onOkClick. Each of the four LiveData sources owns a dirty bit:
 * 0x1 resultVisible, 0x2 messageIcon, 0x4 hintText and 0x8 messageText. Bit 0x10 marks a new view
 * model and 0x20 a full refresh. The setter, onFieldChange and invalidateAll set bits and request
 * a rebind, and executeBindings takes and clears them under the lock, re-reads only the affected
 * LiveData, re-registers their observers and updates only the matching views.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ExportResultViewBindingImpl extends ExportResultViewBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no extra views are looked up by id; all five bound views come from tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    // dirty flag
    private long mDirtyFlags = -1L;
    public ExportResultViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the five tagged views, indices 0 to 4, into the bindings array for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ExportResultViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, 0 to 3, one for each LiveData read in executeBindings. Index 4 is
        // the OK button, 3 the hint text, 2 the result text and 0 the root container.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clearing each tag after lookup leaves no binding tag on the views.
        this.exportDoneOkButton.setTag(null);
        // Index 1 is the icon ImageView, which has no public field and is kept privately here.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.messageHint.setTag(null);
        this.messageResult.setTag(null);
        this.resultView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        // A first full pass applies the OK listener and all four values before the panel is
        // displayed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough, since every mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so bindings count as pending from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 37 is handled; other ids return false, and a value of another type
        // fails the cast.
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
            // 0x10 is part of all four masks, so a new model forces every LiveData to be re-read
            // and observed anew.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: 0 is resultVisible, 1 messageIcon, 2
        // hintText and 3 messageText. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeExportProgressViewModelResultVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeExportProgressViewModelMessageIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeExportProgressViewModelHintText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeExportProgressViewModelMessageText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExportProgressViewModelResultVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ExportProgressViewModelResultVisible, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExportProgressViewModelMessageIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ExportProgressViewModelMessageIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExportProgressViewModelHintText(androidx.lifecycle.MutableLiveData<java.lang.String> ExportProgressViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExportProgressViewModelMessageText(androidx.lifecycle.MutableLiveData<java.lang.String> ExportProgressViewModelMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock means a LiveData change during
            // the pass sets new bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> exportProgressViewModelResultVisible = null;
        boolean exportProgressViewModelResultVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelResultVisibleGetValue = false;
        androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> exportProgressViewModelMessageIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> exportProgressViewModelHintText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> exportProgressViewModelMessageText = null;
        android.graphics.drawable.Drawable exportProgressViewModelMessageIconGetValue = null;
        int exportProgressViewModelResultVisibleViewVISIBLEViewGONE = 0;
        com.dortedex.companion.video.export.ExportProgressViewModel exportProgressViewModel = mExportProgressViewModel;
        java.lang.String exportProgressViewModelMessageTextGetValue = null;
        java.lang.String exportProgressViewModelHintTextGetValue = null;

        // 0x3f covers all six bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 is 0x1 | 0x10 | 0x20. For example, a hintText change gives dirtyFlags 0x4,
                // and only 0x4 & 0x34 is nonzero, so just messageHint is updated while the other
                // three views keep their values.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (exportProgressViewModel != null) {
                            // read exportProgressViewModel.resultVisible
                            exportProgressViewModelResultVisible = exportProgressViewModel.getResultVisible();
                        }
                        // A null model registers null, which removes the observer from any
                        // LiveData watched earlier in this slot.
                        updateLiveDataRegistration(0, exportProgressViewModelResultVisible);

                            // read androidx.databinding.ViewDataBinding.safeUnbox(exportProgressViewModel.resultVisible.getValue())
                            exportProgressViewModelResultVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelResultVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(exportProgressViewModelResultVisible != null ? exportProgressViewModelResultVisible.getValue() : null);
                        if((dirtyFlags & 0x31L) != 0) {
                            if(exportProgressViewModelResultVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelResultVisibleGetValue) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                        // safeUnbox yields false for a null Boolean, so an unset value or a
                        // missing model hides the panel with GONE.
                        if(exportProgressViewModelResultVisibleAndroidxDatabindingViewDataBindingSafeUnboxExportProgressViewModelResultVisibleGetValue) {
                            exportProgressViewModelResultVisibleViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        } else {
                            exportProgressViewModelResultVisibleViewVISIBLEViewGONE = android.view.View.GONE;
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (exportProgressViewModel != null) {
                            // read exportProgressViewModel.messageIcon
                            exportProgressViewModelMessageIcon = exportProgressViewModel.getMessageIcon();
                        }
                        updateLiveDataRegistration(1, exportProgressViewModelMessageIcon);

                        // A null icon LiveData or a null value leaves the drawable null, which
                        // clears the image.
                        if (exportProgressViewModelMessageIcon != null) {
                            // read exportProgressViewModel.messageIcon.getValue()
                            exportProgressViewModelMessageIconGetValue = exportProgressViewModelMessageIcon.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (exportProgressViewModel != null) {
                            // read exportProgressViewModel.hintText
                            exportProgressViewModelHintText = exportProgressViewModel.getHintText();
                        }
                        updateLiveDataRegistration(2, exportProgressViewModelHintText);

                        if (exportProgressViewModelHintText != null) {
                            // read exportProgressViewModel.hintText.getValue()
                            exportProgressViewModelHintTextGetValue = exportProgressViewModelHintText.getValue();
                        }
                }
                // The message text stays null when there is no model or no value, which clears
                // messageResult.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (exportProgressViewModel != null) {
                            // read exportProgressViewModel.messageText
                            exportProgressViewModelMessageText = exportProgressViewModel.getMessageText();
                        }
                        updateLiveDataRegistration(3, exportProgressViewModelMessageText);

                        if (exportProgressViewModelMessageText != null) {
                            // read exportProgressViewModel.messageText.getValue()
                            exportProgressViewModelMessageTextGetValue = exportProgressViewModelMessageText.getValue();
                        }
                }
        }
        // 0x20 comes only from invalidateAll, so the listener is set only on full refreshes. The
        // callback reads the current model when clicked, so swapping the model needs no reattach.
        if ((dirtyFlags & 0x20L) != 0) {

            this.exportDoneOkButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, exportProgressViewModelMessageIconGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHint, exportProgressViewModelHintTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageResult, exportProgressViewModelMessageTextGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.resultView.setVisibility(exportProgressViewModelResultVisibleViewVISIBLEViewGONE);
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
        // A click with no view model bound is ignored.
        if (exportProgressViewModelJavaLangObjectNull) {



            exportProgressViewModel.onOkClick();
        }
    }
}
