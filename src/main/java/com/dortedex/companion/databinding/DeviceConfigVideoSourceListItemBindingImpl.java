/*
 * Connects one video source row to its DeviceConfigVideoSource and click handler. The row shows
 * the source's name and forwards clicks on the whole row to the handler together with that source.
 * The setters set dirty bits and request a rebind. executeBindings attaches the click listener on
 * the full-invalidate pass and rewrites the name whenever the model changes. No LiveData or
 * observable fields are watched, so only the two setters and invalidateAll start a rebind.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class DeviceConfigVideoSourceListItemBindingImpl extends DeviceConfigVideoSourceListItemBinding implements com.dortedex.companion.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image, extend icon and divider are located by id at slots 2, 3 and 4. The root and
        // the name text fill slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_source_image, 2);
        sViewsWithIds.put(R.id.config_extend, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback21;

    public DeviceConfigVideoSourceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array, and the private constructor casts each slot in the
        // same order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceConfigVideoSourceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange simply returns
        // false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // Only the two views that executeBindings writes to have their tags cleared.
        this.deviceConfigVideoSourceItem.setTag(null);
        this.videoSourceName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.dortedex.companion.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 alone (0x4) is in both masks of executeBindings, so the first pass
                // attaches the listener and sets the name.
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
        // Id 17 sets the click handler and 144 sets the view model. Any other id returns false and
        // changes nothing.
        if (17 == variableId) {
            setClickHandler((com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener) variable);
        }
        else if (144 == variableId) {
            setViewModel((com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener ClickHandler) {
        // No view displays the handler. The click callback reads mClickHandler when the row is
        // tapped, so a new handler applies from the next click without any view update.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSource ViewModel) {
        // Flag 0x2 falls in mask 0x6, so the name text is rewritten on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is no field change to react to, and it always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps bits set during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener clickHandler = mClickHandler;
        com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSource viewModel = mViewModel;
        java.lang.String viewModelName = null;

        // 0x6 is viewModel (0x2) or full invalidate (0x4). For example, setViewModel sets 0x2,
        // this block reads getName(), and a null model leaves viewModelName null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on the invalidate pass. It reads the current fields on
            // each click, so it never needs re-attaching.
            this.deviceConfigVideoSourceItem.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null name, for example from a null model, is passed on as is to the name text
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoSourceName, viewModelName);
        }
    }
    // callback impl
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener clickHandler = mClickHandler;
        // viewModel
        com.dortedex.companion.navigation.devices.configuration.DeviceConfigVideoSource viewModel = mViewModel;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // Both fields are read at click time. The model is passed to onClicked even if it is null,
        // and with no handler the click is ignored.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClicked(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
