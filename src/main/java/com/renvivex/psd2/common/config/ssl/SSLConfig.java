/*
 * Configures embedded Tomcat to serve over HTTPS only. servletContainer adds a security constraint
 * that requires confidential transport on every path. It also registers a connector customizer
 * that calls customizeHttps. customizeHttps turns on SSL and loads the keystore, taking its
 * location and type from the Environment and decrypting its password and alias with the shared
 * key.
 */
package com.renvivex.psd2.common.config.ssl;

import com.renvivex.psd2.common.constant.Constant;
import com.renvivex.psd2.common.util.CryptionUtil;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.coyote.http11.Http11NioProtocol;
import org.apache.tomcat.util.descriptor.web.SecurityCollection;
import org.apache.tomcat.util.descriptor.web.SecurityConstraint;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.EmbeddedServletContainerFactory;
import org.springframework.boot.context.embedded.tomcat.TomcatConnectorCustomizer;
import org.springframework.boot.context.embedded.tomcat.TomcatEmbeddedServletContainerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class SSLConfig {
	@Autowired
	Environment env;

	@Bean
	public EmbeddedServletContainerFactory servletContainer() {
		TomcatEmbeddedServletContainerFactory tomcat = new TomcatEmbeddedServletContainerFactory() {
			@Override
			protected void postProcessContext(Context context) {
				// Require a confidential (HTTPS) transport for every path
				SecurityConstraint securityConstraint = new SecurityConstraint();
				// With CONFIDENTIAL set, Tomcat does not serve requests on a connector that is not
				// marked secure; it rejects or redirects them.
				securityConstraint.setUserConstraint("CONFIDENTIAL");
				SecurityCollection collection = new SecurityCollection();
				collection.addPattern("/*");
				securityConstraint.addCollection(collection);
				context.addConstraint(securityConstraint);
			}
		};
		
		tomcat.addConnectorCustomizers(new TomcatConnectorCustomizer() {
			@Override
			public void customize(Connector con) {
				try {
					customizeHttps(con);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return tomcat;
	}

	public void customizeHttps(Connector con) throws Exception {
		// The cast requires the NIO HTTP/1.1 protocol handler; any other handler throws
		// ClassCastException.
		Http11NioProtocol proto = (Http11NioProtocol) con.getProtocolHandler();

		proto.setSSLEnabled(true);
		con.setScheme("https");
		con.setSecure(true);

		String keystoreFile = env.getProperty(Constant.SSL_KEY_STORE);
		String keystoreType = env.getProperty(Constant.SSL_KEY_STORE_TYPE);
		// The provider is fixed to SunJSSE rather than read from configuration.
		String keystoreProvider = "SunJSSE";
		String enc_keystorePass = env.getProperty(Constant.SSL_KEY_STORE_PASSWORD);
		String enc_keystoreAlias = env.getProperty(Constant.SSL_KEY_ALIAS);
		// The keystore password and alias are stored encrypted; the file path and type are used as
		// configured.
		String keystorePass = CryptionUtil.decrypt(Constant.KEY, enc_keystorePass);
		String keystoreAlias = CryptionUtil.decrypt(Constant.KEY, enc_keystoreAlias);
		
		proto.setProperty("keystoreProvider", keystoreProvider);
		proto.setKeystoreFile(keystoreFile);
		proto.setKeystoreType(keystoreType);
		proto.setKeystorePass(keystorePass);
		proto.setKeyAlias(keystoreAlias);

	}
}
