/*
 * Connects a PlaybackViewModel to the playback screen's views: visibility of the video, scrub
 * view, progress wheel, overlay and controller, plus the enabled state, tint, icon, description
 * and click handlers of the play and jump buttons. Observable changes reach it through
 * onFieldChange, which turns a property id into one bit in mDirtyFlags, and requestRebind later
 * runs executeBindings. That method snapshots and clears the bits, then re-reads and re-applies
 * only the properties whose masks match. Every mask also contains 0x8000, the full-refresh bit
 * from invalidateAll, and 0x2, the new-model bit. The included framestep binding is registered as
 * a child, so invalidation, pending checks, lifecycle owner and execution are passed on to it.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

/**
 * Implements the callback Listener so that long clicks on the play button come back through
 * _internalCallbackOnLongClick with source id 1.
 */
public class ActivityPlaybackBindingImpl extends ActivityPlaybackBinding implements com.dortedex.companion.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 18 binding slots. Slot 0 is the root layout, which includes framestep_controls
        // into slot 13; the ids registered below fill slots 11, 12 and 14 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0
            , new String[] {"framestep_controls"}
            , new int[] {13}
            , new int[] {R.layout.framestep_controls});
        // Views found by id rather than by binding tag, each mapped to its slot in the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playback_bottom_toolbar, 11);
        sViewsWithIds.put(R.id.export_bottom_toolbar, 12);
        sViewsWithIds.put(R.id.video_controller_play_speed, 14);
        sViewsWithIds.put(R.id.speed_menu_anchor, 15);
        sViewsWithIds.put(R.id.video_timeline, 16);
        sViewsWithIds.put(R.id.live_pip, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Top toolbar bound from slot 10 when that view exists; no binding pass ever updates it.
     */
    @Nullable
    private final com.dortedex.companion.databinding.VideoTopToolbarBinding mboundView10;
    // listeners
    private final android.view.View.OnLongClickListener mCallback19;
    /**
     * Click adapters created lazily on the first pass that has a model. Later passes retarget them
     * with setValue, so the same listener objects are reused across model changes.
     */
    private OnClickListenerImpl mViewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnPlayButtonClickedAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the 18-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for framestep and 1 for the view model, matching onFieldChange.
        // Slots 11 and 12 become toolbar bindings only when the view exists; slot 13 already holds
        // a binding object for the include.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[9]
            , (bindings[12] != null) ? com.dortedex.companion.databinding.VideoBottomToolbarBinding.bind((android.view.View) bindings[12]) : null
            , (com.dortedex.companion.databinding.FramestepControlsBinding) bindings[13]
            , (com.dortedex.lib.multiview.movable.MovableStreamView) bindings[17]
            , (bindings[11] != null) ? com.dortedex.companion.databinding.VideoBottomToolbarBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[4]
            , (com.dortedex.lib.timeline.TimelineView) bindings[16]
            , (com.dortedex.lib.streaming.ui.VideoView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these views, which leaves the
        // views' tags free for other use.
        this.bottomToolArea.setTag(null);
        // Registers framestep as a child binding so its invalidation, pending state and execution
        // are handled together with this one.
        setContainedBinding(this.framestep);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView10 = (bindings[10] != null) ? com.dortedex.companion.databinding.VideoTopToolbarBinding.bind((android.view.View) bindings[10]) : null;
        this.scrubView.setTag(null);
        this.videoControllerContainer.setTag(null);
        this.videoControllerJumpToNextButton.setTag(null);
        this.videoControllerJumpToPreviousButton.setTag(null);
        this.videoControllerPlayButton.setTag(null);
        this.videoProgressWheel.setTag(null);
        this.videoView.setTag(null);
        this.videoViewDimmedOverlay.setTag(null);
        // Tags the root with this binding so the library can look the binding up again from its
        // root view.
        setRootTag(root);
        // listeners
        mCallback19 = new com.dortedex.companion.generated.callback.OnLongClickListener(this, 1);
        // Schedules the first full bind; the views are not written until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x8000 alone is in every view mask in executeBindings,
                // so every view property is rewritten on the next pass. Framestep is refreshed by
                // its own invalidateAll below.
                mDirtyFlags = 0x8000L;
        }
        framestep.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit, or if the contained framestep binding has
            // pending work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (framestep.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is this layout's id for the viewModel variable, the same id sent to
        // notifyPropertyChanged. Any other id returns false, telling the caller the variable is
        // not in this layout.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.video.playback.PlaybackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.video.playback.PlaybackViewModel ViewModel) {
        // Moves observation in local slot 1 to the new model and drops the listener on the old
        // one; passing null only unregisters.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every property mask, so a new model causes all of its properties and
            // listeners to be re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(144);
        // The rebind is scheduled, not run here, so the views change on a later pass or on
        // executePendingBindings.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner so it observes with the same
        // lifecycle.
        this.framestep.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 is framestep and 1 is the view
        // model. Returning true marks that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFramestep((com.dortedex.companion.databinding.FramestepControlsBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.dortedex.companion.video.playback.PlaybackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFramestep(com.dortedex.companion.databinding.FramestepControlsBinding Framestep, int fieldId) {
        // fieldId 0 means every property changed. Other framestep ids are ignored here because the
        // child rebinds its own views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.video.playback.PlaybackViewModel ViewModel, int fieldId) {
        // Each property id sets its own bit. For example, fieldId 29 sets 0x10, which only mask
        // 0x8012 matches in executeBindings, so only the dimmed overlay's visibility is refreshed.
        // fieldId 0 marks the whole model dirty with 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 143) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // An unknown property id returns false, so changes to properties this layout does not bind
        // cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives during this pass sets new
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that stay in place when the model is null. A value that is not read is never
        // applied, because each view write below is gated by the same mask as its read.
        int viewModelPlayButtonColor = 0;
        java.lang.String viewModelPlayButtonTitle = null;
        com.dortedex.companion.video.playback.PlaybackViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelPlayButtonIcon = null;
        int viewModelJumpToNextButtonColor = 0;
        android.view.View.OnClickListener viewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener = null;
        boolean viewModelIsJumpToPreviousButtonEnabled = false;
        boolean viewModelIsPlayPauseButtonEnabled = false;
        boolean viewModelIsVideoViewControllerViewVisible = false;
        int viewModelIsVideoViewControllerViewVisibleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnPlayButtonClickedAndroidViewViewOnClickListener = null;
        boolean viewModelIsDimmedVideoOverlayVisible = false;
        int viewModelJumpToPreviousButtonColor = 0;
        boolean viewModelIsJumpToNextButtonEnabled = false;
        boolean viewModelIsScrubViewVisible = false;
        int viewModelIsScrubViewVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsVideoViewVisible = false;
        int viewModelIsVideoViewVisibleViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelIsVideoProgressVisible = false;
        int viewModelIsVideoProgressVisibleViewVISIBLEViewGONE = 0;

        // 0xfffe is every bit except the framestep bit 0x1. A framestep-only change skips all
        // model reads and view writes, and only executeBindingsOn(framestep) at the end does work.
        if ((dirtyFlags & 0xfffeL) != 0) {


            // Each mask is 0x8000 (full refresh) OR 0x2 (new model) OR the property's own bit,
            // which here is 0x1000 for playButtonColor, set by fieldId 84.
            if ((dirtyFlags & 0x9002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playButtonColor
                        viewModelPlayButtonColor = viewModel.getPlayButtonColor();
                    }
            }
            if ((dirtyFlags & 0x8082L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isJumpToPreviousButtonEnabled
                        viewModelIsJumpToPreviousButtonEnabled = viewModel.isJumpToPreviousButtonEnabled();
                    }
            }
            if ((dirtyFlags & 0x8102L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jumpToPreviousButtonColor
                        viewModelJumpToPreviousButtonColor = viewModel.getJumpToPreviousButtonColor();
                    }
            }
            if ((dirtyFlags & 0xa002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isJumpToNextButtonEnabled
                        viewModelIsJumpToNextButtonEnabled = viewModel.isJumpToNextButtonEnabled();
                    }
            }
            if ((dirtyFlags & 0x8202L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playButtonTitle
                        viewModelPlayButtonTitle = viewModel.getPlayButtonTitle();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jumpToNextButtonColor
                        viewModelJumpToNextButtonColor = viewModel.getJumpToNextButtonColor();
                    }
            }
            if ((dirtyFlags & 0x8042L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVideoViewControllerViewVisible
                        viewModelIsVideoViewControllerViewVisible = viewModel.isVideoViewControllerViewVisible();
                    }
                if((dirtyFlags & 0x8042L) != 0) {
                    if(viewModelIsVideoViewControllerViewVisible) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read viewModel.isVideoViewControllerViewVisible ? View.VISIBLE : View.GONE
                    viewModelIsVideoViewControllerViewVisibleViewVISIBLEViewGONE = ((viewModelIsVideoViewControllerViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Listeners depend only on which model is bound, so they refresh on 0x2 or 0x8000 but
            // not on property changes. With a null model the three stay null, and the writes below
            // remove any click listeners.
            if ((dirtyFlags & 0x8002L) != 0) {

                    if (viewModel != null) {
                        // read (viewModel::onJumpToPreviousButtonClicked)
                        viewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read (viewModel::onJumpToNextButtonClicked)
                        viewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read (viewModel::onPlayButtonClicked)
                        viewModelOnPlayButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnPlayButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPlayButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnPlayButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // The video view maps false to INVISIBLE instead of GONE, so its layout space is kept
            // while hidden, unlike the other visibility bindings.
            if ((dirtyFlags & 0x8006L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVideoViewVisible
                        viewModelIsVideoViewVisible = viewModel.isVideoViewVisible();
                    }
                if((dirtyFlags & 0x8006L) != 0) {
                    if(viewModelIsVideoViewVisible) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.isVideoViewVisible ? View.VISIBLE : View.INVISIBLE
                    viewModelIsVideoViewVisibleViewVISIBLEViewINVISIBLE = ((viewModelIsVideoViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x8012L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDimmedVideoOverlayVisible
                        viewModelIsDimmedVideoOverlayVisible = viewModel.isDimmedVideoOverlayVisible();
                    }
            }
            if ((dirtyFlags & 0x8022L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVideoProgressVisible
                        viewModelIsVideoProgressVisible = viewModel.isVideoProgressVisible();
                    }
                if((dirtyFlags & 0x8022L) != 0) {
                    if(viewModelIsVideoProgressVisible) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.isVideoProgressVisible ? View.VISIBLE : View.GONE
                    viewModelIsVideoProgressVisibleViewVISIBLEViewGONE = ((viewModelIsVideoProgressVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x800aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isScrubViewVisible
                        viewModelIsScrubViewVisible = viewModel.isScrubViewVisible();
                    }
                if((dirtyFlags & 0x800aL) != 0) {
                    if(viewModelIsScrubViewVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.isScrubViewVisible ? View.VISIBLE : View.GONE
                    viewModelIsScrubViewVisibleViewVISIBLEViewGONE = ((viewModelIsScrubViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x8802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playButtonIcon
                        viewModelPlayButtonIcon = viewModel.getPlayButtonIcon();
                    }
            }
            if ((dirtyFlags & 0x8402L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlayPauseButtonEnabled
                        viewModelIsPlayPauseButtonEnabled = viewModel.isPlayPauseButtonEnabled();
                    }
            }
        }
        // Writes run after all reads, so a view is only touched when its source bit is dirty. For
        // example, a null model reaching this point hides the scrub view with GONE.
        if ((dirtyFlags & 0x800aL) != 0) {
            // api target 1

            this.scrubView.setVisibility(viewModelIsScrubViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8042L) != 0) {
            // api target 1

            this.videoControllerContainer.setVisibility(viewModelIsVideoViewControllerViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa002L) != 0) {
            // api target 1

            this.videoControllerJumpToNextButton.setEnabled(viewModelIsJumpToNextButtonEnabled);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
            // api target 1

            this.videoControllerJumpToNextButton.setOnClickListener(viewModelOnJumpToNextButtonClickedAndroidViewViewOnClickListener);
            this.videoControllerJumpToPreviousButton.setOnClickListener(viewModelOnJumpToPreviousButtonClickedAndroidViewViewOnClickListener);
            this.videoControllerPlayButton.setOnClickListener(viewModelOnPlayButtonClickedAndroidViewViewOnClickListener);
        }
        // Image tint needs API 21; on older devices the color is read but never applied.
        if ((dirtyFlags & 0xc002L) != 0) {
            // api target 21

            if(getBuildSdkInt() >= 21) { this.videoControllerJumpToNextButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelJumpToNextButtonColor)); }
        }
        if ((dirtyFlags & 0x8082L) != 0) {
            // api target 1

            this.videoControllerJumpToPreviousButton.setEnabled(viewModelIsJumpToPreviousButtonEnabled);
        }
        if ((dirtyFlags & 0x8102L) != 0) {
            // api target 21

            if(getBuildSdkInt() >= 21) { this.videoControllerJumpToPreviousButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelJumpToPreviousButtonColor)); }
        }
        // The content description on the play button comes from playButtonTitle, which is null
        // when no model is bound.
        if ((dirtyFlags & 0x8202L) != 0) {
            // api target 4

            if(getBuildSdkInt() >= 4) { this.videoControllerPlayButton.setContentDescription(viewModelPlayButtonTitle); }
        }
        if ((dirtyFlags & 0x8402L) != 0) {
            // api target 1

            this.videoControllerPlayButton.setEnabled(viewModelIsPlayPauseButtonEnabled);
        }
        if ((dirtyFlags & 0x8802L) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.videoControllerPlayButton, viewModelPlayButtonIcon);
        }
        if ((dirtyFlags & 0x9002L) != 0) {
            // api target 21

            if(getBuildSdkInt() >= 21) { this.videoControllerPlayButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelPlayButtonColor)); }
        }
        // Only a full refresh installs the long-click callback. A model change needs no reinstall,
        // because the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x8000L) != 0) {
            // api target 1

            this.videoControllerPlayButton.setOnLongClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x8022L) != 0) {
            // api target 1

            this.videoProgressWheel.setVisibility(viewModelIsVideoProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8006L) != 0) {
            // api target 1

            this.videoView.setVisibility(viewModelIsVideoViewVisibleViewVISIBLEViewINVISIBLE);
        }
        // Uses the app's own setVisibility adapter with a boolean and a null third argument, not a
        // VISIBLE or GONE mapping done here.
        if ((dirtyFlags & 0x8012L) != 0) {
            // api target 1

            com.dortedex.companion.DataBindingAdaptersKt.setVisibility(this.videoViewDimmedOverlay, viewModelIsDimmedVideoOverlayVisible, null);
        }
        // Runs the contained framestep binding's pending updates within the same pass.
        executeBindingsOn(framestep);
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mViewModel at click time, so it always reaches the currently bound model. With no
        // model it returns false and leaves the long click unconsumed.
        com.dortedex.companion.video.playback.PlaybackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            return viewModel.onPlayButtonLongClick(callbackArg_0);
        }
        return false;
    }
    /**
     * Forwards clicks to onJumpToPreviousButtonClicked on the model stored in value. setValue
     * returns null for a null model, so a null model means no listener gets installed.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.video.playback.PlaybackViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.video.playback.PlaybackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is whatever setValue last stored; executeBindings installs this adapter only
            // while a model is bound.
            this.value.onJumpToPreviousButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to onJumpToNextButtonClicked for the next
     * button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dortedex.companion.video.playback.PlaybackViewModel value;
        public OnClickListenerImpl1 setValue(com.dortedex.companion.video.playback.PlaybackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onJumpToNextButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding play button clicks to onPlayButtonClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.dortedex.companion.video.playback.PlaybackViewModel value;
        public OnClickListenerImpl2 setValue(com.dortedex.companion.video.playback.PlaybackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayButtonClicked(arg0); 
        }
    }
}
