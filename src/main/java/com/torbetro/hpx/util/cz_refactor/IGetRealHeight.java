/*
 * Contract for types that report a height through getRealHeight.
 */
package com.torbetro.hpx.util.cz_refactor;

public interface IGetRealHeight {
    /**
     *
     * @return  获得真实的高度
     */
    public int getRealHeight();
}
