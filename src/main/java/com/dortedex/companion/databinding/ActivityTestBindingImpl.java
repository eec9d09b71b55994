/*
 * Concrete binding for the test layout. One mapBindings walk fills a 13-slot array with the root
 * LinearLayout and twelve id-marked views, and the constructor passes those views up to the base
 * type. A dirty-flag word guarded by this object's lock tracks pending rebinds. The layout
 * declares no variables, so there are no values to bind.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTestBindingImpl extends ActivityTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 1 to 12. Slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dortedex.companion.R.id.connection_type_title, 1);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_automatic_connection_type, 2);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_installation_auto_select_devices, 3);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_installation_reset_card_do_not_show_again, 4);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_p2p_connection_type, 5);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_reset_data_analytics_local_tracking_prefs, 6);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_reset_installation_prefs, 7);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_reset_speaker_tutorial, 8);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_reset_user_feedback_prefs, 9);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_turn_connection_type, 10);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_websocket_connection_lost, 11);
        sViewsWithIds.put(com.dortedex.companion.R.id.test_ui_websocket_events_received, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slot numbers match the base parameter order: slot 1 is connectionTypeTitle and
        // slot 12 is testUiWebsocketEventsReceived. Reordering sViewsWithIds without changing
        // these casts would hand views to the wrong fields or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // The root has no id in sViewsWithIds, so it is kept privately instead of as a public
        // field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then stores this binding on root, and
        // invalidateAll queues the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag bit 0x1 under the lock, then requests a rebind on a later frame.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is set, from construction until executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is rejected, because no variable exists to match it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * Returns false, because no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
