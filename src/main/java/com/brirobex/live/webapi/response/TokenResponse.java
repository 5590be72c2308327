/*
 * Typed response: inherited code and errmsg, with data as TokenInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.TokenInfo;

public class TokenResponse extends BaseResponse<TokenInfo> {

}
