/*
 * Keeps a fragment layout in step with four view models using the Android data binding framework.
 * Each setter registers its model as an observable under a local field slot, sets a dirty bit and
 * asks for a rebind. Property changes on those models come back through onFieldChange and set
 * narrower dirty bits. executeBindings takes and clears the dirty flags under the lock, reads only
 * the values whose bits are set, and pushes them into views as visibility, refresh state, text,
 * color and listeners. It then runs the two included bindings. Long clicks on the action button
 * reach the speaker model through _internalCallbackOnLongClick.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

/**
 * Implements the callback listener interface so that the long-click callback created in the
 * constructor can call back into this binding.
 */
public class FragmentMultiviewBindingImpl extends FragmentMultiviewBinding implements com.dortedex.companion.generated.callback.OnLongClickListener.Listener {

    /**
     * Describes the included layouts for mapBindings: the root (index 0) includes tutorial_speaker
     * at binding slot 9, and the view at index 2 includes legacy_tab_info_view at slot 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the size of the bindings array, matching the slots 0 to 11 that the constructor
        // reads.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"tutorial_speaker"},
            new int[] {9},
            new int[] {R.layout.tutorial_speaker});
        sIncludes.setIncludes(2, 
            new String[] {"legacy_tab_info_view"},
            new int[] {8},
            new int[] {R.layout.legacy_tab_info_view});
        // Views found by resource id rather than by binding tag: the toolbar goes into slot 10 and
        // the barrier into slot 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.speaker_action_button_left_barrier, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback16;
    /**
     * Listener wrappers are created lazily in executeBindings and then reused on later passes,
     * with only their target model swapped.
     */
    @Nullable
    private OnRefreshListenerImpl mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;
    @Nullable
    private OnTouchListenerImpl mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener;

    /**
     * mapBindings walks the view tree under root and fills a 12-element array, using the index
     * layout given by sIncludes and sViewsWithIds.
     */
    public FragmentMultiviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMultiviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local field slots (0 to 6), which matches the cases
        // handled by onFieldChange; each bindings entry is cast to the view type stored in that
        // slot.
        super(bindingComponent, root, 7
            , (com.dortedex.companion.databinding.LegacyTabInfoViewBinding) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.dortedex.lib.multiview.Multiview) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.Space) bindings[11]
            , (com.dortedex.companion.databinding.TutorialSpeakerBinding) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            );
        // Links the included info-view binding to this one as its container, so the included
        // binding is driven from this binding's passes.
        setContainedBinding(this.infoView);
        // Clears the tags that mapBindings used to locate these views, so they hold no stale
        // binding markers.
        this.liveSpeakerAnimationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.multiview.setTag(null);
        this.nestedscrollviewlayout.setTag(null);
        this.selectedSpeakerName.setTag(null);
        this.speakerActionButton.setTag(null);
        setContainedBinding(this.speakerTutorial);
        this.swipeToRefreshLayoutForInfoView.setTag(null);
        this.swipeToRefreshLayoutMultiview.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mCallback16 = new com.dortedex.companion.generated.callback.OnLongClickListener(this, 1);
        // Schedules the first full bind, so all views are set even if no view model is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is the full-rebind bit, and every mask tested in executeBindings includes
                // it, so this one bit makes every branch run. The assignment replaces any bits
                // that were already pending, which is fine because full covers them.
                mDirtyFlags = 0x2000L;
        }
        // Included bindings keep their own dirty state and must be invalidated separately.
        infoView.invalidateAll();
        speakerTutorial.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has changes that
        // have not been applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (infoView.hasPendingBindings()) {
            return true;
        }
        if (speakerTutorial.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; an object of the wrong type fails at the cast with
     * ClassCastException, and an unknown id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setMultiviewViewModel((com.dortedex.companion.navigation.live.MultiviewViewModel) variable);
        }
        else if (98 == variableId) {
            setRefreshIndicatorViewModel((com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel) variable);
        }
        else if (116 == variableId) {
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

    @Override
    public void setMultiviewViewModel(@Nullable com.dortedex.companion.navigation.live.MultiviewViewModel MultiviewViewModel) {
        // Moves observation of slot 0 to the new model and drops the previous one, so its property
        // changes arrive as onFieldChange case 0; bit 0x1 then makes the next pass reread every
        // value taken from this model.
        updateRegistration(0, MultiviewViewModel);
        this.mMultiviewViewModel = MultiviewViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setRefreshIndicatorViewModel(@Nullable com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel RefreshIndicatorViewModel) {
        // Slot 2 and bit 0x4 drive the refresh listener and the loading state of both swipe
        // layouts.
        updateRegistration(2, RefreshIndicatorViewModel);
        this.mRefreshIndicatorViewModel = RefreshIndicatorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setSpeakerFABViewModel(@Nullable com.dortedex.companion.video.live.speaker.SpeakerFABViewModel SpeakerFABViewModel) {
        // Slot 4 and bit 0x10 drive the speaker name text, its color, visibility and the touch
        // listener.
        updateRegistration(4, SpeakerFABViewModel);
        this.mSpeakerFABViewModel = SpeakerFABViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    @Override
    public void setAnimationViewModel(@Nullable com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel AnimationViewModel) {
        // Slot 5 and bit 0x20 make the next pass fetch animationVisible again and re-register its
        // LiveData.
        updateRegistration(5, AnimationViewModel);
        this.mAnimationViewModel = AnimationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included bindings so their LiveData observation follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        infoView.setLifecycleOwner(lifecycleOwner);
        speakerTutorial.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot passed to updateRegistration; returning true tells the framework a
     * rebind is needed, and false (unknown slot or field) causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMultiviewViewModel((com.dortedex.companion.navigation.live.MultiviewViewModel) object, fieldId);
            case 1 :
                return onChangeInfoView((com.dortedex.companion.databinding.LegacyTabInfoViewBinding) object, fieldId);
            case 2 :
                return onChangeRefreshIndicatorViewModel((com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel) object, fieldId);
            case 3 :
                return onChangeSpeakerTutorial((com.dortedex.companion.databinding.TutorialSpeakerBinding) object, fieldId);
            case 4 :
                return onChangeSpeakerFABViewModel((com.dortedex.companion.video.live.speaker.SpeakerFABViewModel) object, fieldId);
            case 5 :
                return onChangeAnimationViewModel((com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel) object, fieldId);
            case 6 :
                return onChangeAnimationViewModelAnimationVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMultiviewViewModel(com.dortedex.companion.navigation.live.MultiviewViewModel MultiviewViewModel, int fieldId) {
        // fieldId 0 is the whole-object notification, which marks the model as if it were new.
        // Specific ids set narrower bits: 48 sets 0x80 (reread infoViewVisible) and 71 sets 0x100
        // (reread multiviewVisible).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change notice from the included binding only sets bit 0x2, and no mask in executeBindings
     * tests that bit.
     */
    private boolean onChangeInfoView(com.dortedex.companion.databinding.LegacyTabInfoViewBinding InfoView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshIndicatorViewModel(com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel RefreshIndicatorViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeakerTutorial(com.dortedex.companion.databinding.TutorialSpeakerBinding SpeakerTutorial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeakerFABViewModel(com.dortedex.companion.video.live.speaker.SpeakerFABViewModel SpeakerFABViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnimationViewModel(com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel AnimationViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnimationViewModelAnimationVisible(androidx.lifecycle.LiveData<java.lang.Boolean> AnimationViewModelAnimationVisible, int fieldId) {
        // The LiveData in slot 6 changed value; 0x40 is in mask 0x2060, so the next pass reads
        // getValue again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and resets mDirtyFlags in one locked step, so a change that arrives during the pass
     * sets fresh bits and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model fields once into locals, so one pass works from a single consistent set
        // of models.
        com.dortedex.companion.navigation.live.MultiviewViewModel multiviewViewModel = mMultiviewViewModel;
        com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel refreshIndicatorViewModel = mRefreshIndicatorViewModel;
        com.dortedex.companion.video.live.speaker.SpeakerFABViewModel speakerFABViewModel = mSpeakerFABViewModel;
        com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel animationViewModel = mAnimationViewModel;
        int multiviewViewModelInfoViewVisibleViewVISIBLEViewGONE = 0;
        boolean multiviewViewModelInfoViewVisible = false;
        int multiviewViewModelMultiviewVisibleViewVISIBLEViewGONE = 0;
        boolean multiviewViewModelMultiviewVisible = false;
        boolean refreshIndicatorViewModelLoading = false;
        OnRefreshListenerImpl refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;
        int speakerFABViewModelSpeakerFABVisibleViewVISIBLEViewGONE = 0;
        boolean speakerFABViewModelSpeakerFABVisible = false;
        java.lang.String speakerFABViewModelSelectedSpeakerName = null;
        boolean speakerFABViewModelSelectedSpeakerNameEnabled = false;
        int colorColorSpeakerFabDeviceNameMultiviewEnabledColorColorSpeakerFabDeviceNameMultiviewDisabled = 0;
        OnTouchListenerImpl speakerFABViewModelOnTouchAndroidViewViewOnTouchListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> animationViewModelAnimationVisible = null;
        java.lang.Boolean animationViewModelAnimationVisibleGetValue = null;

        // 0x2181 groups the full bit, the multiview model bit 0x1 and its two property bits 0x80
        // and 0x100.
        if ((dirtyFlags & 0x2181L) != 0) {

            if ((dirtyFlags & 0x2081L) != 0) {

                    // A null model leaves the flag false. For example, with no multiview model,
                    // infoViewVisible stays false, and the scroll view and its swipe layout are
                    // set to GONE.
                    if (multiviewViewModel != null) {
                        // read multiviewViewModel.infoViewVisible
                        multiviewViewModelInfoViewVisible = multiviewViewModel.isInfoViewVisible();
                    }
                    // read SafeUnbox(multiviewViewModel.infoViewVisible)
                    multiviewViewModelInfoViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(multiviewViewModelInfoViewVisible);
                if((dirtyFlags & 0x2081L) != 0) {
                    if(multiviewViewModelInfoViewVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read SafeUnbox(multiviewViewModel.infoViewVisible) ? View.VISIBLE : View.GONE
                    multiviewViewModelInfoViewVisibleViewVISIBLEViewGONE = ((multiviewViewModelInfoViewVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x2101L) != 0) {

                    if (multiviewViewModel != null) {
                        // read multiviewViewModel.multiviewVisible
                        multiviewViewModelMultiviewVisible = multiviewViewModel.isMultiviewVisible();
                    }
                    // read SafeUnbox(multiviewViewModel.multiviewVisible)
                    multiviewViewModelMultiviewVisible = androidx.databinding.ViewDataBinding.safeUnbox(multiviewViewModelMultiviewVisible);
                if((dirtyFlags & 0x2101L) != 0) {
                    if(multiviewViewModelMultiviewVisible) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read SafeUnbox(multiviewViewModel.multiviewVisible) ? View.VISIBLE : View.GONE
                    multiviewViewModelMultiviewVisibleViewVISIBLEViewGONE = ((multiviewViewModelMultiviewVisible) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The loading state is reread on any change to the refresh model (0x4), its loading
        // property (0x200) or a full rebind; the listener is rebuilt only when the model itself
        // changes.
        if ((dirtyFlags & 0x2204L) != 0) {

                if (refreshIndicatorViewModel != null) {
                    // read refreshIndicatorViewModel.loading
                    refreshIndicatorViewModelLoading = refreshIndicatorViewModel.isLoading();
                }


                // read SafeUnbox(refreshIndicatorViewModel.loading)
                refreshIndicatorViewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(refreshIndicatorViewModelLoading);
            if ((dirtyFlags & 0x2004L) != 0) {

                    // With a non-null model, the cached wrapper is pointed at that model and
                    // reused. With a null model, the local listener stays null, so both swipe
                    // layouts get a null listener.
                    if (refreshIndicatorViewModel != null) {
                        // read refreshIndicatorViewModel::onRefresh
                        refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = (((mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) ? (mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new OnRefreshListenerImpl()) : mRefreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener).setValue(refreshIndicatorViewModel));
                    }
            }
        }
        // 0x3c10 groups the speaker model bit 0x10 with its property bits 0x400, 0x800 and 0x1000
        // and the full bit.
        if ((dirtyFlags & 0x3c10L) != 0) {

            if ((dirtyFlags & 0x2410L) != 0) {

                    if (speakerFABViewModel != null) {
                        // read speakerFABViewModel.speakerFABVisible
                        speakerFABViewModelSpeakerFABVisible = speakerFABViewModel.isSpeakerFABVisible();
                    }
                if((dirtyFlags & 0x2410L) != 0) {
                    if(speakerFABViewModelSpeakerFABVisible) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read speakerFABViewModel.speakerFABVisible ? View.VISIBLE : View.GONE
                    speakerFABViewModelSpeakerFABVisibleViewVISIBLEViewGONE = ((speakerFABViewModelSpeakerFABVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x2810L) != 0) {
                if (speakerFABViewModel != null) {
                    // read speakerFABViewModel.selectedSpeakerName
                    speakerFABViewModelSelectedSpeakerName = speakerFABViewModel.getSelectedSpeakerName();
                }
            }
            // The color is resolved through the name view's resources. If the model is null, the
            // flag stays false and the disabled color is used.
            if ((dirtyFlags & 0x3010L) != 0) {
                if (speakerFABViewModel != null) {
                    // read speakerFABViewModel.selectedSpeakerNameEnabled
                    speakerFABViewModelSelectedSpeakerNameEnabled = speakerFABViewModel.isSelectedSpeakerNameEnabled();
                }
                if((dirtyFlags & 0x3010L) != 0) {
                    if(speakerFABViewModelSelectedSpeakerNameEnabled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read speakerFABViewModel.selectedSpeakerNameEnabled ? @color/speaker_fab_device_name_multiview_enabled : @color/speaker_fab_device_name_multiview_disabled
                    colorColorSpeakerFabDeviceNameMultiviewEnabledColorColorSpeakerFabDeviceNameMultiviewDisabled = ((speakerFABViewModelSelectedSpeakerNameEnabled) ? (getColorFromResource(this.selectedSpeakerName, R.color.speaker_fab_device_name_multiview_enabled)) : (getColorFromResource(this.selectedSpeakerName, R.color.speaker_fab_device_name_multiview_disabled)));
            }
            if ((dirtyFlags & 0x2010L) != 0) {

                    if (speakerFABViewModel != null) {
                        // read speakerFABViewModel::onTouch
                        speakerFABViewModelOnTouchAndroidViewViewOnTouchListener = (((mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener == null) ? (mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener = new OnTouchListenerImpl()) : mSpeakerFABViewModelOnTouchAndroidViewViewOnTouchListener).setValue(speakerFABViewModel));
                    }
            }
        }
        // 0x2060 covers both a new animation model (0x20) and a new value in its LiveData (0x40).
        if ((dirtyFlags & 0x2060L) != 0) {

                if (animationViewModel != null) {
                    // read animationViewModel.animationVisible
                    animationViewModelAnimationVisible = animationViewModel.isAnimationVisible();
                }
                // Re-registers slot 6 on every pass, so if the model now returns a different
                // LiveData the old one is no longer observed; a null clears the slot.
                updateLiveDataRegistration(6, animationViewModelAnimationVisible);


                if (animationViewModelAnimationVisible != null) {
                    // read animationViewModel.animationVisible.getValue()
                    animationViewModelAnimationVisibleGetValue = animationViewModelAnimationVisible.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2060L) != 0) {

            // The Boolean can be null when there is no model, no LiveData or no value yet, and it
            // is passed to the adapter unchanged.
            com.dortedex.companion.DataBindingAdaptersKt.setAnimationVisibility(this.liveSpeakerAnimationView, animationViewModelAnimationVisibleGetValue);
        }
        // The multiview and its swipe layout always share one visibility, as do the scroll view
        // and its swipe layout below.
        if ((dirtyFlags & 0x2101L) != 0) {

            this.multiview.setVisibility(multiviewViewModelMultiviewVisibleViewVISIBLEViewGONE);
            this.swipeToRefreshLayoutMultiview.setVisibility(multiviewViewModelMultiviewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            // setNestedScrollingEnabled is available on View only from API 21, so older devices
            // skip it.
            if (getBuildSdkInt() >= 21) {

                this.nestedscrollviewlayout.setNestedScrollingEnabled(multiviewViewModelInfoViewVisible);
            }
            this.nestedscrollviewlayout.setVisibility(multiviewViewModelInfoViewVisibleViewVISIBLEViewGONE);
            this.swipeToRefreshLayoutForInfoView.setVisibility(multiviewViewModelInfoViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedSpeakerName, speakerFABViewModelSelectedSpeakerName);
        }
        if ((dirtyFlags & 0x2410L) != 0) {

            this.selectedSpeakerName.setVisibility(speakerFABViewModelSpeakerFABVisibleViewVISIBLEViewGONE);
            this.speakerActionButton.setVisibility(speakerFABViewModelSpeakerFABVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.selectedSpeakerName.setTextColor(colorColorSpeakerFabDeviceNameMultiviewEnabledColorColorSpeakerFabDeviceNameMultiviewDisabled);
        }
        // Runs only on a full rebind: the long-click callback and the tutorial margin do not
        // depend on any model, so they are set once.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.speakerActionButton.setOnLongClickListener(mCallback16);
            // getDimension returns the dimension in pixels as a float.
            this.speakerTutorial.setBottomMargin(getRoot().getResources().getDimension(R.dimen.multiview_speaker_tutorial_bottom_margin));
        }
        if ((dirtyFlags & 0x2010L) != 0) {

            com.dortedex.companion.DataBindingAdaptersKt.setOnTouch(this.speakerActionButton, speakerFABViewModelOnTouchAndroidViewViewOnTouchListener);
        }
        // Both swipe layouts share the same listener instance, so a pull on either one calls the
        // same model's onRefresh.
        if ((dirtyFlags & 0x2004L) != 0) {

            this.swipeToRefreshLayoutForInfoView.setOnRefreshListener(refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
            this.swipeToRefreshLayoutMultiview.setOnRefreshListener(refreshIndicatorViewModelOnRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0x2204L) != 0) {

            this.swipeToRefreshLayoutForInfoView.setRefreshing(refreshIndicatorViewModelLoading);
            this.swipeToRefreshLayoutMultiview.setRefreshing(refreshIndicatorViewModelLoading);
        }
        // The included bindings are applied after this binding's own views, within the same pass.
        executeBindingsOn(infoView);
        executeBindingsOn(speakerTutorial);
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // speakerFABViewModel
        com.dortedex.companion.video.live.speaker.SpeakerFABViewModel speakerFABViewModel = mSpeakerFABViewModel;
        // speakerFABViewModel != null
        boolean speakerFABViewModelJavaLangObjectNull = false;
        // speakerFABViewModel.onLongClick(callbackArg_0)
        boolean speakerFABViewModelOnLongClickCallbackArg_0 = false;



        // Uses the model held at click time, not the one held when the callback was set. With no
        // model, the result is false, so the long click is not consumed.
        speakerFABViewModelJavaLangObjectNull = (speakerFABViewModel) != (null);
        if (speakerFABViewModelJavaLangObjectNull) {


            speakerFABViewModelOnLongClickCallbackArg_0 = speakerFABViewModel.onLongClick(callbackArg_0);
        }
        return speakerFABViewModelOnLongClickCallbackArg_0;
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        /**
         * The model that refresh events are forwarded to; it is replaced on each pass through
         * setValue.
         */
        private com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel value;
        /**
         * Returns null for a null model, so the caller ends up with no listener at all instead of
         * a wrapper with no target; otherwise it returns this so the result can be assigned
         * directly.
         */
        public OnRefreshListenerImpl setValue(com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Depends on value being non-null, which holds because executeBindings calls setValue
            // only inside a null check.
            this.value.onRefresh();
        }
    }
    /**
     * Forwards touch events on the action button to the speaker model currently stored by
     * setValue.
     */
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private com.dortedex.companion.video.live.speaker.SpeakerFABViewModel value;
        public OnTouchListenerImpl setValue(com.dortedex.companion.video.live.speaker.SpeakerFABViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // The model's return value decides whether the touch event is consumed.
            return this.value.onTouch(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
