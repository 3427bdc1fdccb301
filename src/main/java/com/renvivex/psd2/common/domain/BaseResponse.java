/*
 * Carries a JSON reply body holding an error code and description, a message, a page or a model,
 * and turns exceptions into such bodies. throwException is the main path. It logs the error, then
 * maps a CBSServiceException to its own code and status, a CBSRepositoryException to an SQL-type
 * code with status 500, and anything else to a generic code with status 500. getServiceException
 * and getRepositoryException build only the body, returning null for other exception types and
 * throwing when the code is empty.
 */
package com.renvivex.psd2.common.domain;

import com.renvivex.psd2.common.exception.CBSRepositoryException;
import com.renvivex.psd2.common.exception.CBSServiceException;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;

import org.hibernate.exception.SQLGrammarException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;

/**
 * Fields left null are left out of the serialized JSON, so each constructor yields a body with
 * only the fields it sets.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseResponse {

	private static final Logger logger = LoggerFactory.getLogger(BaseResponse.class);

	private String error_description;
	private String error_code;
	private Object page;
	private Object model;
	private String message_description;

	public BaseResponse() {

	}

	public static ResponseEntity<BaseResponse> generateSuccessResponse(BaseResponse baseResponse) {
		return generateResponse(baseResponse, HttpStatus.OK);
	}
	
	public static ResponseEntity<BaseResponse> generateResponse(BaseResponse baseResponse, HttpStatus httpStatus) {
		return new ResponseEntity<BaseResponse>(baseResponse, httpStatus);
	}
	
	/**
	 * Returns null unless the error is a CBSServiceException; an empty code throws a new
	 * CBSServiceException with code missing.error_code.
	 */
	public static BaseResponse getServiceException(Exception error) throws CBSServiceException {
		BaseResponse baseResponse=null;
		if(CBSServiceException.class.isAssignableFrom(error.getClass())) {
			if(StringUtils.isEmpty(((CBSServiceException)error).getError_code())) {
				throw new CBSServiceException("Error code is empty, you are requested to fill it for a better management purpose","missing.error_code");
			}else {
				baseResponse=new BaseResponse(error.getMessage(), ((CBSServiceException)error).getError_code());
			}
		}
		return baseResponse;
	}
	/**
	 * Same checks as getServiceException, applied to CBSRepositoryException, but the empty-code
	 * case still throws a CBSServiceException.
	 */
	public static BaseResponse getRepositoryException(Exception error) throws CBSServiceException {
		BaseResponse baseResponse=null;
		if(CBSRepositoryException.class.isAssignableFrom(error.getClass())) {
			if(StringUtils.isEmpty(((CBSRepositoryException)error).getError_code())) {
				throw new CBSServiceException("Error code is empty, you are requested to fill it for a better management purpose","missing.error_code");
			}else {
				baseResponse=new BaseResponse(error.getMessage(), ((CBSRepositoryException)error).getError_code());
			}
		}
		return baseResponse;
	}
	
	/**
	 * Wraps any exception with the generic code, whatever its type.
	 */
	public static BaseResponse getException(Exception error) throws CBSServiceException {
		return new BaseResponse(error.getMessage(), "error.something.wrong.is.happened");
	}
	
	public static ResponseEntity<BaseResponse> throwException(Exception error) {
		ResponseEntity<BaseResponse> resp =null;
		BaseResponse baseResponse =null;
		logger.error("CBSServiceException Error", error);
		if(CBSServiceException.class.isAssignableFrom(error.getClass())) {
			// With no error code, only a console line is printed and resp stays null, so null is
			// returned.
			if(StringUtils.isEmpty(((CBSServiceException)error).getError_code())) {
				System.out.println("Error code is empty, you are requested to fill it for a better management purpose");
			}else {
				baseResponse=new BaseResponse(error.getMessage(), ((CBSServiceException)error).getError_code());
				// An unset status falls back to 200 OK while still carrying the error body.
				if(StringUtils.isEmpty(((CBSServiceException)error).getHttp_status_code())) {
					resp=new ResponseEntity<BaseResponse>(baseResponse,HttpStatus.OK);	
				}else {
					resp=new ResponseEntity<BaseResponse>(baseResponse,((CBSServiceException)error).getHttp_status_code());	
				}
			}
		}else if(CBSRepositoryException.class.isAssignableFrom(error.getClass())) {
			String errorCode = null;
			// Each test asks whether the error's class is the named type or a superclass of it,
			// checked in this order; no match prints the stack trace and uses a catch-all code.
			if(error.getClass().isAssignableFrom(SQLSyntaxErrorException.class)) {
				errorCode = "sql.syntax.error"; 
			}else if(error.getClass().isAssignableFrom(SQLGrammarException.class)) {
				errorCode = "sql.grammar.error"; 
			}else if(error.getClass().isAssignableFrom(SQLException.class)) {
				errorCode = "sql.grammar.error"; 
			}else if(error.getClass().isAssignableFrom(InvalidDataAccessResourceUsageException.class)) {
				errorCode = "invalid.data.access.error"; 
			}else {
				error.printStackTrace();
				errorCode="something.bad.has.happend";
				
			}
			logger.error("CBSRepositoryException Error", error);
			baseResponse=new BaseResponse(error.getMessage(), errorCode);
			// Every repository error gets status 500, whatever code was chosen.
			resp=new ResponseEntity<BaseResponse>(baseResponse,HttpStatus.INTERNAL_SERVER_ERROR);	
		}else {
			logger.error("System Error", error);
			baseResponse=new BaseResponse(error.getMessage(), "error.something.wrong.is.happened");
			resp=new ResponseEntity<BaseResponse>(baseResponse,HttpStatus.INTERNAL_SERVER_ERROR);	
		}
		return resp;
	}

	/**
	 * The first argument becomes error_description, not message_description.
	 */
	public BaseResponse(String message_error, String error_code) {
		super();
		this.error_description = message_error;
		this.error_code = error_code;
	}

	public BaseResponse(String message) {
		super();
		this.message_description = message;
	}

	/**
	 * A String argument selects the message constructor instead, because overload resolution
	 * prefers the more specific String parameter.
	 */
	public BaseResponse(Object page) {
		super();
		this.page = page;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public Object getModel() {
		return model;
	}

	/**
	 * Returns this so a model can be attached in the same expression that constructs the response.
	 */
	public BaseResponse setModel(Object model) {
		this.model = model;
		return this;
	}

	public String getMessage_description() {
		return message_description;
	}

	public void setMessage_description(String message_description) {
		this.message_description = message_description;
	}

	@Deprecated
	public Object getPage() {
		return page;
	}

	public void setPage(Object page) {
		this.page = page;
	}

	public String getError_description() {
		return error_description;
	}

	public void setError_description(String error_description) {
		this.error_description = error_description;
	}

}
