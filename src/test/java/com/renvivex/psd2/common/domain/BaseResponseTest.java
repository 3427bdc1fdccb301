/*
 * Checks how BaseResponse turns exceptions into HTTP answers. It also checks how the two lookup
 * methods treat a null or empty error code, or an exception of the other type.
 */
package com.renvivex.psd2.common.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvivex.psd2.common.exception.CBSRepositoryException;
import com.renvivex.psd2.common.exception.CBSServiceException;

public class BaseResponseTest {

	@Test
	public void throwExceptionMapsEachKindOfError() {
		ResponseEntity<BaseResponse> resp = BaseResponse.throwException(new CBSServiceException("no account", "account.missing"));
		// A service error with no status set is answered 200 OK, with the message and code in the
		// body.
		assertEquals(HttpStatus.OK, resp.getStatusCode());
		assertEquals("no account", resp.getBody().getError_description());
		assertEquals("account.missing", resp.getBody().getError_code());

		resp = BaseResponse.throwException(new CBSServiceException("no account", "account.missing", HttpStatus.NOT_FOUND));
		assertEquals(HttpStatus.NOT_FOUND, resp.getStatusCode());

		// An empty error code yields no ResponseEntity at all, just null.
		assertNull(BaseResponse.throwException(new CBSServiceException("no account", "")));

		resp = BaseResponse.throwException(new CBSRepositoryException("db down", "db.down"));
		// Repository errors are always answered 500, whatever their code.
		assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, resp.getStatusCode());

		resp = BaseResponse.throwException(new IllegalStateException("boom"));
		assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, resp.getStatusCode());
		// Any exception outside the two CBS types gets this fixed code, not its own message.
		assertEquals("error.something.wrong.is.happened", resp.getBody().getError_code());
	}

	@Test
	public void anEmptyErrorCodeIsRejected() throws Exception {
		try {
			// A null code here, and an empty one at the repository call below, raise a new
			// CBSServiceException with code missing.error_code.
			BaseResponse.getServiceException(new CBSServiceException("no account", null));
			fail();
		} catch (CBSServiceException e) {
			assertEquals("missing.error_code", e.getError_code());
		}
		try {
			BaseResponse.getRepositoryException(new CBSRepositoryException("db down", ""));
			fail();
		} catch (CBSServiceException e) {
			assertEquals("missing.error_code", e.getError_code());
		}
	}

	@Test
	public void otherErrorTypesAreNotMapped() throws Exception {
		// Each lookup returns null for the other exception type instead of throwing.
		assertNull(BaseResponse.getServiceException(new CBSRepositoryException("db down", "db.down")));
		assertNull(BaseResponse.getRepositoryException(new CBSServiceException("no account", "account.missing")));
	}

	@Test
	public void jsonLeavesNullFieldsOut() throws Exception {
		// Only the two fields set appear, in this order; every field left null is absent from the
		// JSON.
		assertEquals("{\"error_description\":\"no account\",\"error_code\":\"account.missing\"}",
				new ObjectMapper().writeValueAsString(new BaseResponse("no account", "account.missing")));
	}
}
