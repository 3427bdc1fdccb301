/*
 * A new PLSQLMetadata is of the default kind, neither simple nor complex, and it expects a return
 * value.
 */
package com.renvivex.psd2.common.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PLSQLMetadataTest {

	@Test
	public void aNewCallIsDefaultWithAReturn() {
		PLSQLMetadata metadata = new PLSQLMetadata();
		assertTrue(metadata.isDefaut());
		assertFalse(metadata.isSimple());
		assertFalse(metadata.isComplex());
		assertTrue(metadata.isHasReturn());
	}
}
