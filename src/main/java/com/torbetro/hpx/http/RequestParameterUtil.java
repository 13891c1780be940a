/*
 * Holds the constant "data", the form field name ApiInterface endpoints use.
 */
package com.torbetro.hpx.http;

public class RequestParameterUtil {
	
	  /*************************数据处理*******************/
	  public static final String DATA = "data";

}
