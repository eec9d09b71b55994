package com.dortedex.companion.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Toolbar whose action menu spans its full width and whose items can be pinned out of the overflow
 * menu.
 */
public class DynamicToolbar extends Toolbar {

    public DynamicToolbar(Context context) {
        super(context);
        // Drops the default start and end content insets so content can reach both edges.
        setContentInsetsAbsolute(0, 0);
    }

    public DynamicToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
    }

    public DynamicToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentInsetsAbsolute(0, 0);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Stretching the ActionMenuView to MATCH_PARENT lets the menu use the whole toolbar width.
        if (child instanceof ActionMenuView) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.addView(child, params);
    }

    /**
     * Makes the specified number of visible items always shown in the action bar, never in the
     * overflow menu. If there are more than maxCount visible items, it will show (maxCount-1)
     * items plus the overflow button that will bring up the overflow menu.
     *
     * @param maxCount Number of items to always show in the action bar.
     */
    public void show(int maxCount) {
        final List<MenuItem> visibleItems = getVisibleItems(getMenu());
        final int visibleItemCount = visibleItems.size();
        // One slot is kept for the overflow button. Example: 5 visible items and maxCount 3 give 2
        // pinned items plus overflow; a maxCount of 0 with any items pins none.
        final int adjustedMaxCount=(visibleItemCount>maxCount)?maxCount-1:maxCount;
        int showingItemCount = 0;
        for (int i = 0; i < visibleItemCount && showingItemCount < adjustedMaxCount; ++i) {
            final MenuItem item = visibleItems.get(i);
            // Items that don't request an action button are skipped and use no slot. The cast
            // expects appcompat menu items.
            if(!((MenuItemImpl)item).requestsActionButton()){
                continue;
            }
            ++showingItemCount;
            // Items are only promoted here; items left out keep their current show-as-action
            // setting.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    private List<MenuItem> getVisibleItems(final Menu menu) {
        final List<MenuItem> items = new ArrayList<>();
        final int itemCount = menu.size();
        for (int i = 0; i < itemCount; i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.add(item);
            }
        }
        return items;
    }

}
