/*
 * Declares an empty public class with no fields or methods.
 */
package com.torbetro.hpx;

public class DataBindingTriggerClass {
}
