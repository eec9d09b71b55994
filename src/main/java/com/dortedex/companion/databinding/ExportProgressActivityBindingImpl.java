/*
 * Implements the activity binding as a container made of the root FrameLayout and the two included
 * bindings, which carry all of the bound data. It has no expressions of its own. Invalidation,
 * pending checks, the lifecycle owner and binding passes are all forwarded to progressView and
 * resultView, and a change in either child sets a bit here.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class ExportProgressActivityBindingImpl extends ExportProgressActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three slots are the root (0) and the two includes. The includes sit under the slot 0
        // view, and their bindings land in slots 1 and 2, in the order of the name and layout
        // arrays.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"export_progress_view", "export_result_view"},
            new int[] {1, 2},
            new int[] {R.layout.export_progress_view,
                R.layout.export_result_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout boundView0;

    public ExportProgressActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExportProgressActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dortedex.companion.databinding.ExportProgressViewBinding) bindings[1]
            , (com.dortedex.companion.databinding.ExportResultViewBinding) bindings[2]
            );
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        // Both calls run after super() has stored the included bindings, so the fields are already
        // set here.
        setContainedBinding(this.progressView);
        setContainedBinding(this.resultView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets its own single bit and invalidates each child, so a full refresh also reaches
            // the included layouts.
            mDirtyFlags = 0x4L;
        }
        progressView.invalidateAll();
        resultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the children are asked only when this binding has nothing
        // pending.
        if (progressView.hasPendingBindings()) {
            return true;
        }
        if (resultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layouts observe LiveData with the same owner as this binding.
        progressView.setLifecycleOwner(lifecycleOwner);
        resultView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the result view and slot 1 the progress view. As in the other bindings, only
        // fieldId 0 sets a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeResultView((com.dortedex.companion.databinding.ExportResultViewBinding) object, fieldId);
            case 1 :
                return onChangeProgressView((com.dortedex.companion.databinding.ExportProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResultView(com.dortedex.companion.databinding.ExportResultViewBinding ResultView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeProgressView(com.dortedex.companion.databinding.ExportProgressViewBinding ProgressView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression of its own reads the flags, so they are just cleared. Each child then
            // runs its own pending bindings, the progress view first.
            mDirtyFlags = 0;
        }
        executeBindingsOn(progressView);
        executeBindingsOn(resultView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resultView
        flag 1 (0x2L): progressView
        flag 2 (0x4L): null
    flag mapping end*/
}
