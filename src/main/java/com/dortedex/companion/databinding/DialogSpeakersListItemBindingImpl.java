/*
 * Binds one speaker row's view model to a ConstraintLayout holding a name TextView and an icon
 * ImageView, using the Android data binding library. The view model is observed in local slot 0.
 * Its change callbacks arrive in onFieldChange, which sets bits in mDirtyFlags. executeBindings
 * later snapshots and clears those bits and refreshes only the views whose masks match. A view
 * model must be set, or a property must change, before a rebind pass for new values to reach the
 * views.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSpeakersListItemBindingImpl extends DialogSpeakersListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSpeakersListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root layout, slot 1 the icon and
        // slot 2 the name, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogSpeakersListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; its only slot holds the view model
        // registered in setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these views, now that the
        // references are held in fields.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.speakerIcon.setTag(null);
        setRootTag(root);
        // Starts with every view dirty, so the first binding pass fills all three properties even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x10 bit is set, but it is part of each mask in executeBindings (0x13,
                // 0x19 and 0x15), so all three views refresh.
                mDirtyFlags = 0x10L;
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
        // 144 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows the value was not applied.
        if (144 == variableId) {
            setViewModel((com.dortedex.companion.video.live.speaker.SpeakerListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dortedex.companion.video.live.speaker.SpeakerListItemViewModel ViewModel) {
        // Registers the new model in observation slot 0, so its later change notifications reach
        // onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask in executeBindings, so a new model refreshes the name, the
            // name color and the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dortedex.companion.video.live.speaker.SpeakerListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dortedex.companion.video.live.speaker.SpeakerListItemViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed. Ids 42, 72 and 73 map to the icon, name and
        // nameColor bits. Any other property id returns false and leaves the views untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 73) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and is handled by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIconId = 0;
        java.lang.String viewModelName = null;
        com.dortedex.companion.video.live.speaker.SpeakerListItemViewModel viewModel = mViewModel;
        int viewModelNameColor = 0;

        // Example: a name change sets 0x4; 0x4 & 0x15 is nonzero, but 0x4 & 0x13 and 0x4 & 0x19
        // are zero, so only the name text is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                // With no view model the locals keep their defaults, so the views receive null
                // text, color 0 and icon 0.
                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIconId = viewModel.getIcon();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nameColor
                    viewModelNameColor = viewModel.getNameColor();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.dortedex.companion.DataBindingAdaptersKt.setTextViewColorResource(this.name, viewModelNameColor);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            com.dortedex.companion.DataBindingAdaptersKt.setImageViewResource(this.speakerIcon, viewModelIconId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.icon
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.nameColor
        flag 4 (0x10L): null
    flag mapping end*/
}
