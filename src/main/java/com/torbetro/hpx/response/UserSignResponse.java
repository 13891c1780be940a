/*
 * Declares no fields. The user sign request reads its reply into this bare type.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class UserSignResponse extends BaseResponseEntity {
}
