/*
 * Declares one method through which an item reports its video type as a string.
 */
package com.torbetro.hpx.download;

public interface  IDownloadeded_ing  {
    String getVideoType();
}
