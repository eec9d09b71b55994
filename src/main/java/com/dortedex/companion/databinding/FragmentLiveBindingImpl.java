/*
 * Binding implementation whose only moving part is the included video layout. Invalidation,
 * pending checks, lifecycle owner and each executeBindings pass are all forwarded to that
 * VideoBinding. Its own dirty flag never selects view updates here.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.BR;
import com.dortedex.companion.R;

public class FragmentLiveBindingImpl extends FragmentLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root RelativeLayout at 0, the included video binding at 1, and at 2 the
        // control container found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"video"},
            new int[] {1},
            new int[] {com.dortedex.companion.R.layout.video});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_camera_control_container, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, id 0, which onFieldChange maps to the video binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (com.dortedex.companion.databinding.VideoBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 holds a binding, not a view, so it is registered as contained instead of having a
        // tag cleared.
        setContainedBinding(this.video);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh, while bit 0x1 is set when the video binding
                // reports a change.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so the next pass refreshes its views through
        // executeBindingsOn.
        video.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here too.
        if (video.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, since this layout declares no
        // variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The video binding receives the same owner, so its LiveData updates follow that owner's
        // lifecycle.
        video.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideo((com.dortedex.companion.databinding.VideoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideo(com.dortedex.companion.databinding.VideoBinding Video, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clearing the flags first and then running the child means every pass updates the video
        // binding, whichever bit triggered it.
        executeBindingsOn(video);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
