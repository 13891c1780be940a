/*
 * Declares an empty class with no fields or methods.
 */
package com.torbetro.hpx.test;

public class TestFragment {

}
