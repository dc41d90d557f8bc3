/*
 * Integer response-state codes: success 1, failure -1, plus the special states -100 and 1004.
 */
package com.ralbera.banche.common.request;

public class HttpCode {
	public static final int RESPONSE_STATE_SUCCESS = 1;
	public static final int RESPONSE_STATE_FAIL = -1;
	public static final int RESPONSE_STATE_INVALID_TOKEN = -100; // token超时

	public static final int RESPONSE_STATE_OPERATION_FREQUENTLY = 1004; // 操作频繁
}
