/*
 * Binds a video layout to two observable view models and two click listeners, setting background
 * colour, visibility and click handlers on its views. The setters and onFieldChange don't touch
 * any view. They OR bits into mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, reads only the values whose masks match, and
 * writes only the matching views. Bit 0x200 is set by invalidateAll and appears in every mask, so
 * a full invalidation refreshes every view.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dortedex.companion.DataBindingAdaptersKt;
import com.dortedex.companion.R;

/**
 * Every read and write of mDirtyFlags, declared at the end of the class, is made under
 * synchronized(this).
 */
public class VideoBindingImpl extends VideoBinding {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids but no binding expressions get fixed slots in the bindings array: slot 5
        // for the video view and slot 6 for the snapshot. Slots 0 to 4 hold the views read in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 5);
        sViewsWithIds.put(R.id.video_snapshot, 6);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    @NonNull
    private final android.widget.ProgressBar mboundView3;

    @NonNull
    private final android.widget.ImageButton mboundView4;

    /**
     * These wrapper listeners are created once and kept. Each pass only swaps the delegate they
     * forward to.
     */
    private OnClickListenerImpl mNoVideoViewClickListenerOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mTryAgainClickListenerOnClickAndroidViewViewOnClickListener;

    public VideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers slots 0 through 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed model slots, matching updateRegistration indices 0 and 1
        // in setViewModel and setPtzViewViewModel.
        super(bindingComponent, root, 2
                , (com.dortedex.lib.ptz.PtzView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (com.dortedex.lib.streaming.ui.VideoView) bindings[5]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag each of these views carried from the layout is cleared after lookup.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.ptzView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view, even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x200 alone is enough because every mask in executeBindings
            // includes it.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any recorded change has not yet been applied by executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout doesn't use, so the caller can tell the variable was
        // ignored. A value of the wrong type for a known id fails on the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (136 == variableId) {
            setTryAgainClickListener((android.view.View.OnClickListener) variable);
        } else if (144 == variableId) {
            setViewModel((com.dortedex.companion.video.live.LiveViewModel) variable);
        } else if (94 == variableId) {
            setPtzViewViewModel((com.dortedex.companion.video.live.PtzViewViewModel) variable);
        } else if (76 == variableId) {
            setNoVideoViewClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTryAgainClickListener(@Nullable android.view.View.OnClickListener TryAgainClickListener) {
        // Listeners are plain fields, not observed, so replacing one sets a single bit. Bit 0x4 is
        // tested only by mask 0x204, which updates mboundView4's click listener.
        this.mTryAgainClickListener = TryAgainClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.video.live.LiveViewModel ViewModel) {
        // Moves observation slot 0 from the old model to the new one, so the new model's property
        // changes arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in all four viewModel masks (0x211, 0x221, 0x241, 0x281). A new model
            // therefore refreshes the background, both visibilities and the retry button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setPtzViewViewModel(@Nullable com.dortedex.companion.video.live.PtzViewViewModel PtzViewViewModel) {
        // Uses slot 1. Its bit 0x2 is tested only by mask 0x302, which drives the PTZ view.
        updateRegistration(1, PtzViewViewModel);
        this.mPtzViewViewModel = PtzViewViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    public void setNoVideoViewClickListener(@Nullable android.view.View.OnClickListener NoVideoViewClickListener) {
        this.mNoVideoViewClickListener = NoVideoViewClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for an unknown slot tells the base class not to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.dortedex.companion.video.live.LiveViewModel) object, fieldId);
            case 1:
                return onChangePtzViewViewModel((com.dortedex.companion.video.live.PtzViewViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.dortedex.companion.video.live.LiveViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole model changed by setting 0x1. Each other listed id sets only
        // its own bit. For example, id 63 sets 0x40; 0x40 & 0x241 is non-zero, so only the
        // progress bar is redrawn.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 135) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // An unlisted property returns false and leaves the views as they are.
        return false;
    }

    private boolean onChangePtzViewViewModel(com.dortedex.companion.video.live.PtzViewViewModel PtzViewViewModel, int fieldId) {
        // Works the same way for the PTZ model. Id 95 sets 0x100, which mask 0x302 picks up.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 95) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that lands during this pass
        // sets fresh bits and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied once so every view in this pass is written from the same values.
        android.view.View.OnClickListener tryAgainClickListener = mTryAgainClickListener;
        com.dortedex.companion.video.live.LiveViewModel viewModel = mViewModel;
        com.dortedex.companion.video.live.PtzViewViewModel ptzViewViewModel = mPtzViewViewModel;
        android.view.View.OnClickListener noVideoViewClickListener = mNoVideoViewClickListener;

        // These defaults apply when a model is null. Booleans stay false, so views become GONE,
        // and colour 0 becomes a ColorDrawable of colour 0.
        int viewModelGetBackgroundColor = 0;
        boolean viewModelNoVideoViewVisible = false;
        int viewModelNoVideoViewVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelLoadingAnimationVisible = false;
        int viewModelLoadingAnimationVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelTryAgainButtonVisible = false;
        com.dortedex.companion.databinding.VideoBindingImpl.OnClickListenerImpl1 androidxDatabindingViewDataBindingSafeUnboxViewModelTryAgainClickListener = null;
        boolean ptzViewViewModelPtzViewIsPtzViewVisible = false;
        int ptzViewPtzViewViewModelPtzViewIsPtzViewVisibleViewVISIBLEViewGONE = 0;
        com.dortedex.companion.databinding.VideoBindingImpl.OnClickListenerImpl noVideoViewClickListenerOnClickAndroidViewViewOnClickListener = null;

        // With a null listener the local stays null, so mboundView4 gets a null click listener and
        // loses any earlier one.
        if ((dirtyFlags & 0x204L) != 0) {


            if (tryAgainClickListener != null) {
                // read TryAgainClickListener.onClick(view)
                if (mTryAgainClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    mTryAgainClickListenerOnClickAndroidViewViewOnClickListener = new com.dortedex.companion.databinding.VideoBindingImpl.OnClickListenerImpl1();
                }
                // setValue returns the wrapper only for a non-null delegate. The same wrapper
                // object is reused across passes.
                androidxDatabindingViewDataBindingSafeUnboxViewModelTryAgainClickListener = mTryAgainClickListenerOnClickAndroidViewViewOnClickListener.setValue(tryAgainClickListener);
            }
        }
        // 0x2f1 is the union of the four viewModel masks below, so this whole section is skipped
        // when none of them is dirty.
        if ((dirtyFlags & 0x2f1L) != 0) {


            // Example: a noVideoViewVisible change sets 0x20. Since 0x20 & 0x221 is non-zero, the
            // flag is read here and mboundView2 is later set to VISIBLE or GONE.
            if ((dirtyFlags & 0x221L) != 0) {
                    // read viewModel.noVideoViewVisible
                    if(viewModel != null){
                    viewModelNoVideoViewVisible = viewModel.isNoVideoViewVisible();
                    }
                    if ((dirtyFlags & 0x221L) != 0) {
                        if(viewModelNoVideoViewVisible) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                // read viewModel.noVideoViewVisible ? View.VISIBLE : View.GONE
                viewModelNoVideoViewVisibleViewVISIBLEViewGONE = ((viewModelNoVideoViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            if ((dirtyFlags & 0x241L) != 0) {
                    // read viewModel.loadingAnimationVisible
                    if(viewModel != null){
                    viewModelLoadingAnimationVisible = viewModel.isLoadingAnimationVisible();
                    }
                    if ((dirtyFlags & 0x241L) != 0) {
                        if(viewModelLoadingAnimationVisible) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                // read viewModel.loadingAnimationVisible ? View.VISIBLE : View.GONE
                viewModelLoadingAnimationVisibleViewVISIBLEViewGONE = ((viewModelLoadingAnimationVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            // Only the boolean is read here. mboundView4 is then updated through
            // DataBindingAdaptersKt.setVisibility rather than with a VISIBLE/GONE value.
            if ((dirtyFlags & 0x281L) != 0) {


                    if(viewModel != null){
                    // read viewModel.tryAgainButtonVisible
                    viewModelTryAgainButtonVisible = viewModel.isTryAgainButtonVisible();
                    }
            }
            // One colour is read here and shared by both mboundView0 and mboundView2.
            if ((dirtyFlags & 0x211L) != 0) {


                    if(viewModel != null){
                    // read viewModel.backgroundColor
                    viewModelGetBackgroundColor = viewModel.getBackgroundColor();
                    }
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {


            if ((dirtyFlags & 0x302L) != 0) {
                    // read ptzViewViewModel.ptzViewVisible
                    if(ptzViewViewModel != null){
                    ptzViewViewModelPtzViewIsPtzViewVisible = ptzViewViewModel.isPtzViewVisible();
                    }
                    if ((dirtyFlags & 0x302L) != 0) {
                        if(ptzViewViewModelPtzViewIsPtzViewVisible) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                // read ptzViewViewModel.ptzViewVisible ? View.VISIBLE : View.GONE
                ptzViewPtzViewViewModelPtzViewIsPtzViewVisibleViewVISIBLEViewGONE = ((ptzViewViewModelPtzViewIsPtzViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Works like the retry wrapper. A null listener leaves the local null and clears
        // mboundView2's click listener.
        if ((dirtyFlags & 0x208L) != 0) {

            if (noVideoViewClickListener != null) {
                // read NoVideoViewClickListener.onClick(view)
                if (mNoVideoViewClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    mNoVideoViewClickListenerOnClickAndroidViewViewOnClickListener = new com.dortedex.companion.databinding.VideoBindingImpl.OnClickListenerImpl();
                }
                noVideoViewClickListenerOnClickAndroidViewViewOnClickListener = mNoVideoViewClickListenerOnClickAndroidViewViewOnClickListener.setValue(noVideoViewClickListener);
            }
        }
        // Views are written only after all values are read. Each write is gated by the same mask
        // that computed its value, so a view whose inputs are clean is left untouched.
        if ((dirtyFlags & 0x211L) != 0) {

            // convertColorToDrawable builds a new drawable each time this mask matches.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelGetBackgroundColor));
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(viewModelGetBackgroundColor));
        }
        if ((dirtyFlags & 0x208L) != 0) {

            this.mboundView2.setOnClickListener(noVideoViewClickListenerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.mboundView2.setVisibility(viewModelNoVideoViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.mboundView3.setVisibility(viewModelLoadingAnimationVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            this.mboundView4.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxViewModelTryAgainClickListener);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            DataBindingAdaptersKt.setVisibility(this.mboundView4, viewModelTryAgainButtonVisible, null);
        }
        // PTZ visibility depends only on bits 0x2, 0x100 and 0x200.
        if ((dirtyFlags & 0x302L) != 0) {

            this.ptzView.setVisibility(ptzViewPtzViewViewModelPtzViewIsPtzViewVisibleViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null delegate, so the view gets no listener rather than a wrapper
         * whose onClick would call through a null value.
         */
        public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the delegate stored by the last setValue, so a new delegate takes effect
            // without setting a new listener on the view.
            this.value.onClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl1, used for the click listener on mboundView2.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): ptzViewViewModel
        flag 2 (0x4L): tryAgainClickListener
        flag 3 (0x8L): noVideoViewClickListener
        flag 4 (0x10L): viewModel.backgroundColor
        flag 5 (0x20L): viewModel.noVideoViewVisible
        flag 6 (0x40L): viewModel.loadingAnimationVisible
        flag 7 (0x80L): viewModel.tryAgainButtonVisible
        flag 8 (0x100L): ptzViewViewModel.ptzViewVisible
        flag 9 (0x200L): null
        flag 10 (0x400L): loadingAnimationVisible is false
        flag 11 (0x800L): loadingAnimationVisible is true
        flag 12 (0x1000L): ptzViewVisible is false
        flag 13 (0x2000L): ptzViewVisible is true
        flag 14 (0x4000L): noVideoViewVisible is false
        flag 15 (0x8000L): noVideoViewVisible is true
    flag mapping end*/
}
