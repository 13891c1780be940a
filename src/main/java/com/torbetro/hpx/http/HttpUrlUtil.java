/*
 * Declares an empty class with no fields or methods.
 */
package com.torbetro.hpx.http;

public class HttpUrlUtil {

}
