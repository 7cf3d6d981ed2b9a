package com.lsjwzh.widget.recyclerviewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the child of a RecyclerView that covers the list's centre line, comparing screen
 * coordinates.
 */
public class ViewUtils {

    /**
     * 找到所在位置为水平中心点的子View
     *
     * @return the horizontally-centered child view, or null if none is found
     */
    public static View getCenterXChild(RecyclerView recyclerView) {
        // The first child in index order that covers the line wins; null when the list is empty or
        // a gap lies on the line.
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterX(recyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Gets the position of the child view located at the horizontal center of the specified RecyclerView,
     * otherwise it returns the child count.
     *
     * @param recyclerView The RecyclerView to check.
     * @return The position of the horizontally-centered child view, or the child count if not found.
     */
    public static int getCenterXChildPosition(RecyclerView recyclerView) {
        // A return equal to getChildCount() means no child spans the center. For example, 3
        // children with none centered gives 3, and an empty list gives 0. Otherwise the value
        // comes from getChildAdapterPosition on the first matching child.
        int returnPosition = recyclerView.getChildCount(); // Default position returned if no centered view is found
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            // Children are checked in index order and the first match wins, so when two children
            // touch at the center line the lower index is used.
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterX(recyclerView, child)) {
                    // getChildAdapterPosition can give NO_POSITION (-1) for a child whose item is
                    // being removed, so callers may also see -1.
                    returnPosition = recyclerView.getChildAdapterPosition(child);
                    break;
                }
            }
        }
        return returnPosition;
    }

    /**
     * 找到所在位置为竖直中心点的子View
     *
     * @return the vertically-centered child view, or null if none is found
     */
    public static View getCenterYChild(RecyclerView recyclerView) {
        // Vertical counterpart of getCenterXChild; the same first-match rule applies.
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterY(recyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Gets the position of the child view located at the vertical center of the specified RecyclerView,
     * otherwise it returns the child count.
     *
     * @param recyclerView The RecyclerView to check.
     * @return The position of the vertically-centered child view, or the child count if not found.
     */
    public static int getCenterYChildPosition(RecyclerView recyclerView) {
        // Same "not found" convention as the horizontal version: the child count, or 0 when empty.
        int returnPosition = recyclerView.getChildCount(); // Default position returned if no centered view is found
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterY(recyclerView, child)) {
                    // As in the horizontal version, -1 can come back for a child that is being
                    // removed.
                    returnPosition = recyclerView.getChildAdapterPosition(child);
                    break;
                }
            }
        }
        return returnPosition;
    }

    /**
     * 判断当前子View是否在水平中心点
     */
    public static boolean isChildInCenterX(RecyclerView view, View child) {
        // With no children in the list the answer is false, whatever child is passed.
        int childCount = view.getChildCount();
        int[] listLocation = new int[2];
        int[] childLocation = new int[2];
        // Both positions are screen coordinates, so the list's own offset on screen cancels out of
        // the comparison.
        view.getLocationOnScreen(listLocation);
        // Integer division rounds down. For example, a list at screen x = 0 with width 1081 has a
        // center of 540.
        int halfWidth = listLocation[0] + (view.getWidth()) / 2;
        if (childCount > 0) {
            // The child is not checked to belong to this list; only its screen position is
            // compared.
            child.getLocationOnScreen(childLocation);
            // Both edges are inclusive. A child from x = 300 with width 240 ends at 540 and counts
            // as centered, as does a neighbour starting at 540.
            if (childLocation[0] <= halfWidth && (childLocation[0] + child.getWidth()) >= halfWidth) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前子View是否在竖直中心点
     */
    public static boolean isChildInCenterY(RecyclerView view, View child) {
        int childCount = view.getChildCount();
        int[] listLocation = new int[2];
        int[] childLocation = new int[2];
        view.getLocationOnScreen(listLocation);
        // Uses the same inclusive, round-down rule as the horizontal check, applied to y and
        // height.
        int halfHeight = listLocation[1] + (view.getHeight()) / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            // For example, a list at y = 100 with height 800 has its centre at 500; a child from
            // 420 with height 80 reaches 500 and counts.
            if (childLocation[1] <= halfHeight && (childLocation[1] + child.getHeight()) >= halfHeight) {
                return true;
            }
        }
        return false;
    }

}
