/*
 * Binds the speaker tutorial overlay to a SpeakerTutorialViewModel and a bottom margin using three
 * dirty bits: 0x1 for the model, 0x2 for the margin and 0x4 for invalidateAll. Setters and model
 * notifications only set bits and request a rebind. executeBindings then reads the model once,
 * derives the overlay's visibility, sets both messages and the progress click listener, and moves
 * the action button's bottom margin only when bit 0x2 or 0x4 is set. One OnClickListenerImpl is
 * created lazily and reused, retargeted at the current model on each pass.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class TutorialSpeakerBindingImpl extends TutorialSpeakerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the animation view is found by id, at slot 4; slots 0 to 3 hold the other bound
        // views.
        sViewsWithIds.put(R.id.point_animation, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnProgressClickedAndroidViewViewOnClickListener;

    public TutorialSpeakerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TutorialSpeakerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // pointAnimation, found by id, is not among the views whose tags are cleared below.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressMessage.setTag(null);
        this.tutorialMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x5 and 0x6, so a full refresh applies the model
                // values and the margin.
                mDirtyFlags = 0x4L;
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
        // Id 11 maps to the margin and 144 to the model; the float cast unboxes the argument, so
        // it must be a Float.
        if (11 == variableId) {
            setBottomMargin((float) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBottomMargin(float BottomMargin) {
        this.mBottomMargin = BottomMargin;
        synchronized(this) {
            // Only bit 0x2 is set, so only the margin is redone and the model-driven views are
            // left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel ViewModel, int fieldId) {
        // Only a whole-model notification, fieldId 0, marks the model dirty; any other field id
        // returns false and leaves the views as they are.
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
        // The margin is read before the mask checks but applied only when 0x2 or 0x4 is set.
        float bottomMargin = mBottomMargin;
        int viewModelTutorialMessageResource = 0;
        int viewModelProgressMessageResource = 0;
        int viewModelViewVisible = 0;
        com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel viewModel = mViewModel;
        boolean viewModelIsTutorialVisible = false;
        OnClickListenerImpl viewModelOnProgressClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the defaults remain: message resources 0, tutorial not
                // visible, and no click listener.
                if (viewModel != null) {
                    // read viewModel.tutorialMessageResource
                    viewModelTutorialMessageResource = viewModel.getTutorialMessageResource();
                    // read viewModel.progressMessageResource
                    viewModelProgressMessageResource = viewModel.getProgressMessageResource();
                    // read viewModel.isTutorialVisible()
                    viewModelIsTutorialVisible = viewModel.isTutorialVisible();
                    // read viewModel::onProgressClicked
                    if (mViewModelOnProgressClickedAndroidViewViewOnClickListener == null) {
                        mViewModelOnProgressClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The shared listener is retargeted at the current model and handed back for
                    // use below.
                    viewModelOnProgressClickedAndroidViewViewOnClickListener = mViewModelOnProgressClickedAndroidViewViewOnClickListener.setValue(viewModel);
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelIsTutorialVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isTutorialVisible() ? View.VISIBLE : View.GONE
                viewModelViewVisible = ((viewModelIsTutorialVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Bit 0x2 alone, from setBottomMargin, passes mask 0x6 but not 0x5, so only this call
            // runs.
            com.dortedex.companion.DataBindingAdaptersKt.setLayoutMarginBottom(this.actionButton, bottomMargin);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setVisibility(viewModelViewVisible);
            this.progressMessage.setText(viewModelProgressMessageResource);
            // A null listener here clears any click handling on the progress message.
            this.progressMessage.setOnClickListener(viewModelOnProgressClickedAndroidViewViewOnClickListener);
            this.tutorialMessage.setText(viewModelTutorialMessageResource);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass null to setOnClickListener
            // instead of a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to whichever model the last setValue stored.
            value.onProgressClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
