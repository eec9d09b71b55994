/*
 * Wires the navigation wrapper layout to a TouchAreaViewModel by putting touch listeners on the
 * left and right side areas, and attaches the system banner layout inside the main tab view. The
 * touch listeners are set only when a full invalidation runs; after that each touch reads the
 * current model from its field, so a new model takes effect without any view being rebound. Dirty
 * bits follow the same pattern as the other bindings: they are set under a lock, taken and cleared
 * in executeBindings, and then the included banner binding is run.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNavigationWrapperBindingImpl extends ActivityNavigationWrapperBinding implements com.dortedex.companion.generated.callback.OnTouchListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots: 0 to 3 are views with tags, 4 holds the included system_banner placed under
        // slot 1 (mainTabView), and 5 to 16 are views with ids only.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"system_banner"},
            new int[] {4},
            new int[] {com.dortedex.companion.R.layout.system_banner});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.left_side_border, 5);
        sViewsWithIds.put(com.dortedex.companion.R.id.right_side_border, 6);
        sViewsWithIds.put(com.dortedex.companion.R.id.top_border, 7);
        sViewsWithIds.put(com.dortedex.companion.R.id.nav_side_fragment, 8);
        sViewsWithIds.put(com.dortedex.companion.R.id.nav_host_fragment, 9);
        sViewsWithIds.put(com.dortedex.companion.R.id.fragment_container_toolbar_override, 10);
        sViewsWithIds.put(com.dortedex.companion.R.id.invitation_snackbar, 11);
        sViewsWithIds.put(com.dortedex.companion.R.id.modal_bottom_sheet_dialog, 12);
        sViewsWithIds.put(com.dortedex.companion.R.id.offline_mode_dialog, 13);
        sViewsWithIds.put(com.dortedex.companion.R.id.bottom_navigation_shadow, 14);
        sViewsWithIds.put(com.dortedex.companion.R.id.bottom_navigation, 15);
        sViewsWithIds.put(com.dortedex.companion.R.id.stage_indicator, 16);
    }
    // listeners
    private final android.view.View.OnTouchListener mCallback7;
    /**
     * mCallback7 (source id 1, left area) and mCallback8 (source id 2, right area) both route to
     * _internalCallbackOnTouch.
     */
    private final android.view.View.OnTouchListener mCallback8;
    /**
     * Guarded by synchronized(this). It starts at -1, and the constructor's invalidateAll replaces
     * it with 0x4.
     */
    @NonNull
    private long mDirtyFlags = -1L;

    public ActivityNavigationWrapperBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityNavigationWrapperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 covers the single observed slot, which holds messageBanner.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[15]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.dortedex.companion.databinding.SystemBannerBinding) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[12]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Clears the tags of the bound views once they are held in fields.
        this.fragmentContainerNoToolbars.setTag(null);
        this.leftSideTouchArea.setTag(null);
        this.mainTabView.setTag(null);
        setContainedBinding(this.messageBanner);
        this.rightSideTouchArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.dortedex.companion.generated.callback.OnTouchListener(this, 1);
        mCallback8 = new com.dortedex.companion.generated.callback.OnTouchListener(this, 2);
        // Runs last so that the first pass sets both touch listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that executeBindings tests, so a full invalidation is what
                // sets the touch listeners.
                mDirtyFlags = 0x4L;
        }
        messageBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending means a local bit is set or the banner binding still has work queued.
        if (messageBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 111 selects the side drawer model. Any other id returns false.
        if (111 == variableId) {
            setSideDrawerViewModel((com.dortedex.companion.navigation.TouchAreaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSideDrawerViewModel(@Nullable com.dortedex.companion.navigation.TouchAreaViewModel SideDrawerViewModel) {
        // The model is stored without updateRegistration, so its property changes are not
        // observed. The touch callbacks read this field directly at event time.
        this.mSideDrawerViewModel = SideDrawerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        messageBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageBanner((com.dortedex.companion.databinding.SystemBannerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageBanner(com.dortedex.companion.databinding.SystemBannerBinding MessageBanner, int fieldId) {
        // Only field id 0 marks the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.navigation.TouchAreaViewModel sideDrawerViewModel = mSideDrawerViewModel;
        // Setting a new model does not set the listeners again. They are fixed objects that look
        // the model up on each touch.
        if ((dirtyFlags & 0x4L) != 0) {

            this.leftSideTouchArea.setOnTouchListener(mCallback7);
            this.rightSideTouchArea.setOnTouchListener(mCallback8);
        }
        // Runs the included banner binding after this binding's own work.
        executeBindingsOn(messageBanner);
    }
    // callbacks
    @Override
    public final boolean _internalCallbackOnTouch(int sourceId , android.view.View callbackArg_0, android.view.MotionEvent callbackArg_1) {
        // sourceId tells the two areas apart, and both pass the MotionEvent to onTouchSideArea.
        // With no model set, the event ends at the final return false and is not consumed.
        switch(sourceId) {
            case 1: {
                com.dortedex.companion.navigation.TouchAreaViewModel sideDrawerViewModel = mSideDrawerViewModel;
                // sideDrawerViewModel != null
                boolean sideDrawerViewModelJavaLangObjectNull = false;
                // sideDrawerViewModel.onTouchSideArea(callbackArg_1)
                boolean sideDrawerViewModelOnTouchSideAreaCallbackArg1 = false;

                // sideDrawerViewModel != null
                sideDrawerViewModelJavaLangObjectNull = (sideDrawerViewModel) != (null);
                if (sideDrawerViewModelJavaLangObjectNull) {


                    // sideDrawerViewModel.onTouchSideArea(callbackArg_1)
                    sideDrawerViewModelOnTouchSideAreaCallbackArg1 = sideDrawerViewModel.onTouchSideArea(callbackArg_1);
                    // The model's result becomes the listener's result, telling the view whether
                    // the touch was consumed.
                    return sideDrawerViewModelOnTouchSideAreaCallbackArg1;
                }
            }
            case 2: {
                com.dortedex.companion.navigation.TouchAreaViewModel sideDrawerViewModel = mSideDrawerViewModel;
                // sideDrawerViewModel.onTouchSideArea(callbackArg_1)
                boolean sideDrawerViewModelOnTouchSideAreaCallbackArg1 = false;
                // sideDrawerViewModel != null
                boolean sideDrawerViewModelJavaLangObjectNull = false;



                // sideDrawerViewModel != null
                sideDrawerViewModelJavaLangObjectNull = (sideDrawerViewModel) != (null);
                if (sideDrawerViewModelJavaLangObjectNull) {


                    // sideDrawerViewModel.onTouchSideArea(callbackArg_1)
                    sideDrawerViewModelOnTouchSideAreaCallbackArg1 = sideDrawerViewModel.onTouchSideArea(callbackArg_1);
                    return sideDrawerViewModelOnTouchSideAreaCallbackArg1;
                }
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): messageBanner
        flag 1 (0x2L): sideDrawerViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
