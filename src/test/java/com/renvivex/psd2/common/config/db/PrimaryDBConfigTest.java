/*
 * Builds PrimaryDBConfig without a Spring context and feeds it a MockEnvironment with a wallet
 * service name. It checks the resulting pool: the URL names the service alone, the user name is
 * null, and the wallet directory goes to the driver as a property. It also checks that a
 * connection timeout that isn't an integer makes dataSource() fail.
 */
package com.renvivex.psd2.common.config.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.env.MockEnvironment;

import com.renvivex.psd2.common.constant.Constant;
import com.zaxxer.hikari.HikariDataSource;

public class PrimaryDBConfigTest {

	private PrimaryDBConfig walletMode(MockEnvironment env) {
		PrimaryDBConfig config = new PrimaryDBConfig();
		// The env field is set directly, which works because this test shares PrimaryDBConfig's
		// package.
		config.env = env.withProperty(Constant.SOURCE_DATABASE_SERVICE_NAME, "PSD2_WALLET");
		return config;
	}

	@Test
	public void walletModeHandsTheWalletLocationToTheDriver() throws Exception {
		MockEnvironment env = new MockEnvironment().withProperty(Constant.SOURCE_DATABASE_WALLET_LOCATION, "/tmp/wallet");
		// try-with-resources closes the pool, so no connections outlive the test.
		try (HikariDataSource pool = (HikariDataSource) walletMode(env).dataSource()) {
			assertEquals("jdbc:oracle:thin:@PSD2_WALLET", pool.getJdbcUrl());
			assertNull(pool.getUsername());
			assertEquals("(source=(method=file)(method_data=(directory=/tmp/wallet)))",
					pool.getDataSourceProperties().getProperty("oracle.net.wallet_location"));
		}
	}

	@Test(expected = NumberFormatException.class)
	public void aNonNumericConnectionTimeoutStopsIt() throws Exception {
		walletMode(new MockEnvironment().withProperty(Constant.SOURCE_DATABASE_CONNECTION_TIMEOUT, "60s")).dataSource();
	}
}
