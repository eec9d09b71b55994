/*
 * Grid picker that lets the user choose a columns-by-rows multiview layout by touch or D-pad. The
 * host calls init with the current layout and limits, which clears the cached size and posts a
 * relayout. onLayout detects a size or orientation change and posts createBoxesRunnable, which
 * rebuilds a staircase of box views, highlights the current selection and sizes the tutorial.
 * Every touch or key change writes the new size back into the shared MultiviewLayoutConfig and
 * notifies the selection listener, while D-pad center notifies the accept listener.
 */
package com.dortedex.lib.multiview.selector;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dortedex.lib.multiview.MultiviewLayoutConfig;
import com.dortedex.lib.multiview.R;

public class LayoutSelectorView extends LinearLayout {

    /**
     * Each box takes 90% of its slot; the other 10% becomes its margin.
     */
    private static final double DIMENSION_TO_MARGIN_FRACTION = 0.9d;
    /**
     * Tutorial hand offsets, as fractions of the box side.
     */
    private static final double HAND_TOP_MARGIN_FACTOR = 0.7d;
    private static final double HAND_LEFT_MARGIN_FACTOR = 0.5d;

    private final LinearLayout.LayoutParams rowParams;
    /**
     * Recomputed on every rebuild; the 0x0 value set in the constructor is only a placeholder.
     */
    private LinearLayout.LayoutParams boxParams;
    private final RelativeLayout tutorialBoxes;
    private final ImageView tutorialHand;
    private final LinearLayout tutorial;
    private final LinearLayout selectorGrid;
    private LayoutSelectorViewListener listener;
    /**
     * Colored once in init; each box gets its own mutated copy from createBox.
     */
    private Drawable boxDrawableTemplate;

    /**
     * Mutated in place by every selection and passed to the listener, so the caller sees the same
     * instance change.
     */
    private MultiviewLayoutConfig selectedLayout;
    private int maxColumns;

    private int maxRows;

    /**
     * A box at 1-based (row, col) exists only when row * col does not exceed this value.
     */
    private int maxSelected;
    /**
     * Inner grid size, excluding padding, from the last rebuild; onLayout compares against it to
     * skip needless rebuilds.
     */
    private int selectorGridWidth;
    private int selectorGridHeight;
    private boolean orientationChanged;

    /**
     * Rebuilds the grid; it runs posted, after the layout pass that detected the change. Example
     * in portrait with maxRows 3, maxColumns 3, maxSelected 4: the rows get 3, 2 and 1 boxes,
     * since 2*3 and 3*2 exceed 4. In landscape the row and column limits swap roles.
     */
    private final Runnable createBoxesRunnable = new Runnable() {
        public void run() {
            selectorGrid.removeAllViewsInLayout();
            int orientation = getResources().getConfiguration().orientation;
            boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
            boxParams = calculateBoxParams();
            for (int row = 1; row <= (isPortrait ? maxRows : maxColumns); ++row) {
                LinearLayout rowLayout = createRow();
                for (int col = 1; col <= (isPortrait ? maxColumns : maxRows); ++col) {
                    if (row * col <= maxSelected) {
                        View box = createBox();
                        rowLayout.addView(box, boxParams);
                    }
                }

                // Rows with no box are skipped, so selectorGrid's children stay contiguous rows,
                // each holding at least one box.
                if (rowLayout.getChildCount() > 0) {
                    selectorGrid.addView(rowLayout);
                }
            }

            selectArea(selectedLayout.getColumns(orientation), selectedLayout.getRows(orientation));
            createTutorialBoxes(boxParams);
            requestLayout();
        }
    };
    private LayoutSelectorAcceptListener layoutSelectorAcceptListener;

    public LayoutSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.layout_selector_content, this, true);
        selectorGrid = content.findViewById(R.id.selector_grid);

        // On a television UI mode the TV tutorial image is shown; otherwise the default tutorial
        // view is shown.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        int currentModeType = uiModeManager.getCurrentModeType();

        tutorial = content.findViewById(R.id.tutorial);
        tutorialBoxes = content.findViewById(R.id.tutorial_boxes);
        tutorialHand = content.findViewById(R.id.tutorial_hand);
        ImageView tvTutorial = content.findViewById(R.id.tv_tutorial);
        View defaultTutorial = content.findViewById(R.id.default_tutorial);

        if (currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            defaultTutorial.setVisibility(View.VISIBLE);
        } else {
            tvTutorial.setVisibility(View.VISIBLE);
        }
        // The activated flag marks the tutorial as not yet dismissed; hideTutorial clears it.
        this.tutorial.setActivated(true);

        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams = new LinearLayout.LayoutParams(0, 0);
    }

    /**
     * Expects layout_selector_box to be a DrawableContainer whose first two children are
     * GradientDrawables, used as fill and border. Both are recolored to fgColor on the shared
     * constant state, so every box copied from it afterwards carries that color. Resetting the
     * cached size makes the posted requestLayout reach onLayout as a change.
     */
    void init(MultiviewLayoutConfig layoutConfig, int maxCols, int maxRows, int maxBoxes, int fgColor) {
        selectedLayout = layoutConfig;
        maxColumns = maxCols;
        this.maxRows = maxRows;
        maxSelected = maxBoxes;
        selectorGridWidth = selectorGridHeight = 0;

        boxDrawableTemplate = ResourcesCompat.getDrawable(getResources(), R.drawable.layout_selector_box, null);
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) boxDrawableTemplate.getConstantState();
        Drawable[] drawables = drawableContainerState.getChildren();
        GradientDrawable backgroundDrawable = (GradientDrawable) drawables[0];
        GradientDrawable borderDrawable = (GradientDrawable) drawables[1];
        backgroundDrawable.setColor(fgColor);
        borderDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.layout_selector_box_stroke_width), fgColor);

        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    void setLayoutSelectorViewListener(LayoutSelectorViewListener l) {
        listener = l;
    }

    public void setLayoutSelectorAcceptListener(LayoutSelectorAcceptListener l) {
        layoutSelectorAcceptListener = l;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only sets a flag; the rebuild itself happens in the next onLayout.
        orientationChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int newWidth = selectorGrid.getMeasuredWidth() - selectorGrid.getPaddingLeft() - selectorGrid.getPaddingRight();
        int newHeight = selectorGrid.getMeasuredHeight() - selectorGrid.getPaddingTop() - selectorGrid.getPaddingBottom();

        // Without this check, each requestLayout issued by the runnable would post another
        // rebuild.
        if (selectorGridWidth == newWidth && selectorGridHeight == newHeight && !orientationChanged) {
            return; // nothing changed
        }

        selectorGridWidth = newWidth;
        selectorGridHeight = newHeight;

        int orientation = getResources().getConfiguration().orientation;
        // Landscape lays the grid out right to left, which puts column one on the right-hand side.
        setLayoutDirection(orientation == Configuration.ORIENTATION_PORTRAIT ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        setOrientation(orientation);
        orientationChanged = false;
        post(createBoxesRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates match the getLocationOnScreen values used in selectAreaAtPoint.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectAreaAtPoint(x, y);
                break;
        }

        // Always consumed, so the view keeps receiving the move events of the gesture.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // this is required for the keyUp event to be registered
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every D-pad key below needs init and setLayoutSelectorViewListener to have been called,
        // because applySelection calls the listener directly.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int orientation = isPortrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        int columns = selectedLayout.getColumns(orientation);
        int rows = selectedLayout.getRows(orientation);

        // this method will make sure that the tutorial will not show up after something has been selected using
        // arrow keys.
        hideTutorial();

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Example: at 3 columns by 1 row, where row 2 holds 2 boxes, the result is min(3,
                // 2) = 2 columns by 2 rows.
                int desiredNumberOfRows = rows + 1;
                if (desiredNumberOfRows <= (isPortrait ? maxRows : maxColumns)) {
                    int maxSelectableCells = getMaxSelectableCells(desiredNumberOfRows);

                    if (maxSelectableCells != -1) {
                        int numberOfColumns = Math.min(columns, maxSelectableCells);
                        applySelection(numberOfColumns, desiredNumberOfRows, isPortrait);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // One row is the lower bound, so pressing up at a single row does nothing.
                desiredNumberOfRows = rows - 1;
                if (desiredNumberOfRows > 0) {
                    applySelection(columns, desiredNumberOfRows, isPortrait);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                int desiredNumberOfColumns = columns + 1;
                if (desiredNumberOfColumns <= (isPortrait ? maxColumns : maxRows)) {
                    // The number of rows reaching the new column supplies the cap on rows; -1
                    // means no such column and the key is ignored.
                    int maxSelectableCells = getMaxSelectableRows(desiredNumberOfColumns);

                    if (maxSelectableCells != -1) {
                        int numberOfRows = Math.min(rows, maxSelectableCells);
                        applySelection(desiredNumberOfColumns, numberOfRows, isPortrait);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // One column is the lower bound, so pressing right at a single column does
                // nothing.
                desiredNumberOfColumns = columns - 1;
                if (desiredNumberOfColumns > 0) {
                    applySelection(desiredNumberOfColumns, rows, isPortrait);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (layoutSelectorAcceptListener != null) {
                    layoutSelectorAcceptListener.onSelectionAccepted();
                }
                return true;
        }

        // Keys not handled above fall through to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    private int getMaxSelectableRows(int numberOfColumns) {
        // Returns how many rows hold the given 1-based column, or -1 when no row does.
        int rows = 0;
        for (int row = 0; row < selectorGrid.getChildCount(); row += 1) {
            if (((LinearLayout) selectorGrid.getChildAt(row)).getChildCount() >= numberOfColumns) {
                rows += 1;
            }
        }
        return rows > 0 ? rows : -1;
    }

    /**
     * Gives the box count of the given 1-based row, or -1 when the grid has no such row.
     */
    private int getMaxSelectableCells(int numberOfRows) {
        View rowView = selectorGrid.getChildAt(numberOfRows - 1);

        if (rowView != null) {
            return ((LinearLayout) rowView).getChildCount();
        }

        return -1;
    }

    private void applySelection(int desiredNumberOfColumns, int desiredNumberOfRows, boolean isPortrait) {
        selectArea(desiredNumberOfColumns, desiredNumberOfRows);

        if (isPortrait) {
            selectedLayout.setPortrait(desiredNumberOfColumns, desiredNumberOfRows);
        } else {
            selectedLayout.setLandscape(desiredNumberOfColumns, desiredNumberOfRows);
        }

        listener.onSelectionChanged(selectedLayout);
    }

    /**
     * Picks the box whose center is nearest the point by Euclidean distance; on a tie the first
     * box found, top row first, wins. With an empty grid the selection stays at 1x1. Selecting a
     * box at row r and column c selects r rows by c columns.
     */
    private void selectAreaAtPoint(int x, int y) {
        hideTutorial();
        float shortestDistance = Float.MAX_VALUE;
        int selectedColumns = 1;
        int selectedRows = 1;
        for (int row = 0; row < selectorGrid.getChildCount(); row += 1) {
            LinearLayout rowLayout = (LinearLayout) selectorGrid.getChildAt(row);
            for (int col = 0; col < rowLayout.getChildCount(); col += 1) {
                View cell = rowLayout.getChildAt(col);
                int[] location = new int[2];
                cell.getLocationOnScreen(location);
                // Integer division of width and height by 2 rounds the center down to whole
                // pixels.
                float distance = (float) Math.hypot(diff(x, location[0] + cell.getWidth() / 2), diff(y, location[1] + cell.getHeight() / 2));
                if (distance < shortestDistance) {
                    shortestDistance = distance;
                    selectedRows = row + 1;
                    selectedColumns = col + 1;
                }
            }
        }

        selectArea(selectedColumns, selectedRows);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            selectedLayout.setPortrait(selectedColumns, selectedRows);
        } else {
            selectedLayout.setLandscape(selectedColumns, selectedRows);
        }

        listener.onSelectionChanged(selectedLayout);
    }

    /**
     * Shows a two-box sample with the right box selected, sized like the real boxes. Example: with
     * boxes 270 px wide, the hand is 270 px wide, its left margin is 135 and its top margin is
     * 189. The hand's params are changed in place; the requestLayout issued by the runnable
     * afterwards applies them.
     */
    private void createTutorialBoxes(LinearLayout.LayoutParams params) {
        tutorialBoxes.removeAllViewsInLayout();
        LinearLayout rowLayout = createRow();
        View left = createBox();
        View right = createBox();
        right.setSelected(true);
        rowLayout.addView(left, params);
        rowLayout.addView(right, params);
        tutorialBoxes.addView(rowLayout, rowParams);

        int size = params.width;
        ViewGroup.MarginLayoutParams handParams = (ViewGroup.MarginLayoutParams) tutorialHand.getLayoutParams();
        handParams.width = size;
        handParams.leftMargin = (int) (size * HAND_LEFT_MARGIN_FACTOR);
        handParams.topMargin = (int) (size * HAND_TOP_MARGIN_FACTOR);
        tutorial.setVisibility(View.VISIBLE);
    }

    private void hideTutorial() {
        // The flag allows the fade to start only once. The fade changes alpha only, so the
        // tutorial keeps its visibility and space.
        if (tutorial.isActivated()) {
            tutorial.setActivated(false);
            tutorial.animate().alpha(0f);
        }
    }

    /**
     * Selects every box within the first selectedColumns columns and selectedRows rows. The
     * top-left box is always selected, so at least one stays highlighted.
     */
    private void selectArea(int selectedColumns, int selectedRows) {
        for (int row = 0; row < selectorGrid.getChildCount(); row += 1) {
            LinearLayout rowLayout = (LinearLayout) selectorGrid.getChildAt(row);
            for (int col = 0; col < rowLayout.getChildCount(); col += 1) {
                View cell = rowLayout.getChildAt(col);
                cell.setSelected((selectedColumns >= col + 1 && selectedRows >= row + 1) || (row == 0 && col == 0));
            }
        }
    }

    private LinearLayout.LayoutParams calculateBoxParams() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        // Example: portrait, a 1000x600 grid, 3 max columns and 2 max rows gives a width of 300
        // and a height of 270. The box side is therefore 270, with a margin of 13 on each side.
        double outerWidth = DIMENSION_TO_MARGIN_FRACTION * selectorGridWidth / (isPortrait ? maxColumns : maxRows);
        double outerHeight = DIMENSION_TO_MARGIN_FRACTION * selectorGridHeight / (isPortrait ? maxRows : maxColumns);
        double squareLength = Math.min(outerWidth, outerHeight);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams((int) squareLength, (int) squareLength);
        int margin = (int) ((1 - DIMENSION_TO_MARGIN_FRACTION) * squareLength) / 2;
        boxParams.setMargins(margin, margin, margin, margin);
        return boxParams;
    }

    private LinearLayout createRow() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(rowParams);
        return rowLayout;
    }

    private View createBox() {
        View box = new View(getContext());

        // need to create a new drawable instance each time because box.setSelected() will change state of all
        // drawables created using the template if there is a link in between (as in this case)
        box.setBackground(boxDrawableTemplate.getConstantState().newDrawable().mutate());
        return box;
    }

    /**
     * Absolute difference of the two values.
     */
    private int diff(int num1, int num2) {
        return num1 > num2 ? num1 - num2 : num2 - num1;
    }

    public interface LayoutSelectorViewListener {
        void onSelectionChanged(MultiviewLayoutConfig selectedLayout);
    }

    public interface LayoutSelectorAcceptListener {
        void onSelectionAccepted();
    }
}
