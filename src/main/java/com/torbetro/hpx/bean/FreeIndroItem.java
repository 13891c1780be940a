/*
 * Holds one free item's id, play count, thumbnail list, title, information and share and collect
 * flags.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class FreeIndroItem {
    public String sid;
    public String playcount;
    public List<String> s_thumb;
    public String stitle;
    public String information;
    public String is_share;
    public String is_collect;
}
