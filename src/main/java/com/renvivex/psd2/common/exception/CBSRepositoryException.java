package com.renvivex.psd2.common.exception;

/**
 * A repository error with its error code.
 */
public class CBSRepositoryException extends Exception {

	private String error_code;

	public CBSRepositoryException(String message, String error_code) {
		super(message);
		this.error_code = error_code;
	}

	public String getError_code() {
		return error_code;
	}
}
