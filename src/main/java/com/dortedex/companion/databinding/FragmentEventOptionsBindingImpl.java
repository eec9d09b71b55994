/*
 * Binds the event options sheet, whose one clickable row takes its click handling from a
 * mark-all-as-seen view model. Setting the model registers it as local slot 0 and sets dirty bit
 * 0x1, and a whole-object change reported by the model sets the same bit. executeBindings runs on
 * that bit or on the full-refresh bit 0x2, re-points a reused OnClickListenerImpl at the model and
 * installs it on the row, clearing the row's listener when no model is set.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

public class FragmentEventOptionsBindingImpl extends FragmentEventOptionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; only views without bound expressions are located through the id
        // map.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three id-mapped views fill slots 2 to 4; slot 0 is the root and slot 1 the bound
        // row, both found through their tags.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.mark_all_as_seen_button, 3);
        sViewsWithIds.put(R.id.mark_all_as_seen_text, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created on the first bind that has a model, then reused and re-pointed on later binds.
     */
    private OnClickListenerImpl markAllAsSeenClickListener;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2, the full-refresh bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEventOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the bound row and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEventOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used by the model registration in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The bound row was found by its tag during mapping; clearing it frees the view's tag.
        this.markAllAsSeenItem.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings
                // covers.
                mDirtyFlags = 0x2L;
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
        // 67 is also the id setMarkAllAsSeenViewModel passes to notifyPropertyChanged; any other
        // id returns false.
        if (67 == variableId) {
            setMarkAllAsSeenViewModel((com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMarkAllAsSeenViewModel(@Nullable com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel MarkAllAsSeenViewModel) {
        // Registers the new model in slot 0, dropping the previous one, so its notifications reach
        // onChangeMarkAllAsSeenViewModel.
        updateRegistration(0, MarkAllAsSeenViewModel);
        this.mMarkAllAsSeenViewModel = MarkAllAsSeenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMarkAllAsSeenViewModel((com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMarkAllAsSeenViewModel(com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel MarkAllAsSeenViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty; other property ids return false and leave the row
        // as it is.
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
            // Copy and clear happen together under the lock so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel markAllAsSeenViewModel = mMarkAllAsSeenViewModel;
        OnClickListenerImpl markAllAsSeenViewModelCallback67 = null;

        // 0x3 is the model bit 0x1 plus the full-refresh bit 0x2. Example: right after
        // construction dirtyFlags is 0x2, so this runs even with no model, the local stays null
        // and the row's listener is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (markAllAsSeenViewModel != null) {
                    // read markAllAsSeenViewModel::onClick
                    markAllAsSeenViewModelCallback67 = ((markAllAsSeenClickListener == null) ? (markAllAsSeenClickListener = new OnClickListenerImpl()) : markAllAsSeenClickListener).setValue(markAllAsSeenViewModel);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // read markAllAsSeenViewModel::onClick
                markAllAsSeenItem.setOnClickListener(markAllAsSeenViewModelCallback67);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel value;
        public OnClickListenerImpl setValue(com.dortedex.companion.navigation.events.optionsheet.MarkAllAsSeenViewModel value) {
            this.value = value;
            // A null result makes setOnClickListener remove the row's listener rather than install
            // one pointing at no model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
// flag mapping
//   flag 0 (0x1L): markAllAsSeenViewModel
//   flag 1 (0x2L): null
