/*
 * Holds the visible and checked flags of one chapter checkbox, with its row view, its position in
 * the group and its owning TitleStateNode.
 */
package com.torbetro.hpx.activity.person.data_structure;

import android.view.View;

public class ChapterCheckBoxStateNode {

    public boolean isVisible;

    public boolean isChecked;

    public View chapterView;

    public int positionInGroup;

    public TitleStateNode parentNode;

    public ChapterCheckBoxStateNode() {
        resetState();
    }

    /**
     * This constructor skips resetState; both flags still start false as Java field defaults.
     */
    public ChapterCheckBoxStateNode(int positionInGroup, TitleStateNode parentNode) {
        this.positionInGroup = positionInGroup;
        this.parentNode = parentNode;
    }

    public void clear(){
        resetState();
    }

    private void resetState(){
        isVisible = false;
        isChecked = false;
    }
}
