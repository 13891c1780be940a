/*
 * Declares a class with no fields or methods.
 */
package com.torbetro.hpx.fragment;

public class LiveUnopenTabFragment {
}
