/*
 * Checks that enabling the plugin writes config.yml with its defaults, creates lives.yml and
 * exempt.yml and registers both permissions, and that disabling removes the permissions again.
 */
package com.meldenex.hclives2;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
	@Test
	void enableWritesFilesAndPermissionsAndDisableRemovesThem() throws Exception {
		start();
		assertTrue(read("config.yml").contains("startinglives: 3"));
		assertTrue(read("config.yml").contains("bannedtime: '1:0:0'"));
		assertTrue(dataFile("lives.yml").isFile());
		assertTrue(dataFile("exempt.yml").isFile());
		PluginManager manager = server.getPluginManager();
		assertNotNull(manager.getPermission("hclives.admin"));
		assertNotNull(manager.getPermission("hclives.user"));
		assertTrue(run("/hclives").contains("~/~HCLives Admin~/~"));
		// The manager is kept from before disable, so the same object is checked for removal.
		server.disable();
		assertNull(manager.getPermission("hclives.admin"));
		assertNull(manager.getPermission("hclives.user"));
	}
}
