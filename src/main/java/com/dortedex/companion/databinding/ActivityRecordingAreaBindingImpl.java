/*
 * Binds a PlotAreaViewModel to the recording-area views by observing five LiveData<Boolean>
 * properties of the model plus the model itself. On each rebind it pushes their values into
 * visibility, enabled state and click handling. Changes are recorded as bits in mDirtyFlags by
 * invalidateAll, setPlotAreaViewModel and the onChange handlers; the handlers only set a bit and
 * report true back through onFieldChange. executeBindings takes and clears the bits under the
 * lock, re-reads only the properties whose bits are set, re-registers their observers, then
 * updates the matching views. Taps on the three clickable areas return through
 * _internalCallbackOnClick, which calls the matching model method when a model is set.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

public class ActivityRecordingAreaBindingImpl extends ActivityRecordingAreaBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are resolved through the include table; the top toolbar is found by id
     * instead and bound separately in the private constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the 20-entry array that mapBindings fills. Slots 0 to 11 hold the
     * twelve views whose tags the constructor clears, and slots 12 to 19 hold these id-only views,
     * such as top_toolbar in slot 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_toolbar, 12);
        sViewsWithIds.put(R.id.frame_layout, 13);
        sViewsWithIds.put(R.id.video_view, 14);
        sViewsWithIds.put(R.id.top_barrier, 15);
        sViewsWithIds.put(R.id.top_barrier_spacer, 16);
        sViewsWithIds.put(R.id.bottom_toolbar, 17);
        sViewsWithIds.put(R.id.title, 18);
        sViewsWithIds.put(R.id.description_top_barrier, 19);
    }
    /**
     * The three click listeners are built once in the constructor and reused on every pass; each
     * carries the id, 1 to 3, that selects its case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree under root and fills a 20-slot array using the layout's
     * tags and sViewsWithIds; the private constructor then unpacks that array.
     */
    public ActivityRecordingAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 is the count of observed slots, matching local field ids 0 to 5 in onFieldChange. Each
     * array slot is cast to its field's type, and slot 12 is wrapped with
     * VideoTopToolbarBinding.bind when it holds a view.
     */
    private ActivityRecordingAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (android.widget.FrameLayout) bindings[13]
            , (com.dortedex.companion.recordingarea.PlotAreaView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (android.widget.Space) bindings[16]
            , (bindings[12] != null) ? com.dortedex.companion.databinding.VideoTopToolbarBinding.bind((android.view.View) bindings[12]) : null
            , (com.dortedex.lib.streaming.ui.VideoView) bindings[14]
            );
        // Clears the tags that marked these views for mapBindings; setRootTag then records this
        // binding on the root view so a later bind on that view finds it.
        this.addExcludeAreaButton.setTag(null);
        this.addExcludeAreaButtonDescription.setTag(null);
        this.addExcludeAreaClickable.setTag(null);
        this.plotAreaView.setTag(null);
        this.progressBar.setTag(null);
        this.removeAreaButton.setTag(null);
        this.removeAreaButtonDescription.setTag(null);
        this.removeAreaClickable.setTag(null);
        this.resetButtonDescription.setTag(null);
        this.resetClickable.setTag(null);
        this.restoreButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.dortedex.companion.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.dortedex.companion.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners are assigned, so the first pass already has them to hand to
        // setOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // 90: plotAreaViewModel variable id
        if (90 == variableId) {
            setPlotAreaViewModel((com.dortedex.companion.recordingarea.PlotAreaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlotAreaViewModel(@Nullable com.dortedex.companion.recordingarea.PlotAreaViewModel PlotAreaViewModel) {
        // Moves the observation in slot 5 to the new model, so changes on a replaced model no
        // longer reach onFieldChange. Setting 0x20 matches every mask, so all five LiveData
        // properties, the action listener and the plot view's model are refreshed. A null model
        // leaves them null, which shows as GONE and disabled.
        updateRegistration(5, PlotAreaViewModel);
        this.mPlotAreaViewModel = PlotAreaViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Lets observers of this binding's plotAreaViewModel property hear of the change before
        // the rebind is requested.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlotAreaViewModelIsPlotAreaVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePlotAreaViewModelSpinnerVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePlotAreaViewModelIsRestoreButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePlotAreaViewModelIsRemoveExcludeAreaEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePlotAreaViewModelIsAddExcludeAreaButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangePlotAreaViewModel((com.dortedex.companion.recordingarea.PlotAreaViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change, marks the value dirty. It sets 0x1, which among the
     * per-view masks only 0x61 includes, so only plotAreaView's visibility is recomputed.
     */
    private boolean onChangePlotAreaViewModelIsPlotAreaVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsPlotAreaVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x62 per-view mask includes, so the next pass touches only
     * progressBar's visibility.
     */
    private boolean onChangePlotAreaViewModelSpinnerVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelSpinnerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, matched only by mask 0x64, which refreshes restoreButton, resetButtonDescription
     * and resetClickable.
     */
    private boolean onChangePlotAreaViewModelIsRestoreButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsRestoreButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, matched only by mask 0x68, which refreshes the remove-area icon, its description
     * and its clickable area.
     */
    private boolean onChangePlotAreaViewModelIsRemoveExcludeAreaEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsRemoveExcludeAreaEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, matched only by mask 0x70, which refreshes the add-exclude-area icon, its
     * description and its clickable area.
     */
    private boolean onChangePlotAreaViewModelIsAddExcludeAreaButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsAddExcludeAreaButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported for the whole model sets 0x20, the same bit as replacing it, so everything
     * is re-read; changes reported under any other property id are ignored here.
     */
    private boolean onChangePlotAreaViewModel(com.dortedex.companion.recordingarea.PlotAreaViewModel PlotAreaViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        // The false and null defaults are what the views get when the model or a LiveData is null.
        // The int defaults are only placeholders, since each is assigned under the same mask that
        // later uses it.
        boolean javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValueViewVISIBLEViewGONE = 0;
        boolean javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue = false;
        java.lang.Boolean javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue1 = null;
        com.dortedex.companion.recordingarea.PlotAreaViewModel PlotAreaViewModel = mPlotAreaViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsPlotAreaVisible = null;
        int androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelIsPlotAreaVisibleGetValueViewVISIBLEViewGONE = 0;
        java.lang.Boolean javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsRestoreButtonEnabled = null;
        com.dortedex.companion.recordingarea.PlotAreaActionListener PlotAreaViewModelPlotAreaActionListener = null;
        java.lang.Boolean javaLangBooleanPlotAreaViewModelSpinnerVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValue = false;
        java.lang.Boolean javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue1 = null;
        boolean javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelSpinnerVisible = null;
        java.lang.Boolean javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsRemoveExcludeAreaEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> PlotAreaViewModelIsAddExcludeAreaButtonEnabled = null;
        boolean javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue = false;

        // 0x7f covers bits 0 to 6, so any pending change enters the read section; with no bits
        // set, nothing below runs.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is this value's own bit 0x1, plus the model bit 0x20 and the full-refresh bit
            // 0x40.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (PlotAreaViewModel != null) {
                        // read plotAreaViewModel.isPlotAreaVisible()
                        PlotAreaViewModelIsPlotAreaVisible = PlotAreaViewModel.isPlotAreaVisible();
                    }
                    // Re-registering on every read makes slot 0 follow whichever LiveData the
                    // current model returns; with a null model it is passed null, which ends the
                    // observation.
                    updateLiveDataRegistration(0, PlotAreaViewModelIsPlotAreaVisible);


                    if (PlotAreaViewModelIsPlotAreaVisible != null) {
                        // read plotAreaViewModel.isPlotAreaVisible().getValue()
                        javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue1 = PlotAreaViewModelIsPlotAreaVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isPlotAreaVisible().getValue())
                    javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue1);
                if((dirtyFlags & 0x61L) != 0) {
                    if(javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isPlotAreaVisible().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelIsPlotAreaVisibleGetValueViewVISIBLEViewGONE = ((javaLangBooleanPlotAreaViewModelIsPlotAreaVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (PlotAreaViewModel != null) {
                        // read plotAreaViewModel.isSpinnerVisible()
                        PlotAreaViewModelSpinnerVisible = PlotAreaViewModel.isSpinnerVisible();
                    }
                    // Slot 1 tracks the spinner LiveData; as with slot 0, a null model drops the
                    // observation and the spinner resolves to GONE.
                    updateLiveDataRegistration(1, PlotAreaViewModelSpinnerVisible);


                    if (PlotAreaViewModelSpinnerVisible != null) {
                        // read plotAreaViewModel.isSpinnerVisible().getValue()
                        javaLangBooleanPlotAreaViewModelSpinnerVisibleGetValue = PlotAreaViewModelSpinnerVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isSpinnerVisible().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanPlotAreaViewModelSpinnerVisibleGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isSpinnerVisible().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The action listener is a plain getter value with no observer, so it is re-read only
            // when the model is replaced or everything is invalidated, under mask 0x60.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (PlotAreaViewModel != null) {
                        // read plotAreaViewModel.getPlotAreaActionListener()
                        PlotAreaViewModelPlotAreaActionListener = PlotAreaViewModel.getPlotAreaActionListener();
                    }
            }
            // Unlike the two visibility values, the restore flag is used as a plain boolean for
            // setEnabled and setOnClick.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (PlotAreaViewModel != null) {
                        // read plotAreaViewModel.isRestoreButtonEnabled()
                        PlotAreaViewModelIsRestoreButtonEnabled = PlotAreaViewModel.isRestoreButtonEnabled();
                    }
                    updateLiveDataRegistration(2, PlotAreaViewModelIsRestoreButtonEnabled);


                    if (PlotAreaViewModelIsRestoreButtonEnabled != null) {
                        // read plotAreaViewModel.isRestoreButtonEnabled().getValue()
                        javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue1 = PlotAreaViewModelIsRestoreButtonEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isRestoreButtonEnabled().getValue())
                    javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue1);
            }
            // 0x68 pairs the remove-area bit with the model and full-refresh bits; a null value
            // leaves the remove controls disabled.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (PlotAreaViewModel != null) {
                        // read plotAreaViewModel.isRemoveExcludeAreaEnabled()
                        PlotAreaViewModelIsRemoveExcludeAreaEnabled = PlotAreaViewModel.isRemoveExcludeAreaEnabled();
                    }
                    updateLiveDataRegistration(3, PlotAreaViewModelIsRemoveExcludeAreaEnabled);


                    if (PlotAreaViewModelIsRemoveExcludeAreaEnabled != null) {
                        // read plotAreaViewModel.isRemoveExcludeAreaEnabled().getValue()
                        javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue1 = PlotAreaViewModelIsRemoveExcludeAreaEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isRemoveExcludeAreaEnabled().getValue())
                    javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue1);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (PlotAreaViewModel != null) {
                        // read plotAreaViewModel.isAddExcludeAreaButtonEnabled()
                        PlotAreaViewModelIsAddExcludeAreaButtonEnabled = PlotAreaViewModel.isAddExcludeAreaButtonEnabled();
                    }
                    updateLiveDataRegistration(4, PlotAreaViewModelIsAddExcludeAreaButtonEnabled);


                    if (PlotAreaViewModelIsAddExcludeAreaButtonEnabled != null) {
                        // read plotAreaViewModel.isAddExcludeAreaButtonEnabled().getValue()
                        javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue1 = PlotAreaViewModelIsAddExcludeAreaButtonEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isAddExcludeAreaButtonEnabled().getValue())
                    javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue1);
            }
        }
        // One boolean drives the icon, its description and the clickable area.
        // ViewBindingAdapter.setOnClick sets mCallback18 and makes the area clickable only when
        // the value is true, so a disabled area ignores taps.
        if ((dirtyFlags & 0x70L) != 0) {

            this.addExcludeAreaButton.setEnabled(javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue);
            this.addExcludeAreaButtonDescription.setEnabled(javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.addExcludeAreaClickable, mCallback18, javaLangBooleanPlotAreaViewModelIsAddExcludeAreaButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The listener goes through the actionListener binding adapter in PlotAreaViewKt, and
            // the view also receives the model itself; both are refreshed together, only under
            // 0x60.
            com.dortedex.companion.recordingarea.PlotAreaViewKt.actionListener(this.plotAreaView, PlotAreaViewModelPlotAreaActionListener);
            this.plotAreaView.setViewModel(PlotAreaViewModel);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.plotAreaView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelIsPlotAreaVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlotAreaViewModelSpinnerVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.removeAreaButton.setEnabled(javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue);
            this.removeAreaButtonDescription.setEnabled(javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue);
            // Ties mCallback19, which calls removeAreaClicked, and clickability to the same value
            // that enables the remove icon and text.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.removeAreaClickable, mCallback19, javaLangBooleanPlotAreaViewModelIsRemoveExcludeAreaEnabledGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.resetButtonDescription.setEnabled(javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue);
            boolean viewResetClickableAndroidEnabled = javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue;
            // resetClickable gets mCallback17, id 1, which calls restoreClicked, so the reset area
            // and restoreButton share one enabled value.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.resetClickable, mCallback17, viewResetClickableAndroidEnabled);
            this.restoreButton.setEnabled(javaLangBooleanPlotAreaViewModelIsRestoreButtonEnabledGetValue);
        }
    }
    /**
     * Reads mPlotAreaViewModel at click time rather than bind time, so a tap acts on the model
     * that is current then; with no model set, the tap does nothing. Case 1 calls restoreClicked,
     * case 2 addExcludeAreaClicked and case 3 removeAreaClicked.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // plotAreaViewModel
                com.dortedex.companion.recordingarea.PlotAreaViewModel PlotAreaViewModel = mPlotAreaViewModel;
                // plotAreaViewModel != null
                boolean PlotAreaViewModelJavaLangObjectNull = false;



                PlotAreaViewModelJavaLangObjectNull = (PlotAreaViewModel) != (null);
                if (PlotAreaViewModelJavaLangObjectNull) {




                    PlotAreaViewModel.restoreClicked();
                }
                break;
            }
            case 2: {
                // plotAreaViewModel
                com.dortedex.companion.recordingarea.PlotAreaViewModel PlotAreaViewModel = mPlotAreaViewModel;
                // plotAreaViewModel != null
                boolean PlotAreaViewModelJavaLangObjectNull = false;



                PlotAreaViewModelJavaLangObjectNull = (PlotAreaViewModel) != (null);
                if (PlotAreaViewModelJavaLangObjectNull) {




                    PlotAreaViewModel.addExcludeAreaClicked();
                }
                break;
            }
            case 3: {
                // plotAreaViewModel
                com.dortedex.companion.recordingarea.PlotAreaViewModel PlotAreaViewModel = mPlotAreaViewModel;
                // plotAreaViewModel != null
                boolean PlotAreaViewModelJavaLangObjectNull = false;



                PlotAreaViewModelJavaLangObjectNull = (PlotAreaViewModel) != (null);
                if (PlotAreaViewModelJavaLangObjectNull) {




                    PlotAreaViewModel.removeAreaClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): plotAreaViewModel.isPlotAreaVisible()
        flag 1 (0x2L): plotAreaViewModel.isSpinnerVisible()
        flag 2 (0x4L): plotAreaViewModel.isRestoreButtonEnabled()
        flag 3 (0x8L): plotAreaViewModel.isRemoveExcludeAreaEnabled()
        flag 4 (0x10L): plotAreaViewModel.isAddExcludeAreaButtonEnabled()
        flag 5 (0x20L): plotAreaViewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isPlotAreaVisible().getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isPlotAreaVisible().getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isSpinnerVisible().getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(plotAreaViewModel.isSpinnerVisible().getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
