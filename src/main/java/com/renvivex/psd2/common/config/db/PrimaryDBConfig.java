/*
 * Builds the primary Oracle connection pool and the JPA entity manager factory and transaction
 * manager on top of it. dataSource reads its settings from the Spring Environment and chooses one
 * of two logins. If an encrypted password is set, it builds a host/port/service URL and decrypts
 * the credentials; otherwise it uses the service name alone and can point the driver at a wallet
 * directory. entityManagerFactory receives the pool by the bean name dataSource, and
 * transactionManager wraps the factory by its bean name.
 */
package com.renvivex.psd2.common.config.db;

import com.renvivex.psd2.common.constant.Constant;
import com.renvivex.psd2.common.util.CryptionUtil;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.util.StringUtils;

/**
 * Repositories anywhere under com.renvivex.psd2 are bound to the entityManagerFactory bean below. The
 * ref string must match that bean's method name.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(
		entityManagerFactoryRef = "entityManagerFactory",
		basePackages = { "com.renvivex.psd2" })
public class PrimaryDBConfig {

	@Autowired
	Environment env;
	@Bean
	public DataSource dataSource() throws Exception {
		
		String serviceName = env.getProperty(Constant.SOURCE_DATABASE_SERVICE_NAME);
		String enc_pass = env.getProperty(Constant.SOURCE_DATABASE_PASSWORD);
		// Test query, connection timeout in milliseconds and minimum idle count fall back to
		// SELECT 1 FROM DUAL, 60000 and 5 when unset.
		String testQuery = env.getProperty(Constant.SOURCE_DATABASE_TEST_QUERY,"SELECT 1 FROM DUAL");
		String connectionTimeout = env.getProperty(Constant.SOURCE_DATABASE_CONNECTION_TIMEOUT,"60000");
		String minIdle = env.getProperty(Constant.SOURCE_DATABASE_MINIMUM_IDLE,"5");

		
		String url = null;
		String password = null;
		String username = null;
		
		HikariConfig config = new HikariConfig();
		// With a password configured, connect by host/port/service using decrypted credentials;
		// otherwise the service name is used directly (wallet based login)
		if(!StringUtils.isEmpty(enc_pass)) {
			String enc_username = env.getProperty(Constant.SOURCE_DATABASE_USERNAME);
			String host = env.getProperty(Constant.SOURCE_DATABASE_HOST);
			String port = env.getProperty(Constant.SOURCE_DATABASE_PORT);
			// Example: host db1, port 1521 and service ORCL give
			// jdbc:oracle:thin:@//db1:1521/ORCL.
			url = "jdbc:oracle:thin:@//" + host + ":" + port + "/" + serviceName;

			// Both the password and username properties hold ciphertext and are decrypted with the
			// shared key from Constant.
			password = CryptionUtil.decrypt(Constant.KEY, enc_pass);
			username = CryptionUtil.decrypt(Constant.KEY, enc_username);
		}
		else {
			url = "jdbc:oracle:thin:@" + serviceName;
			try {
				// One-off probe connection whose outcome is only printed; any failure is caught,
				// so the pool bean is still created.
				Connection conn = DriverManager.getConnection(url);
				System.out.println(conn);
				System.out.println("\nConnection  Successssss");
				conn.close();
			} catch (Exception e) {
				System.out.println("Coonection NOT Success");
			}
		}
		
		System.out.println("url[" + url + "]");
		config.setJdbcUrl(url);
		// Credentials are set only in the password branch; the wallet login leaves them unset.
		if(!StringUtils.isEmpty(enc_pass)) {
			config.setUsername(username);
			config.setPassword(password);
		}
		config.setDriverClassName(Constant.ORACLE_DRIVER_NAME);
		// A non-numeric timeout or minimum idle value throws NumberFormatException here and stops
		// bean creation.
		config.setConnectionTimeout(Long.parseLong(connectionTimeout));
		config.setConnectionTestQuery(testQuery);
		// In HikariCP a max lifetime of 0 means connections are never retired by age.
		config.setMaxLifetime(0);
		// Pool size is capped at 30 regardless of configuration.
		config.setMaximumPoolSize(30);
		config.setMinimumIdle(Integer.parseInt(minIdle));
		
		if(StringUtils.isEmpty(enc_pass)) {
			config.addDataSourceProperty("driverType", "thin");
			String oracle_net_wallet_location = env.getProperty(Constant.SOURCE_DATABASE_WALLET_LOCATION);
			if(!StringUtils.isEmpty(oracle_net_wallet_location)) {
				// Point the Oracle driver at the wallet directory: the pool passes its data source
				// properties to the driver as connection properties
				Properties prop = new Properties();
				prop.put("oracle.net.wallet_location", "(source=(method=file)(method_data=(directory=" + oracle_net_wallet_location + ")))");
				config.setDataSourceProperties(prop);
			}
		}
		return new HikariDataSource(config);
	}
	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(
																	   EntityManagerFactoryBuilder builder,
																	   @Qualifier("dataSource") DataSource dataSource) {

		System.out.println("entityManagerFactory");
		
		// Entities are scanned from packages matching com.renvivex.psd2.*.domain* into the
		// persistence unit named primary.
		return builder.dataSource(dataSource).packages("com.renvivex.psd2.*.domain*")
				.persistenceUnit("primary").build();

	}

	@Bean
	public PlatformTransactionManager transactionManager(
														 @Qualifier("entityManagerFactory") EntityManagerFactory entityManagerFactory
			) {
		System.out.println("PlatformTransactionManager");
		// Transactions commit or roll back through the factory above, which is selected by its
		// bean name.
		return new JpaTransactionManager(entityManagerFactory);
	}
}
