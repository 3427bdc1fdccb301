/*
 * Holds the decryption key and the property names that the configuration classes look up in the
 * Spring Environment.
 */
package com.renvivex.psd2.common.constant;

public class Constant {
	/**
	 * Key passed to CryptionUtil.decrypt for each encrypted property value: the database username
	 * and password, the keystore password and the key alias.
	 */
	public static final String KEY = "CHANGE_ME_ENCRYPTION_KEY";
	/**
	 * Driver class set on the Hikari pool.
	 */
	public static final String ORACLE_DRIVER_NAME = "oracle.jdbc.OracleDriver";
	/**
	 * Password and username are read as ciphertext; when the password is empty, the database login
	 * switches to the wallet path.
	 */
	public static final String SOURCE_DATABASE_PASSWORD = "source.database.password";
	public static final String SOURCE_DATABASE_USERNAME = "source.database.username";
	public static final String SOURCE_DATABASE_HOST = "source.database.host";
	public static final String SOURCE_DATABASE_PORT = "source.database.port";
	public static final String SOURCE_DATABASE_SERVICE_NAME = "source.database.service.name";
	/**
	 * Test query, connection timeout and minimum idle get defaults in PrimaryDBConfig when these
	 * keys are absent.
	 */
	public static final String SOURCE_DATABASE_TEST_QUERY = "source.database.test-query";
	public static final String SOURCE_DATABASE_CONNECTION_TIMEOUT = "source.database.connection-timeout";
	public static final String SOURCE_DATABASE_MINIMUM_IDLE = "source.database.minimum-idle";
	public static final String SOURCE_DATABASE_WALLET_LOCATION = "source.database.wallet.location";
	public static final String SSL_KEY_STORE = "ssl.key-store";
	public static final String SSL_KEY_STORE_TYPE = "ssl.key-store-type";
	public static final String SSL_KEY_STORE_PASSWORD = "ssl.key-store-password";
	public static final String SSL_KEY_ALIAS = "ssl.key-alias";
	public static final String AUTH_BASIC_USERNAME = "auth.basic.username";
	public static final String AUTH_BASIC_PASSWORD = "auth.basic.password";
	public static final String ACT_BASIC_USERNAME = "act.basic.username";
	public static final String ACT_BASIC_PASSWORD = "act.basic.password";
	public static final String ACT_BASIC_USER_ROLE = "act.basic.userRole";

	
}
