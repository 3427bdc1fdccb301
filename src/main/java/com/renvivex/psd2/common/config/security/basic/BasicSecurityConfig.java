/*
 * Spring calls configureGlobal to build in-memory users and configure to set request rules. The
 * users' names and passwords come from Environment properties read once, at startup. The first
 * user gets no roles, so it can authenticate but holds no authority. The second gets the single
 * role named by its property.
 */
package com.renvivex.psd2.common.config.security.basic;

import com.renvivex.psd2.common.constant.Constant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

/**
 * Every request needs HTTP Basic credentials, challenged through AuthenticationEntryPointImpl. The
 * users are the auth.basic one and the act.basic one with its role, kept in memory.
 */
@Configuration
@EnableWebSecurity
public class BasicSecurityConfig extends WebSecurityConfigurerAdapter {
	@Autowired
	Environment env;
	/**
	 * Sent every unauthenticated or wrongly authenticated request; it writes the challenge and
	 * error body.
	 */
	@Autowired
	AuthenticationEntryPointImpl authenticationEntryPoint;

	@Autowired
	public void configureGlobal(AuthenticationManagerBuilder auth) throws Exception {
		auth.inMemoryAuthentication()
				.withUser(env.getProperty(Constant.AUTH_BASIC_USERNAME)).password(env.getProperty(Constant.AUTH_BASIC_PASSWORD)).roles()
				.and()
				.withUser(env.getProperty(Constant.ACT_BASIC_USERNAME)).password(env.getProperty(Constant.ACT_BASIC_PASSWORD)).roles(env.getProperty(Constant.ACT_BASIC_USER_ROLE));
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		// No path is exempt, and no other login form is set up.
		http.authorizeRequests().anyRequest().authenticated()
				.and().httpBasic().authenticationEntryPoint(authenticationEntryPoint);
	}
}
