/*
 * Binds one row of an event list to an EventListEventItemViewModel and a click listener. Six
 * LiveData values from the view model (icon, description icon, device name, description, not-seen
 * state and typeface) are observed through numbered slots. Each change sets one bit in
 * mDirtyFlags; executeBindings later takes and clears those bits and updates only the views whose
 * inputs are marked. Plain view model getters (header title, time text, header visibility,
 * delimiter cut) are read only when the view model itself is replaced or everything is
 * invalidated. Every method that touches mDirtyFlags does so while holding this object's lock.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class EventsRowBindingImpl extends EventsRowBinding  {

    /**
     * Null because the row layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline has an id but no bound expression, so it is listed here to get its own
        // slot, 10, in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textStartGuideline, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView3;

    public EventsRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the row's view tree into an 11-element array, slots 0 through 10,
        // which the private constructor below casts to the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EventsRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching the LiveData cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clear the tag of every bound view taken from the array; the guideline in slot 10 is only
        // referenced, not touched.
        this.bottomDelimiter.setTag(null);
        this.eventHeaderContainer.setTag(null);
        this.eventRowContainer.setTag(null);
        this.headerTitle.setTag(null);
        this.image.setTag(null);
        // Slot 3 has no public field in the parent class, so it is kept here; executeBindings
        // attaches the click listener to it.
        this.boundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.boundView3.setTag(null);
        this.newIndicator.setTag(null);
        this.summary.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Records this binding on the root view, so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Schedules the first full bind. It runs after the field initializer has set mDirtyFlags
        // to all ones, and replaces that value with the single invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x200 is included in every mask that executeBindings tests, so this one bit
            // makes every block run; overwriting rather than OR-ing therefore loses nothing.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including one that a setter or a LiveData change has set and
            // no bind has consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 18 and 144 are the same ones setClickListener and setViewModel pass to
        // notifyPropertyChanged. Any id not listed here returns false, so the caller learns this
        // layout has no such variable.
        if (36 == variableId) {
            setEvent((com.dortedex.companion.events.Event) variable);
        }
        else if (18 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.events.eventlist.EventListEventItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvent(@Nullable com.dortedex.companion.events.Event Event) {
        this.mEvent = Event;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is written before the flag, so the bind that the flag triggers reads the new
        // listener. Bit 0x80 only reaches the click listener block (mask 0x280).
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dortedex.companion.navigation.events.eventlist.EventListEventItemViewModel ViewModel) {
        // Bit 0x100 is in every view model mask. Replacing the view model therefore re-reads all
        // six LiveData values and the plain getters, and re-registers the observers on the new
        // instance's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number the LiveData was registered under in executeBindings. A
        // true result lets the base class schedule a rebind; false leaves everything as is.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDrawable((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDescriptionDrawableId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelNotSeen((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelTypeface((androidx.lifecycle.LiveData<android.graphics.Typeface>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDrawable(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDrawable, int fieldId) {
        // LiveData value changes arrive with fieldId 0; any other id sets nothing and returns
        // false. The methods below repeat this pattern with one bit per slot: 0x2, 0x4, 0x8, 0x10
        // and 0x20.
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
    private boolean onChangeViewModelDescriptionDrawableId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDescriptionDrawableId, int fieldId) {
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
    private boolean onChangeViewModelDeviceName(androidx.lifecycle.LiveData<java.lang.String> ViewModelDeviceName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNotSeen(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNotSeen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTypeface(androidx.lifecycle.LiveData<android.graphics.Typeface> ViewModelTypeface, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags in one locked step. A change that arrives while the views
        // are being updated then sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelHeaderVisible = false;
        java.lang.Integer viewModelDescriptionDrawableIdGet = null;
        // The listener and view model are read once, so the whole pass uses these copies even if a
        // setter runs meanwhile.
        android.view.View.OnClickListener clickListener = mClickListener;
        int viewModelHeaderVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsBottomDelimiterCut = false;
        com.dortedex.companion.navigation.events.eventlist.EventListEventItemViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDrawableGet = null;
        java.lang.String viewModelDeviceNameGet = null;
        androidx.lifecycle.LiveData<android.graphics.Typeface> viewModelTypeface = null;
        android.graphics.Typeface viewModelTypefaceGet = null;
        java.lang.String viewModelTimeAsString = null;
        float bottomDelimiterResourcesGetDimensionViewModelIsBottomDelimiterCutBottomDelimiterResourcesGetDimensionSubPreferenceDelimiterIndentationBottomDelimiterResourcesGetDimensionZeroDp = 0;
        java.lang.String viewModelHeaderTitle = null;
        int newIndicatorVisibility = 0;
        java.lang.String viewModelDescriptionGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNotSeen = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDescriptionDrawableId = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescription = null;

        // 0x33f covers bits 0 to 5 plus 0x100 and 0x200. A pass started only by a new click
        // listener (0x80) skips all view model reads.
        if ((dirtyFlags & 0x33fL) != 0) {


                // Example: after the drawable LiveData changes only 0x1 is set, so this block runs
                // (0x1 & 0x301 is nonzero) while the 0x300 block below does not. Registering under
                // slot 0 replaces whatever slot 0 observed before. With no view model the
                // registration gets null and getValue is skipped, leaving the icon value null.
                if ((dirtyFlags & 0x301L) != 0) {
                        if (viewModel != null) {
                            viewModelDrawable = viewModel.drawable();
                        }
                        updateLiveDataRegistration(0, viewModelDrawable);
                        if (viewModelDrawable != null) {
                            viewModelDrawableGet = viewModelDrawable.getValue();
                        }
                }
                // These getters return plain values, not LiveData, so nothing observes them; they
                // refresh only when the view model is replaced or all is invalidated. The
                // delimiter's start margin becomes the sub_preference_delimiter_indentation
                // dimension in pixels when the row is cut, and the zero_dp one otherwise. A null
                // view model leaves both booleans false, which gives zero_dp and a hidden header.
                if ((dirtyFlags & 0x300L) != 0) {
                        if (viewModel != null) {
                            viewModelHeaderTitle = viewModel.getHeaderTitle();
                        }
                        if (viewModel != null) {
                            viewModelTimeAsString = viewModel.timeAsString();
                        }
                        if (viewModel != null) {
                            viewModelIsBottomDelimiterCut = viewModel.isBottomDelimiterCut();
                        }
                        if (viewModel != null) {
                            viewModelHeaderVisible = viewModel.isHeaderVisible();
                        }


                        if ((dirtyFlags & 0x300L) != 0) {
                            if(viewModelIsBottomDelimiterCut) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        if ((dirtyFlags & 0x300L) != 0) {
                            if(viewModelHeaderVisible) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        // read bottomDelimiter.getResources().getDimension(viewModelIsBottomDelimiterCut ? R.dimen.sub_preference_delimiter_indentation : R.dimen.zero_dp)
                        bottomDelimiterResourcesGetDimensionViewModelIsBottomDelimiterCutBottomDelimiterResourcesGetDimensionSubPreferenceDelimiterIndentationBottomDelimiterResourcesGetDimensionZeroDp = bottomDelimiter.getResources().getDimension(viewModelIsBottomDelimiterCut ? R.dimen.sub_preference_delimiter_indentation : R.dimen.zero_dp);
                        // read viewModelHeaderVisible ? View.VISIBLE : View.GONE
                        viewModelHeaderVisibleViewVISIBLEViewGONE = ((viewModelHeaderVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slots 1, 2, 3 and 5 follow the same pattern as slot 0, each gated by its own bit
                // plus 0x300.
                if ((dirtyFlags & 0x302L) != 0) {
                        if (viewModel != null) {
                            viewModelDescriptionDrawableId = viewModel.getDescriptionDrawableId();
                        }
                        updateLiveDataRegistration(1, viewModelDescriptionDrawableId);
                        if (viewModelDescriptionDrawableId != null) {
                            viewModelDescriptionDrawableIdGet = viewModelDescriptionDrawableId.getValue();
                        }
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        if (viewModel != null) {
                            viewModelDeviceName = viewModel.getDeviceName();
                        }
                        updateLiveDataRegistration(2, viewModelDeviceName);
                        if (viewModelDeviceName != null) {
                            viewModelDeviceNameGet = viewModelDeviceName.getValue();
                        }
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        if (viewModel != null) {
                            viewModelDescription = viewModel.getDescription();
                        }
                        updateLiveDataRegistration(3, viewModelDescription);
                        if (viewModelDescription != null) {
                            viewModelDescriptionGet = viewModelDescription.getValue();
                        }
                }
                // For slot 4, a true value makes the new indicator VISIBLE; false or no value
                // makes it GONE.
                if ((dirtyFlags & 0x310L) != 0) {
                        if (viewModel != null) {
                            viewModelNotSeen = viewModel.getNotSeen();
                        }
                        updateLiveDataRegistration(4, viewModelNotSeen);
                        // a missing value counts as seen
                        boolean viewModelNotSeenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotSeen != null ? viewModelNotSeen.getValue() : null);

                        if ((dirtyFlags & 0x310L) != 0) {
                            if(viewModelNotSeenGet) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }

                        // read viewModel.notSeen.getValue() ? View.VISIBLE : View.GONE
                        newIndicatorVisibility = ((viewModelNotSeenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        if (viewModel != null) {
                            viewModelTypeface = viewModel.getTypeface();
                        }
                        updateLiveDataRegistration(5, viewModelTypeface);
                        if (viewModelTypeface != null) {
                            viewModelTypefaceGet = viewModelTypeface.getValue();
                        }
                }
        }

        // Each apply block below tests the same mask as the block that computed its value, so a
        // view is written only when its inputs may have changed. Example: notSeen turning true
        // sets 0x10; the pass computes VISIBLE under 0x310, and only newIndicator is updated.
        if ((dirtyFlags & 0x300L) != 0) {

                // The margin, header visibility, header title and time text all come from plain
                // getters, so they share the 0x300 mask.
                com.dortedex.companion.DataBindingAdaptersKt.setLayoutMarginStart(bottomDelimiter, bottomDelimiterResourcesGetDimensionViewModelIsBottomDelimiterCutBottomDelimiterResourcesGetDimensionSubPreferenceDelimiterIndentationBottomDelimiterResourcesGetDimensionZeroDp);
                eventHeaderContainer.setVisibility(viewModelHeaderVisibleViewVISIBLEViewGONE);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(headerTitle, viewModelHeaderTitle);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(time, viewModelTimeAsString);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                    // setDrawableResource receives null when the view model or its LiveData value
                    // is missing.
                    com.dortedex.companion.extensions.ImageViewKt.setDrawableResource(image, viewModelDrawableGet);
        }
        if ((dirtyFlags & 0x280L) != 0) {

                    // The listener goes on the slot 3 container, and a null listener is passed on
                    // as is.
                    boundView3.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {

                    newIndicator.setVisibility(newIndicatorVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(summary, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

                    // One typeface value is applied to the summary, time and title text together.
                    summary.setTypeface(viewModelTypefaceGet);
                    time.setTypeface(viewModelTypefaceGet);
                    title.setTypeface(viewModelTypefaceGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

                    // The summary has two independent inputs: its text under 0x308 and its start
                    // drawable under 0x302, so either can change without rewriting the other.
                    com.dortedex.companion.extensions.TextViewKt.setDrawableStartResource(summary, viewModelDescriptionDrawableIdGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(title, viewModelDeviceNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.drawable
        flag 1 (0x2L): viewModel.descriptionDrawableId
        flag 2 (0x4L): viewModel.deviceName
        flag 3 (0x8L): viewModel.description
        flag 4 (0x10L): viewModel.notSeen
        flag 5 (0x20L): viewModel.typeface
        flag 7 (0x80L): clickListener
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.notSeen.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.notSeen.getValue() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.bottomDelimiterCut ? R.dimen.sub_preference_delimiter_indentation : R.dimen.zero_dp
        flag 13 (0x2000L): viewModel.bottomDelimiterCut ? R.dimen.sub_preference_delimiter_indentation : R.dimen.zero_dp
        flag 14 (0x4000L): viewModel.headerVisible ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.headerVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
