/*
 * Declares no fields, so it holds only what BaseResponseEntity provides.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class HomeResponse extends BaseResponseEntity {
}
