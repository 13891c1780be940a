/*
 * Clamps a float or int value into the closed range from low to high: a value below low becomes
 * low, a value above high becomes high, and any other value is returned unchanged.
 */
package com.torbetro.hpx.tablayout;

/**
 * 计算工具类
 */
class MathUtils {

    /**
     * 返回 值以及极限
     */
    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    /**
     * 返回 值以及极限
     */
    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

}
