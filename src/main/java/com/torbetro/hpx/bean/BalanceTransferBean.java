/*
 * Declares an empty class with no fields or methods beyond Object's.
 */
package com.torbetro.hpx.bean;

public class BalanceTransferBean {
}
