/*
 * Answers failed HTTP Basic authentication with a challenge header that names the realm, status
 * 401 and a plain-text body carrying the exception message.
 */
package com.renvivex.psd2.common.config.security.basic;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.www.BasicAuthenticationEntryPoint;
import org.springframework.stereotype.Component;

@Component
public class AuthenticationEntryPointImpl extends BasicAuthenticationEntryPoint {

	@Override
	public void commence(final HttpServletRequest request, final HttpServletResponse response,
			final AuthenticationException authEx) throws IOException, ServletException {
		// The realm sent here is the one set in afterPropertiesSet.
		response.addHeader("WWW-Authenticate", "Basic realm=" + getRealmName());
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		PrintWriter writer = response.getWriter();
		writer.println("HTTP Status 401 - " + authEx.getMessage());
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// The realm must be set before the parent check, which rejects an empty realm name.
		setRealmName("myrealm");
		super.afterPropertiesSet();
	}
}
