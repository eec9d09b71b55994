/*
 * Implements the title binding for the category layout by tracking pending work in a bit mask and
 * copying the title into the heading label during executeBindings. The constructor maps the view
 * tree into a four-element array, hands those views to the parent, then marks the binding dirty so
 * the first pass writes the label. setTitle, reached directly or through setVariable, sets a dirty
 * bit and requests a rebind. executeBindings takes and clears the mask in one locked step and
 * writes the text when either bit is set. mDirtyFlags is only touched under the instance lock.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.R;

public class UserRoleListCategoryBindingImpl extends UserRoleListCategoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Index 0 holds the root and index 1 the heading label, as the constructor's casts show; this
    // table places the divider at index 2 and the list at index 3 by their IDs.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.upper_div_line, 2);
    sViewsWithIds.put(R.id.role_list, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public UserRoleListCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the size of the bindings array, matching indexes 0 to 3 that are read in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private UserRoleListCategoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.view.View) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tags on the root and the label are cleared, then setRootTag associates this binding with
    // root.
    this.mboundView0.setTag(null);
    this.roleCategoryName.setTag(null);
    setRootTag(root);
    // invalidateAll sets bit 0x2, so the first executeBindings passes the 0x3 test and writes the
    // label even if setTitle is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing drops bit 0x1, but 0x2 on its own still triggers the label
        // write, so no pending title update is lost.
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
    // 134: id of the "title" variable
    if (134 == variableId) {
      setTitle((String) variable);
    }
    else {
      // Any other id returns false, which tells the caller that this binding has no variable with
      // that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Bit 0x1 marks the title dirty; listeners are then notified under id 134 before the rebind
      // is requested.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(134);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and cleared inside the lock, so a setTitle that arrives after this
      // point sets a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String Title = mTitle;
    // 0x3 covers both the title bit and the invalidate bit; for example, after setTitle alone the
    // mask is 0x1, 0x1 & 0x3 is 1, and the label is set.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleCategoryName, Title);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): null
    flag mapping end*/
}
