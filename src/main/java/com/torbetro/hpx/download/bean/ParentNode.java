/*
 * Pairs a group's id and name with its child items; the list is created empty here and filled by
 * callers through getChilds, which hands out the live list, not a copy.
 */
package com.torbetro.hpx.download.bean;

import com.torbetro.hpx.download.model.ChildItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载列表中的一组（课程）及其视频
 */
public class ParentNode {
    private String id;
    private String name;
    private List<ChildItem> childs;

    public ParentNode(String id, String name) {
        this.id = id;
        this.name = name;
        this.childs = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public List<ChildItem> getChilds() {
        return childs;
    }
}
