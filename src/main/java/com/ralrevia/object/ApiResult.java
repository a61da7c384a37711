/*
 * Mutable holder for the outcome of a server call: a success flag, a message and an untyped data
 * payload.
 */
package com.ralrevia.object;

/**
 * 服务器接口返回结果
 *
 */
public class ApiResult {
	private boolean successful;
	private String msg;
	private Object data;

	public ApiResult() {
	}

	/**
	 * Builds a failure result with the given message and leaves data null.
	 */
	public static ApiResult failedResult(String msg) {
		ApiResult result = new ApiResult();
		result.setSuccessful(false);
		result.setMsg(msg);
		return result;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
