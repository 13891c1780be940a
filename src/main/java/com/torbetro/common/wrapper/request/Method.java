/*
 * The HTTP method that OkHttpWrapper uses: GET puts parameters in the query string.
 */
package com.torbetro.common.wrapper.request;

public enum Method {
    GET, POST
}
