package com.renvivex.psd2.common.exception;

import org.springframework.http.HttpStatus;

/**
 * A service error with its error code and, optionally, the HTTP status that BaseResponse answers
 * it with.
 */
public class CBSServiceException extends Exception {

	private String error_code;
	private HttpStatus http_status_code;

	public CBSServiceException(String message, String error_code) {
		super(message);
		this.error_code = error_code;
	}

	public CBSServiceException(String message, String error_code, HttpStatus http_status_code) {
		this(message, error_code);
		this.http_status_code = http_status_code;
	}

	public String getError_code() {
		return error_code;
	}

	public HttpStatus getHttp_status_code() {
		return http_status_code;
	}
}
