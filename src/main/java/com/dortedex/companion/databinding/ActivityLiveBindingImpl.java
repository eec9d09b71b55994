/*
 * Concrete binding for activity_live that shows two speaker view models and a LiveData on the
 * floating action button, its Lottie animation and the speaker name label. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes a
 * snapshot of those bits, clears them under the object's lock and updates only the views whose
 * bits are set. The included tutorial binding is kept in step: invalidation, the pending check,
 * the lifecycle owner and execution are all passed on to it. Touches go through a reused
 * OnTouchListenerImpl and long clicks through mCallback2, and both reach the current
 * SpeakerFABViewModel.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class ActivityLiveBindingImpl extends ActivityLiveBinding implements com.dortedex.companion.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in the bindings array; the root view in slot 0 contains the tutorial_speaker
        // include, which is stored in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"tutorial_speaker"},
            new int[] {6},
            new int[] {com.dortedex.companion.R.layout.tutorial_speaker});
        // Views that have ids but no expressions, mapped to the array slots the constructor reads:
        // 4 and 5 for the toolbars, 7 for the frame and 8 for the spacer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.live_top_toolbar, 4);
        sViewsWithIds.put(com.dortedex.companion.R.id.live_bottom_toolbar, 5);
        sViewsWithIds.put(com.dortedex.companion.R.id.fragment_container, 7);
        sViewsWithIds.put(com.dortedex.companion.R.id.speaker_action_button_left_barrier, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnLongClickListener mCallback2;
    /**
     * Created on the first rebind that has a view model and reused after that; setValue only
     * changes the model it forwards touches to.
     */
    @Nullable
    private OnTouchListenerImpl mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener;

    public ActivityLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the nine-slot array. Slots 1 to 3 hold the
        // button, the animation view and the name label, which are found from their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots: 0 tutorial, 1 speaker view model, 2 animation
        // view model, 3 animation LiveData, which match the cases in onFieldChange. A toolbar gets
        // a nested binding only if its view was found, otherwise the field is null.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[7]
            , (bindings[5] != null) ? VideoBottomToolbarBinding.bind((android.view.View) bindings[5]) : null
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (bindings[4] != null) ? VideoTopToolbarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[8]
            , (com.dortedex.companion.databinding.TutorialSpeakerBinding) bindings[6]
            );
        // The tags only served to locate bound views during mapping, so they are cleared once each
        // view is resolved.
        this.liveSpeakerActionButton.setTag(null);
        this.liveSpeakerAnimationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedSpeakerName.setTag(null);
        // Makes the tutorial binding a child of this one, so that its rebinds are driven from here
        // and it runs at the end of executeBindings.
        setContainedBinding(this.speakerTutorial);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dortedex.companion.generated.callback.OnLongClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings sets every view, including the
        // one-time long-click listener and the tutorial margin.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is included in every mask tested in executeBindings (0x122, 0x142,
                // 0x182, 0x102, 0x112, 0x10c, 0x100), so setting it alone forces all view updates.
                mDirtyFlags = 0x100L;
        }
        speakerTutorial.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included tutorial binding counts as pending for this binding too.
        if (speakerTutorial.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only these two variable ids have setters here; for any other id the method returns false
        // so the caller knows the value was not taken.
        if (116 == variableId) {
            setSpeakerFABViewModel((com.dortedex.companion.video.live.speaker.SpeakerFABViewModel) variable);
        }
        else if (8 == variableId) {
            setAnimationViewModel((com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSpeakerFABViewModel(@Nullable com.dortedex.companion.video.live.speaker.SpeakerFABViewModel SpeakerFABViewModel) {
        // Moves observer slot 1 from the old model to the new one, so property changes on the old
        // model no longer arrive.
        updateRegistration(1, SpeakerFABViewModel);
        this.mSpeakerFABViewModel = SpeakerFABViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every speaker-related mask, so replacing the model rereads all of
            // its properties and the touch listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    public void setAnimationViewModel(@Nullable com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel animationViewModel) {
        // Same pattern for slot 2; bit 0x4 triggers the 0x10c block, which also moves the LiveData
        // registration to the new model's LiveData.
        updateRegistration(2, animationViewModel);
        this.mAnimationViewModel = animationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        speakerTutorial.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration. A true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSpeakerTutorial((com.dortedex.companion.databinding.TutorialSpeakerBinding) object, fieldId);
            case 1 :
                return onChangeSpeakerFABViewModel((com.dortedex.companion.video.live.speaker.SpeakerFABViewModel) object, fieldId);
            case 2 :
                return onChangeAnimationViewModel((com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel) object, fieldId);
            case 3 :
                return onChangeAnimationViewModelAnimationVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpeakerTutorial(com.dortedex.companion.databinding.TutorialSpeakerBinding SpeakerTutorial, int fieldId) {
        // Field id 0 is the all-properties notification. No view block tests bit 0x1; the
        // tutorial's own changes are applied when executeBindingsOn runs it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeakerFABViewModel(com.dortedex.companion.video.live.speaker.SpeakerFABViewModel SpeakerFABViewModel, int fieldId) {
        // Field id 0 marks the whole model dirty; each specific id sets only its property's bit.
        // For example, id 109 sets 0x80, so only the 0x182 block (label colour) runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 115) {
            // speakerFABEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 117) {
            // speakerFABVisible
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 108) {
            // selectedSpeakerName
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 109) {
            // selectedSpeakerNameEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnimationViewModel(com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel AnimationViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnimationViewModelAnimationVisible(androidx.lifecycle.LiveData<java.lang.Boolean> AnimationViewModelAnimationVisible, int fieldId) {
        // A new LiveData value sets 0x8, which falls inside the 0x10c mask, so the animation
        // visibility is read again.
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
            // Taking the snapshot and clearing under the lock means a change that arrives during
            // this pass sets new bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxSpeakerFABViewModelSelectedSpeakerNameEnabledBooleanFalse = false;
        android.view.View.OnTouchListener speakerFABViewModelOnTouchAndroidViewViewOnTouchListener = null;
        boolean speakerFABViewModelIsSpeakerFABVisible = false;
        com.dortedex.companion.video.live.speaker.SpeakerFABViewModel SpeakerFABViewModel = mSpeakerFABViewModel;
        boolean speakerFABViewModelSpeakerFABEnabled = false;
        java.lang.String speakerFABViewModelSelectedSpeakerName = null;
        java.lang.Boolean animationViewModelAnimationVisibleGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxSpeakerFABViewModelSelectedSpeakerNameEnabledColorLiveEnabledColorLiveDisabled = 0;
        com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel animationViewModel = mAnimationViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> animationViewModelAnimationVisibleGetValueLiveData = null;
        boolean speakerFABViewModelSelectedSpeakerNameEnabled = false;

        // Each block reads only when its own bit, the model bit 0x2 or the full-refresh bit 0x100
        // is set. With a null model the defaults above (false or null) are applied.
        if ((dirtyFlags & 0x122L) != 0) {



                if (SpeakerFABViewModel != null) {
                    // read speakerFABViewModel.speakerFABVisible
                    speakerFABViewModelIsSpeakerFABVisible = SpeakerFABViewModel.isSpeakerFABVisible();
                }
        }
        if ((dirtyFlags & 0x142L) != 0) {

                if (SpeakerFABViewModel != null) {
                    // read speakerFABViewModel.selectedSpeakerName
                    speakerFABViewModelSelectedSpeakerName = SpeakerFABViewModel.getSelectedSpeakerName();
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {



                if (SpeakerFABViewModel != null) {
                    // read speakerFABViewModel.selectedSpeakerNameEnabled
                    speakerFABViewModelSelectedSpeakerNameEnabled = SpeakerFABViewModel.isSelectedSpeakerNameEnabled();
                }
            // Bits 0x200 and 0x400 record which branch was taken in the local snapshot only;
            // nothing below tests them.
            if((dirtyFlags & 0x182L) != 0) {
                if(speakerFABViewModelSelectedSpeakerNameEnabled) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(speakerFABViewModelSelectedSpeakerNameEnabled)
            androidxDatabindingViewDataBindingSafeUnboxSpeakerFABViewModelSelectedSpeakerNameEnabledBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(speakerFABViewModelSelectedSpeakerNameEnabled);
            // read androidx.databinding.ViewDataBinding.safeUnbox(speakerFABViewModelSelectedSpeakerNameEnabled) ? @color/speakerFabDeviceNameLiveEnabled : @color/speakerFabDeviceNameLiveDisabled
            androidxDatabindingViewDataBindingSafeUnboxSpeakerFABViewModelSelectedSpeakerNameEnabledColorLiveEnabledColorLiveDisabled = ((androidxDatabindingViewDataBindingSafeUnboxSpeakerFABViewModelSelectedSpeakerNameEnabledBooleanFalse) ? (getColorFromResource(selectedSpeakerName, R.color.speaker_fab_device_name_live_enabled)) : (getColorFromResource(selectedSpeakerName, R.color.speaker_fab_device_name_live_disabled)));
        }
        if ((dirtyFlags & 0x102L) != 0) {

                if (SpeakerFABViewModel != null) {
                    // read speakerFABViewModel::onTouch
                    speakerFABViewModelOnTouchAndroidViewViewOnTouchListener = (((mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener == null) ? (mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener = new OnTouchListenerImpl()) : mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener).setValue(SpeakerFABViewModel));
                }
        }
        if ((dirtyFlags & 0x112L) != 0) {



                if (SpeakerFABViewModel != null) {
                    // read speakerFABViewModel.speakerFABEnabled
                    speakerFABViewModelSpeakerFABEnabled = SpeakerFABViewModel.isSpeakerFABEnabled();
                }
        }
        // Mask 0x10c: 0x4 means the model was replaced, 0x8 means the LiveData value changed, and
        // 0x100 means a full refresh.
        if ((dirtyFlags & 0x10cL) != 0) {



                if (animationViewModel != null) {
                    // read animationViewModel.animationVisible
                    animationViewModelAnimationVisibleGetValueLiveData = animationViewModel.isAnimationVisible();
                }

                // Observer slot 3 moves to the current LiveData, or to none if it is null. Later
                // value changes then arrive as onFieldChange case 3, once a lifecycle owner is
                // set.
                updateLiveDataRegistration(3, animationViewModelAnimationVisibleGetValueLiveData);


                if (animationViewModelAnimationVisibleGetValueLiveData != null) {
                    // read animationViewModel.animationVisible.getValue()
                    animationViewModelAnimationVisibleGetValue = animationViewModelAnimationVisibleGetValueLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x112L) != 0) {

            liveSpeakerActionButton.setEnabled(speakerFABViewModelSpeakerFABEnabled);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Runs only on a full refresh, because mCallback2 looks up the current model on each
            // click and the margin depends only on resources; getDimension returns pixels as a
            // float.
            this.liveSpeakerActionButton.setOnLongClickListener(mCallback2);
            this.speakerTutorial.setBottomMargin(getRoot().getResources().getDimension(R.dimen.tutorial_bottom_margin));
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // With no model the listener is null, so the adapter receives null.
            com.dortedex.companion.DataBindingAdaptersKt.setOnTouch(this.liveSpeakerActionButton, speakerFABViewModelOnTouchAndroidViewViewOnTouchListener);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            // The button and the name label are always shown or hidden together from the single
            // visibility value.
            com.dortedex.companion.DataBindingAdaptersKt.setVisibility(this.liveSpeakerActionButton, speakerFABViewModelIsSpeakerFABVisible, null);
            com.dortedex.companion.DataBindingAdaptersKt.setVisibility(this.selectedSpeakerName, speakerFABViewModelIsSpeakerFABVisible, null);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            com.dortedex.companion.DataBindingAdaptersKt.setAnimationVisibility(this.liveSpeakerAnimationView, animationViewModelAnimationVisibleGetValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedSpeakerName, speakerFABViewModelSelectedSpeakerName);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.selectedSpeakerName.setTextColor(androidxDatabindingViewDataBindingSafeUnboxSpeakerFABViewModelSelectedSpeakerNameEnabledColorLiveEnabledColorLiveDisabled);
        }
        // Runs the tutorial binding after this binding's own updates, on every pass.
        executeBindingsOn(speakerTutorial);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // speakerFABViewModel != null
        boolean speakerFABViewModelJavaLangObjectNull = false;
        // The field is read once into a local, so a setter running at the same time cannot change
        // it between the null check and the call.
        com.dortedex.companion.video.live.speaker.SpeakerFABViewModel SpeakerFABViewModel = mSpeakerFABViewModel;



        speakerFABViewModelJavaLangObjectNull = (SpeakerFABViewModel) != (null);
        if (speakerFABViewModelJavaLangObjectNull) {
            // speakerFABViewModel::onLongClick
            return SpeakerFABViewModel.onLongClick(callbackArg_0);
        }
        // With no model the long click is reported as not consumed.
        return false;
    }
    // Listener Stub Implementations
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener {
        private com.dortedex.companion.video.live.speaker.SpeakerFABViewModel value;
        /**
         * Returning null for a null model makes the caller install no listener rather than one
         * whose onTouch would dereference null.
         */
        public OnTouchListenerImpl setValue(com.dortedex.companion.video.live.speaker.SpeakerFABViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.onTouch(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): speakerTutorial
        flag 1 (0x2L): speakerFABViewModel
        flag 2 (0x4L): animationViewModel
        flag 3 (0x8L): animationViewModel.animationVisible
        flag 4 (0x10L): speakerFABViewModel.speakerFABEnabled
        flag 5 (0x20L): speakerFABViewModel.speakerFABVisible
        flag 6 (0x40L): speakerFABViewModel.selectedSpeakerName
        flag 7 (0x80L): speakerFABViewModel.selectedSpeakerNameEnabled
        flag 8 (0x100L): null
        flag 9 (0x200L): speakerFABViewModel.selectedSpeakerNameEnabled is false
        flag 10 (0x400L): speakerFABViewModel.selectedSpeakerNameEnabled is true
    flag mapping end*/
}
