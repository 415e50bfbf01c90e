/*
 * Checks that the fabric domain comes from its environment variable when that is set, else from a
 * built-in default, and that repeated calls return the same String instance.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConfigUtilTest {

	@Test
	void fabricDomainFromEnvironmentOrDefault() {
		String env = System.getenv(ConfigUtil.FABRIC_DOMAIN_ENV_VAR_NAME);
		assertEquals(env == null ? "fabric.example" : env, ConfigUtil.getFabricDomain());
		assertSame(ConfigUtil.getFabricDomain(), ConfigUtil.getFabricDomain());
	}
}
