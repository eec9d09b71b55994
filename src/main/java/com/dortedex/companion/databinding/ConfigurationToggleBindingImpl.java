/*
 * Binds one toggle row (icon, title, subtitle, progress bar and switch) to a SwitchViewModel whose
 * LiveData fields drive each view, and sends the switch's touch and checked events back to that
 * model. Setting the model, or any observed LiveData changing, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock. It re-reads
 * and re-observes only the LiveData whose bits (or the model or full-invalidate bits) are set, and
 * writes the results into the views. mDirtyFlags is the shared state, and every read or write of
 * it synchronizes on this binding.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

public class ConfigurationToggleBindingImpl extends ConfigurationToggleBinding implements com.dortedex.companion.generated.callback.OnTouchListener.Listener, com.dortedex.companion.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * A null sIncludes means the layout brings in no included layouts for mapBindings to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the barrier is located by its id, at slot 6 of the bindings array. The other views
        // fill slots 0 to 5, and the private constructor's casts must follow that same order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 6);
    }
    // listeners
    private final android.view.View.OnTouchListener mCallback10;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback9;

    public ConfigurationToggleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 7-slot array. The index of each view must
        // match the cast used for it in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConfigurationToggleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots (local field ids 0 to 8) that onFieldChange and
        // the registration calls below use.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            );
        // These views are cleared of the tags mapBindings used to find them. setRootTag then links
        // the root view to this binding.
        this.toggleCell.setTag(null);
        this.toggleCellIcon.setTag(null);
        this.toggleCellLabel.setTag(null);
        this.toggleCellProgress.setTag(null);
        this.toggleCellSubtitle.setTag(null);
        this.toggleCellSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.dortedex.companion.generated.callback.OnTouchListener(this, 2);
        mCallback9 = new com.dortedex.companion.generated.callback.OnCheckedChangeListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only flag 9 set. Every mask tested in
                // executeBindings includes 0x200, so all views are rewritten. It also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter, a LiveData change or invalidateAll, counts as a pending
            // rebind until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 131 is accepted. Any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type would fail the cast.
        if (131 == variableId) {
            setSwitchViewModel((com.dortedex.companion.navigation.SwitchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSwitchViewModel(@Nullable com.dortedex.companion.navigation.SwitchViewModel SwitchViewModel) {
        // Registering the model at slot 1 routes its own change notifications to
        // onChangeSwitchViewModel. Passing null replaces the previous registration. Flag 0x2 is in
        // every view mask, so a new model re-reads all of its LiveData fields.
        updateRegistration(1, SwitchViewModel);
        this.mSwitchViewModel = SwitchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The property change is announced first, and then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, for
        // example 5 for switchOn. Returning true asks for a rebind, and an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchViewModelIconVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSwitchViewModel((com.dortedex.companion.navigation.SwitchViewModel) object, fieldId);
            case 2 :
                return onChangeSwitchViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSwitchViewModelIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeSwitchViewModelSubtitleVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeSwitchViewModelSwitchOn((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeSwitchViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeSwitchViewModelSwitchEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeSwitchViewModelIsSwitchVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets its bit only when fieldId is 0 and then returns true. Any other
     * fieldId returns false and marks nothing dirty.
     */
    private boolean onChangeSwitchViewModelIconVisible(androidx.lifecycle.MutableLiveData<Boolean> SwitchViewModelIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is the model itself. Its bit 0x2 is part of every mask, so a change here refreshes
     * all views.
     */
    private boolean onChangeSwitchViewModel(com.dortedex.companion.navigation.SwitchViewModel SwitchViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> SwitchViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> SwitchViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelSubtitleVisible(androidx.lifecycle.MutableLiveData<Boolean> SwitchViewModelSubtitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelSwitchOn(androidx.lifecycle.MutableLiveData<Boolean> SwitchViewModelSwitchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> SwitchViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelSwitchEnabled(androidx.lifecycle.MutableLiveData<Boolean> SwitchViewModelSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchViewModelIsSwitchVisible(androidx.lifecycle.LiveData<Boolean> SwitchViewModelIsSwitchVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock means a change that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are what the views receive whenever the model, a
        // LiveData or its value is null.
        java.lang.String switchViewModelSubtitleGet = null;
        java.lang.String switchViewModelTitleGet = null;
        androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> switchViewModelIcon = null;
        android.graphics.drawable.Drawable switchViewModelIconGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSwitchOnGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> switchViewModelSubtitle = null;
        int switchViewModelIsSwitchVisibleViewVISIBLEViewINVISIBLE = 0;
        int switchViewModelSubtitleVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean switchViewModelSwitchOnGet = null;
        int switchViewModelIconVisibleViewVISIBLEViewGONE = 0;
        float toggleCellLabelAndroidDimenConfigurationIconToTextMarginToggleCellLabelAndroidDimenZeroDp = 0f;
        int switchViewModelIsSwitchVisibleViewGONEViewVISIBLE = 0;
        com.dortedex.companion.navigation.SwitchViewModel switchViewModel = mSwitchViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> switchViewModelIsSwitchVisible = null;
        java.lang.Boolean switchViewModelIconVisibleGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIconVisibleGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSubtitleVisibleGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> switchViewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchViewModelSubtitleVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchViewModelSwitchEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchViewModelIconVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchViewModelSwitchOn = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIsSwitchVisibleGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSwitchEnabledGet = false;
        java.lang.Boolean switchViewModelSwitchEnabledGet = null;
        java.lang.Boolean switchViewModelIsSwitchVisibleGet = null;
        java.lang.Boolean switchViewModelSubtitleVisibleGet = null;

        // 0x3ff covers all ten flags, bits 0 to 9.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x203 is iconVisible (0x1), the model (0x2) and full invalidate (0x200). Any one of
            // them, such as iconVisible posting a new value, enters this block.
            if ((dirtyFlags & 0x203L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.iconVisible
                        switchViewModelIconVisible = switchViewModel.getIconVisible();
                    }
                    // This runs even when the LiveData is null, so the observer on a previous
                    // model's LiveData is replaced and that old LiveData no longer triggers
                    // rebinds.
                    updateLiveDataRegistration(0, switchViewModelIconVisible);


                    // safeUnbox turns a null Boolean into false. With no model or no value, the
                    // icon becomes GONE and the label margin becomes zero_dp.
                    if (switchViewModelIconVisible != null) {
                        // read SwitchViewModel.iconVisible.getValue()
                        switchViewModelIconVisibleGet = switchViewModelIconVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.iconVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIconVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(switchViewModelIconVisibleGet);
                if((dirtyFlags & 0x203L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIconVisibleGet) {
                            dirtyFlags |= 0x22000L;
                    }
                    else {
                            dirtyFlags |= 0x11000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.iconVisible.getValue()) ? View.VISIBLE : View.GONE
                    switchViewModelIconVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIconVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The label's start margin is configuration_icon_to_text_margin while the icon
                // shows and zero_dp when it is gone, so the text moves to the start of the row.
                // getDimension returns the value in pixels from the label's resources.
                if (androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIconVisibleGet) {
                    toggleCellLabelAndroidDimenConfigurationIconToTextMarginToggleCellLabelAndroidDimenZeroDp = toggleCellLabel.getResources().getDimension(R.dimen.configuration_icon_to_text_margin);
                } else {
                    toggleCellLabelAndroidDimenConfigurationIconToTextMarginToggleCellLabelAndroidDimenZeroDp = toggleCellLabel.getResources().getDimension(R.dimen.zero_dp);
                }
            }
            // 0x206 is subtitle (0x4) plus the model and invalidate bits. A null model or value
            // gives the subtitle view null text.
            if ((dirtyFlags & 0x206L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.subtitle
                        switchViewModelSubtitle = switchViewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(2, switchViewModelSubtitle);


                    if (switchViewModelSubtitle != null) {
                        // read SwitchViewModel.subtitle.getValue()
                        switchViewModelSubtitleGet = switchViewModelSubtitle.getValue();
                    }
            }
            // 0x20a is icon (0x8) plus the model and invalidate bits. A null drawable clears the
            // image.
            if ((dirtyFlags & 0x20aL) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.icon
                        switchViewModelIcon = switchViewModel.getIcon();
                    }
                    updateLiveDataRegistration(3, switchViewModelIcon);


                    if (switchViewModelIcon != null) {
                        // read SwitchViewModel.icon.getValue()
                        switchViewModelIconGet = switchViewModelIcon.getValue();
                    }
            }
                // 0x212 is subtitleVisible (0x10) plus the model and invalidate bits. A null value
                // unboxes to false, so the subtitle becomes GONE.
                if ((dirtyFlags & 0x212L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.subtitleVisible
                        switchViewModelSubtitleVisible = switchViewModel.getSubtitleVisible();
                    }
                    updateLiveDataRegistration(4, switchViewModelSubtitleVisible);


                    if (switchViewModelSubtitleVisible != null) {
                        // read SwitchViewModel.subtitleVisible.getValue()
                        switchViewModelSubtitleVisibleGet = switchViewModelSubtitleVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.subtitleVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSubtitleVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(switchViewModelSubtitleVisibleGet);
                if((dirtyFlags & 0x212L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSubtitleVisibleGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.subtitleVisible.getValue()) ? View.VISIBLE : View.GONE
                    switchViewModelSubtitleVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSubtitleVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x222 is switchOn (0x20) plus the model and invalidate bits. A null value leaves
                // the switch unchecked.
                if ((dirtyFlags & 0x222L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.switchOn
                        switchViewModelSwitchOn = switchViewModel.getSwitchOn();
                    }
                    updateLiveDataRegistration(5, switchViewModelSwitchOn);


                    if (switchViewModelSwitchOn != null) {
                        // read SwitchViewModel.switchOn.getValue()
                        switchViewModelSwitchOnGet = switchViewModelSwitchOn.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.switchOn.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSwitchOnGet = androidx.databinding.ViewDataBinding.safeUnbox(switchViewModelSwitchOnGet);
                }
                // 0x242 is title (0x40) plus the model and invalidate bits.
                if ((dirtyFlags & 0x242L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.title
                        switchViewModelTitle = switchViewModel.getTitle();
                    }
                    updateLiveDataRegistration(6, switchViewModelTitle);


                    if (switchViewModelTitle != null) {
                        // read SwitchViewModel.title.getValue()
                        switchViewModelTitleGet = switchViewModelTitle.getValue();
                    }
                }
                // 0x282 is switchEnabled (0x80) plus the model and invalidate bits. A null value
                // disables the switch.
                if ((dirtyFlags & 0x282L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.switchEnabled
                        switchViewModelSwitchEnabled = switchViewModel.getSwitchEnabled();
                    }
                    updateLiveDataRegistration(7, switchViewModelSwitchEnabled);


                    if (switchViewModelSwitchEnabled != null) {
                        // read SwitchViewModel.switchEnabled.getValue()
                        switchViewModelSwitchEnabledGet = switchViewModelSwitchEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.switchEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSwitchEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(switchViewModelSwitchEnabledGet);
                }
                // 0x302 is isSwitchVisible (0x100) plus the model and invalidate bits. One value
                // drives two views in opposite ways. True gives switch VISIBLE and progress GONE.
                // False or null gives switch INVISIBLE, which still holds its layout space, and
                // progress VISIBLE.
                if ((dirtyFlags & 0x302L) != 0) {
                    if (switchViewModel != null) {
                        // read SwitchViewModel.isSwitchVisible
                        switchViewModelIsSwitchVisible = switchViewModel.isSwitchVisible();
                    }
                    updateLiveDataRegistration(8, switchViewModelIsSwitchVisible);


                    if (switchViewModelIsSwitchVisible != null) {
                        // read SwitchViewModel.isSwitchVisible.getValue()
                        switchViewModelIsSwitchVisibleGet = switchViewModelIsSwitchVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.isSwitchVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIsSwitchVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(switchViewModelIsSwitchVisibleGet);
                if((dirtyFlags & 0x302L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIsSwitchVisibleGet) {
                            dirtyFlags |= 0x8800L;
                    }
                    else {
                            dirtyFlags |= 0x4400L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.isSwitchVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                    switchViewModelIsSwitchVisibleViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIsSwitchVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(SwitchViewModel.isSwitchVisible.getValue()) ? View.GONE : View.VISIBLE
                    switchViewModelIsSwitchVisibleViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelIsSwitchVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }

        // The view updates reuse the masks from above, so each view is written only when one of
        // its inputs is dirty.
        if ((dirtyFlags & 0x20aL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.toggleCellIcon, switchViewModelIconGet);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            this.toggleCellIcon.setVisibility(switchViewModelIconVisibleViewVISIBLEViewGONE);
            // The icon's visibility and the label's margin share one mask, so they always change
            // together.
            com.dortedex.companion.DataBindingAdaptersKt.setLayoutMarginStart(this.toggleCellLabel, toggleCellLabelAndroidDimenConfigurationIconToTextMarginToggleCellLabelAndroidDimenZeroDp);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggleCellLabel, switchViewModelTitleGet);
        }
        // The progress bar and the switch are updated together so they never both show, and never
        // both hide, after a pass.
        if ((dirtyFlags & 0x302L) != 0) {

            this.toggleCellProgress.setVisibility(switchViewModelIsSwitchVisibleViewGONEViewVISIBLE);
            this.toggleCellSwitch.setVisibility(switchViewModelIsSwitchVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x206L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggleCellSubtitle, switchViewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            this.toggleCellSubtitle.setVisibility(switchViewModelSubtitleVisibleViewVISIBLEViewGONE);
        }
        // On the first pass this runs before the listeners are attached below, so setting the
        // initial checked state does not reach mCallback9.
        if ((dirtyFlags & 0x222L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleCellSwitch, androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSwitchOnGet);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.toggleCellSwitch.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSwitchViewModelSwitchEnabledGet);
        }
        // This runs only when flag 9 is set, which is after invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            this.toggleCellSwitch.setOnTouchListener(mCallback10);
            // A null InverseBindingListener means no two-way binding. The checked state returns to
            // the model only through mCallback9 and switchToggled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleCellSwitch, mCallback9, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnTouch(int sourceId, android.view.View callbackArg_0, android.view.MotionEvent callbackArg_1) {
        // localize variables for thread safety
        // switchViewModel
        com.dortedex.companion.navigation.SwitchViewModel switchViewModel = mSwitchViewModel;
        // switchViewModel != null
        boolean switchViewModelJavaLangObjectNull = false;
        // switchViewModel.onTouch(event)
        boolean switchViewModelOnTouchEvent = false;



        // The model is read once into a local so the null check and the call use the same object.
        // With no model the method returns false, which leaves the touch unconsumed for the switch
        // to handle.
        switchViewModelJavaLangObjectNull = (switchViewModel) != (null);
        if (switchViewModelJavaLangObjectNull) {



            // The model's onTouch result becomes the listener's return value, deciding whether the
            // switch still processes the event itself.
            switchViewModelOnTouchEvent = switchViewModel.onTouch(callbackArg_1);
        }
        return switchViewModelOnTouchEvent;
    }


    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // switchViewModel
        com.dortedex.companion.navigation.SwitchViewModel switchViewModel = mSwitchViewModel;
        // switchViewModel != null
        boolean switchViewModelJavaLangObjectNull = false;



        // The new checked state is passed to switchToggled. With no model set, the change goes
        // nowhere.
        switchViewModelJavaLangObjectNull = (switchViewModel) != (null);
        if (switchViewModelJavaLangObjectNull) {


            switchViewModel.switchToggled(callbackArg_1);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): switchViewModel.iconVisible
        flag 1 (0x2L): switchViewModel
        flag 2 (0x4L): switchViewModel.subtitle
        flag 3 (0x8L): switchViewModel.icon
        flag 4 (0x10L): switchViewModel.subtitleVisible
        flag 5 (0x20L): switchViewModel.switchOn
        flag 6 (0x40L): switchViewModel.title
        flag 7 (0x80L): switchViewModel.switchEnabled
        flag 8 (0x100L): switchViewModel.isSwitchVisible
        flag 9 (0x200L): null
    flag mapping end*/
}
