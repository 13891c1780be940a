/*
 * Holds one title row's state: expanded, checkbox visible, checked and activated flags, its row
 * view and position, and the chapter checkbox states keyed by an Integer. clear resets this title
 * and every chapter node in the map.
 */
package com.torbetro.hpx.activity.person.data_structure;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TitleStateNode {

    public boolean isExpanded; // 是否展开

    public boolean isTitleCheckBoxVisible; // 标题是否可以批量管理

    public boolean isTitleCheckBoxChecked; // 标题的复选框是否被勾选

    public boolean isActivated; // 当前标题是否处于被激活状态

    public View convertView; // 当前标题的行View

    public int position; // 当前标题所处的位置

    // 当前标题组中各个子项的复选框的状态
    public Map<Integer, ChapterCheckBoxStateNode> chapterCheckBoxStateNodes;

    public TitleStateNode() {
        resetState();
        this.chapterCheckBoxStateNodes = new HashMap<>();
    }

    private void resetState() {
        isExpanded = false;
        isTitleCheckBoxVisible = false;
        isTitleCheckBoxChecked = false;
        isActivated = false;
    }

    public TitleStateNode(int position, View convertView){
        // this() must run first so the map exists before any caller reads it or clear walks it.
        this();
        this.position = position;
        this.convertView = convertView;
    }

    /**
     * Resets the flags of the title and of each chapter node but keeps the map entries, position
     * and convertView, so the nodes can be reused.
     */
    public void clear(){
        resetState();
        for (Map.Entry<Integer, ChapterCheckBoxStateNode> entry : chapterCheckBoxStateNodes.entrySet()) {
            entry.getValue().clear();
        }
    }
}
