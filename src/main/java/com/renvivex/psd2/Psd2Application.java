/*
 * Starts the Spring Boot application, scanning and auto-configuring from this package downward.
 */
package com.renvivex.psd2;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Psd2Application {

	public static void main(String[] args) {
		SpringApplication.run(Psd2Application.class, args);
	}
}
