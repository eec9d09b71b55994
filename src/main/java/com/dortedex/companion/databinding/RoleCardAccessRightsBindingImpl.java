/*
 * Binds a role card layout by showing or hiding its root ConstraintLayout and writing a string
 * into the additionalRoleInfo TextView. Each setter stores its value, sets one dirty bit under the
 * object lock and requests a rebind. executeBindings later takes and clears the bits, then updates
 * only the views whose bits are set. Bit 0x1 is the text and 0x2 the visibility. Bit 0x4 means
 * everything; the constructor sets it through invalidateAll, so the first pass writes both views.
 */
package com.dortedex.companion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortedex.companion.R;

public class RoleCardAccessRightsBindingImpl extends RoleCardAccessRightsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 2 to 4 of the bindings array. Slots 0 and 1, the root and
        // additionalRoleInfo, are found by mapBindings through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.access_rights_text_long, 2);
        sViewsWithIds.put(R.id.access_list_unfolded, 3);
        sViewsWithIds.put(R.id.blue_arrow, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RoleCardAccessRightsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root, 1 is additionalRoleInfo, and 2 to 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RoleCardAccessRightsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tag that mapBindings used to find the view; setRootTag then records this
        // binding on the root.
        this.additionalRoleInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts as all ones; this call replaces that with 0x4 so the first pass
        // writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field is assigned rather than ORed, because 0x4 alone is in every mask that
                // executeBindings tests.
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
        // An id that is not listed returns false and changes nothing. A value of the wrong type
        // throws ClassCastException at the cast.
        if (6 == variableId) {
            setAdditionalTextRecourse((String) variable);
        }
        else if (145 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdditionalTextRecourse(@Nullable String AdditionalTextRecourse) {
        this.mAdditionalTextRecourse = AdditionalTextRecourse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reaches property-change listeners, while the dirty bit and
        // requestRebind drive the view update.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }

    /**
     * With a local field count of 0 no observable fields are registered, so there is never a
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs after this point
            // sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String additionalTextRecourse = mAdditionalTextRecourse;
        java.lang.Boolean visible = mVisible;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        int visibleViewVisibility = 0;

        // Example: setVisible(false) leaves bit 0x2. Since 0x2 & 0x6 is non-zero, the root becomes
        // GONE; since 0x2 & 0x5 is zero, the text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                    // safeUnbox turns a null Boolean into false, so an unset visible hides the
                    // card.
                    androidxDatabindingViewDataBindingSafeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(visible) ? View.VISIBLE : View.GONE
                    visibleViewVisibility = (androidxDatabindingViewDataBindingSafeUnboxVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs when bit 0x1 or 0x4 is set; a null string is handed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.additionalRoleInfo, additionalTextRecourse);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setVisibility(visibleViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
