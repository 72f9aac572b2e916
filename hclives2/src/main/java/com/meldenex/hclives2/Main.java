/*
 * Plugin entry point. On enable it opens lives.yml and exempt.yml as shared static accessors and
 * writes config.yml with its defaults. It then registers the death listener, both permissions and
 * the /hclives executor, which reach that state through these static fields.
 */
package com.meldenex.hclives2;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static ConfigAccessor lives;
	public static ConfigAccessor exempt;
	public static Permission admin = new Permission("hclives.admin");
	public static Permission user = new Permission("hclives.user");
	
	public void onEnable() {
		// The accessors are created before the listener and executor are registered, since both
		// read them.
		lives = new ConfigAccessor(this, "lives.yml");
		exempt = new ConfigAccessor(this, "exempt.yml");
		getConfig().options().copyDefaults(true);
		saveConfig();
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new PlayerDeath(this), this);
		pm.addPermission(admin);
		pm.addPermission(user);
		getCommand("hclives").setExecutor(new HCCmdExe());
	}
	
	public void onDisable() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.removePermission(admin);
		pm.removePermission(user);
	}
	
	public static boolean isExempt(String UUID) {
    	// Exemption means the player's UUID text appears in the list under "exempt".
    	if (exempt.getStringList("exempt").contains(UUID)) {
    		return true;
    	}
    	else {
    		return false;
    	}
	}
    
    public static boolean hasLives(String UUID) {
    	// Counts are keyed directly by UUID text at the top level of lives.yml.
    	if (lives.contains(UUID)) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }
}
