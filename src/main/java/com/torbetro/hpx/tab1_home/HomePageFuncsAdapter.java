/*
 * Declares an empty class with no fields or methods.
 */
package com.torbetro.hpx.tab1_home;

public class HomePageFuncsAdapter
{
}
