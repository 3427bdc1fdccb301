/*
 * Boots the whole application on a random port and talks to it over HTTPS. It checks that a
 * request without credentials, or with a wrong password, is challenged. It checks that the
 * configured users get past authentication. A second test checks the injected pool's JDBC URL and
 * user name, and that a round-trip query works through it.
 */
package com.renvivex.psd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

import com.zaxxer.hikari.HikariDataSource;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class Psd2ApplicationTest {

	/**
	 * Filled in after the server has started; get() builds its URL from it.
	 */
	@LocalServerPort
	int port;
	@Autowired
	DataSource dataSource;

	/** Opens a request for / over HTTPS, trusting the stubs/ keystore, with Basic credentials or none. */
	private HttpURLConnection get(String credentials) throws Exception {
		KeyStore trust = KeyStore.getInstance("PKCS12");
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		trust.load(new FileInputStream("stubs/keystore.p12"), "changeit".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext ssl = SSLContext.getInstance("TLS");
		// No key managers: the client presents no certificate and only chooses which server
		// certificates to trust.
		ssl.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection conn = (HttpsURLConnection) new URL("https://localhost:" + port + "/").openConnection();
		// Set on this connection only, so the JVM's default SSL settings are left as they are.
		conn.setSSLSocketFactory(ssl.getSocketFactory());
		if (credentials != null) {
			// Credentials are "user:password", Base64-encoded as the Basic scheme requires.
			conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8")));
		}
		// Nothing is sent yet; the first getResponseCode call makes the request.
		return conn;
	}

	@Test
	public void servesHttpsAndChallengesWithoutValidBasicCredentialsAndLetsTheUsersThrough() throws Exception {
		HttpURLConnection anonymous = get(null);
		assertEquals(401, anonymous.getResponseCode());
		// Pins the realm and body format, so changing the entry point's output breaks this test.
		assertEquals("Basic realm=myrealm", anonymous.getHeaderField("WWW-Authenticate"));
		// For a 4xx answer, HttpURLConnection gives the body only through getErrorStream.
		assertTrue(StreamUtils.copyToString(anonymous.getErrorStream(), StandardCharsets.UTF_8).startsWith("HTTP Status 401 - "));
		assertEquals(401, get("api:wrong").getResponseCode());
		// Any status but 401 passes, for example 404 for /, since only authentication is under
		// test.
		assertNotEquals(401, get("api:api-secret").getResponseCode());
		assertNotEquals(401, get("ops:ops-secret").getResponseCode());
	}

	@Test
	public void poolsOracleConnectionsWithTheDecryptedUser() throws Exception {
		HikariDataSource pool = (HikariDataSource) dataSource;
		assertEquals("jdbc:oracle:thin:@//localhost:1521/PSD2", pool.getJdbcUrl());
		assertEquals("psd2", pool.getUsername());
		// try-with-resources returns the connection to the pool and closes the result set.
		try (Connection conn = pool.getConnection(); ResultSet rs = conn.createStatement().executeQuery("SELECT 1 FROM DUAL")) {
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
		}
	}
}
