/*
 * Binds a navigation banner layout to a BannerViewModel, whose LiveData values drive the banner's
 * visibility, title, subtitle, back plate images, spinner visibility and Lottie animation. Setting
 * the view model, or a change in any watched LiveData, only ORs a bit into mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the lock, reads only the
 * values whose bits are set, re-registers the LiveData observers and pushes the results to the
 * views. The flag mapping at the end of the class gives each bit's meaning, and every mask in
 * executeBindings contains bits 6 and 7, so a new view model or a full invalidation refreshes
 * everything.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dortedex.companion.R;

public class NavigationInfoBannerBindingImpl extends NavigationInfoBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is no include table.
        sIncludes = null;
        // Maps these four view ids to slots 7 to 10 of the bindings array that mapBindings fills;
        // the private constructor reads them back from those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_start_guideline, 7);
        sViewsWithIds.put(R.id.middle_of_cell, 8);
        sViewsWithIds.put(R.id.banner_icon_place_holder, 9);
        sViewsWithIds.put(R.id.extend, 10);
    }
    // views
    @NonNull
    private final ProgressBar iconSpinner;
    @NonNull
    private final LottieAnimationView iconAnimation;

    public NavigationInfoBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into an 11-slot array (indices 0 to 10), which matches
        // the highest index read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NavigationInfoBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData observer slots. It matches the localFieldId cases 0 to 5
        // in onFieldChange and the updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Resets each bound view's tag to null once mapBindings has located it. The root is
        // handled by setRootTag below, which stores this binding on the root view.
        this.backPlate.setTag(null);
        this.banner.setTag(null);
        this.bannerIcon.setTag(null);
        this.bannerSubTitle.setTag(null);
        this.bannerTitle.setTag(null);
        // The spinner (slot 1) and the animation view (slot 2) are kept as private fields here
        // rather than passed to the base class.
        this.iconSpinner = (android.widget.ProgressBar) bindings[1];
        this.iconSpinner.setTag(null);
        this.iconAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.iconAnimation.setTag(null);
        setRootTag(root);
        // invalidateAll sets only bit 7, and every mask includes it, so the first executeBindings
        // reads and applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 7 alone already selects every block, which
                // makes any earlier bits redundant.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any bit is set, including LiveData changes that have
            // not been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 144 is the only variable id this binding accepts. Any other id returns false and leaves
        // the binding untouched.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.banner.BannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without observing it, so only its LiveData members, registered in
     * executeBindings, trigger updates. Bit 0x40 makes the next pass re-read and re-register all
     * six of them.
     */
    public void setViewModel(@Nullable com.dortedex.companion.navigation.banner.BannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of this binding that the bindable view model property has changed.
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    /**
     * Runs when a registered LiveData slot fires; localFieldId is the slot number passed to
     * updateLiveDataRegistration in executeBindings. Each handler sets the bit given for that slot
     * in the flag mapping, and returning true tells the base class that a rebind is needed. An
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIconAnimationVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelBackPlateWithIconVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelIconSpinnerVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIconAnimationVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIconAnimationVisibility, int fieldId) {
        // Only field id 0, the whole-value change that a LiveData observer reports, marks the bit.
        // Any other id returns false and leaves the flags unchanged, and the five handlers below
        // follow the same rule.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelBackPlateWithIconVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackPlateWithIconVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelIconSpinnerVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIconSpinnerVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Taking a snapshot and clearing it under the lock means that a change arriving during this
     * pass sets a fresh bit and gets its own later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconAnimationVisibility = null;
        // The Integer visibility defaults are 0, which is View.VISIBLE. So with a null view model,
        // or a LiveData with no value yet, the banner, spinner and animation view end up visible.
        java.lang.Integer viewModelIconAnimationVisibilityGetValue = 0;
        com.dortedex.companion.navigation.banner.BannerViewModel viewModel = mViewModel;
        java.lang.String viewModelIconAnimationFileName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBackPlateWithIconVisibility = null;
        java.lang.Integer viewModelBackPlateWithIconVisibilityGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateWithIconVisibilityGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateId = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateIconId = 0;
        java.lang.String viewModelSubtitleGetValue = null;
        int viewModelBackPlateId = 0;
        java.lang.Integer viewModelTitleGetValue = null;
        int viewModelBackPlateIconId = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconSpinnerVisibility = null;
        java.lang.Integer viewModelIconSpinnerVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTitle = null;

        // 0xff covers all eight bits, so this skips every read when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Bits 6 and 7 only. The animation file name and the two image ids are plain getter
            // results, not LiveData, so they are re-read only when the view model is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconAnimationFileName
                        viewModelIconAnimationFileName = viewModel.iconAnimationFileName();
                        // read viewModel.backPlateId
                        viewModelBackPlateId = viewModel.backPlateId();
                        // read viewModel.backPlateIconId
                        viewModelBackPlateIconId = viewModel.backPlateIconId();
                    }
                    // read safeUnbox(viewModel.backPlateId)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateId = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackPlateId);
                    // read safeUnbox(viewModel.backPlateIconId)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateIconId = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackPlateIconId);
            }
            // Example: iconAnimationVisibility posts a value, which sets 0x1. Since 0x1 & 0xc1 is
            // nonzero and 0x1 ANDed with each other mask is 0, only this block and the setter at
            // the end run.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconAnimationVisibility
                        viewModelIconAnimationVisibility = viewModel.iconAnimationVisibility();
                    }
                    // Runs before the null check, because passing null drops whatever LiveData
                    // slot 0 was watching for an earlier view model.
                    updateLiveDataRegistration(0, viewModelIconAnimationVisibility);


                    // getValue can return null before a value is posted, and safeUnbox then turns
                    // it into 0.
                    if (viewModelIconAnimationVisibility != null) {
                        // read viewModel.iconAnimationVisibility.getValue()
                        viewModelIconAnimationVisibilityGetValue = viewModelIconAnimationVisibility.getValue();
                    }
                    // read safeUnbox(viewModel.iconAnimationVisibility.getValue())
                    viewModelIconAnimationVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconAnimationVisibilityGetValue);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backPlateWithIconVisibility
                        viewModelBackPlateWithIconVisibility = viewModel.backPlateWithIconVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelBackPlateWithIconVisibility);


                    if (viewModelBackPlateWithIconVisibility != null) {
                        // read viewModel.backPlateWithIconVisibility.getValue()
                        viewModelBackPlateWithIconVisibilityGetValue = viewModelBackPlateWithIconVisibility.getValue();
                    }
                    // read safeUnbox(viewModel.backPlateWithIconVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateWithIconVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackPlateWithIconVisibilityGetValue);
            }
            // The subtitle stays a String that may be null; it is not unboxed, so setText receives
            // null as it is.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle();
                    }
                    updateLiveDataRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            // The title is an Integer resource id taken as it is, so it can reach setTextResource
            // as null.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title();
                    }
                    updateLiveDataRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.visibility();
                    }
                    updateLiveDataRegistration(4, viewModelVisibility);


                    if (viewModelVisibility != null) {
                        // read viewModel.visibility.getValue()
                        viewModelVisibilityGetValue = viewModelVisibility.getValue();
                    }
                    // read safeUnbox(viewModel.visibility.getValue())
                    viewModelVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconSpinnerVisibility
                        viewModelIconSpinnerVisibility = viewModel.iconSpinnerVisibility();
                    }
                    updateLiveDataRegistration(5, viewModelIconSpinnerVisibility);


                    if (viewModelIconSpinnerVisibility != null) {
                        // read viewModel.iconSpinnerVisibility.getValue()
                        viewModelIconSpinnerVisibilityGetValue = viewModelIconSpinnerVisibility.getValue();
                    }
                    // read safeUnbox(viewModel.iconSpinnerVisibility.getValue())
                    viewModelIconSpinnerVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconSpinnerVisibilityGetValue);
            }
        }
        // The apply phase uses the same masks as the read phase, so each setter runs exactly when
        // its value was recomputed, and views whose bits are clear keep their current state.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.backPlate.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateId);
            this.bannerIcon.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateIconId);
            // The file name goes through the app's adapter function and is null whenever the view
            // model is null.
            com.dortedex.companion.DataBindingAdaptersKt.setLottiefileName(this.iconAnimation, viewModelIconAnimationFileName);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The back plate and the banner icon share one visibility value, so they always show
            // or hide together.
            this.backPlate.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateWithIconVisibilityGetValue);
            this.bannerIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBackPlateWithIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The banner is the root ConstraintLayout (slot 0), so this shows or hides the whole
            // banner.
            this.banner.setVisibility(viewModelVisibilityGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bannerSubTitle, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The title goes through an extension that takes a resource id rather than a String.
            com.dortedex.companion.extensions.TextViewKt.setTextResource(this.bannerTitle, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.iconSpinner.setVisibility(viewModelIconSpinnerVisibilityGetValue);
        }
        // Applied last, with the value read in the 0xc1 block; after safeUnbox it is never null.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.iconAnimation.setVisibility(viewModelIconAnimationVisibilityGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.iconAnimationVisibility
        flag 1 (0x2L): viewModel.backPlateWithIconVisibility
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.visibility
        flag 5 (0x20L): viewModel.iconSpinnerVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
