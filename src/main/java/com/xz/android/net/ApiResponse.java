/*
 * Holds the common fields of a server reply, which the Gson parser fills from JSON, and decides
 * success from the status text.
 */
package com.xz.android.net;

import android.text.TextUtils;

/**
 * 服务器返回数据的基类
 * 
 */
public class ApiResponse {

	/** 错误码 */
	private int code;
	/** succ成功 */
	private String status;
	/** 错误消息 */
	private String message = "网络错误，请稍后重试";
	/** 服务器当前时间 */
	private long systemTime;
	/** 服务器端校验参数返回实体 */
	private ValidationModel validation;

	/**
	 * True only when status is exactly "succ". A null or empty status, as in the parser's fallback
	 * object, gives false.
	 */
	public boolean isSuccess() {
		return !TextUtils.isEmpty(status) && status.equals("succ");
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public ValidationModel getValidation() {
		return validation;
	}

}
