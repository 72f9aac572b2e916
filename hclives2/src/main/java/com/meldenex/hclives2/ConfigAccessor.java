/*
 * Wraps one YAML file in the plugin's data folder. The constructor loads the file and writes it
 * back at once, and the getters read the copy held in memory. set writes a value, saves the file
 * and reloads it, using the jar's resource of the same name as defaults. A name with or without
 * ".yml" maps to the same file, so "lives" and "lives.yml" both give lives.yml.
 */
package com.meldenex.hclives2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigAccessor {

	/**
	 * Kept as given, so reloadConfig can rebuild both the file name and the resource name from it.
	 */
	private String name;
	private Main main;
	
	public ConfigAccessor(Main main, String name) {
		this.main = main;
		this.name = name;
		if (name.endsWith(".yml")) {
			configFile = new File(main.getDataFolder(), name);
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		else {
			configFile = new File(main.getDataFolder(), name + ".yml");
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		// Saving right after loading writes the file to disk, even when it did not exist before.
		saveConfig();
	}
	
	private FileConfiguration config;
	private File configFile;
	
	public boolean contains(String path) {
		return config.contains(path);
	}
	
	public void saveConfig() {
		try {
			config.save(configFile);
			// The copyDefaults flag is set after the save, so it only affects later saves.
			config.options().copyDefaults(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getInt(String path) {
		return config.getInt(path);
	}
	
	public String getString(String path) {
		return config.getString(path);
	}
	
	public boolean getBoolean(String path) {
		return config.getBoolean(path);
	}
	
	public double getDouble(String path) {
		return config.getDouble(path);
	}
	
	public List<String> getStringList(String path) {
		return config.getStringList(path);
	}
	
	/**
	 * Every set costs a full write and re-read of the file, so callers see the stored value right
	 * after.
	 */
	public void set(String path, Object obj) {
		config.set(path, obj);
		saveConfig();
		reloadConfig();
	}
	
	public void reloadConfig() {
		if (configFile == null) {
			if (name.endsWith(".yml")) {
				configFile = new File(main.getDataFolder(), name);
			}
			else {
				configFile = new File(main.getDataFolder(), name + ".yml");
			}
		}
		config = YamlConfiguration.loadConfiguration(this.configFile);
         
	    // Look for defaults in the jar
	    InputStream defConfigStream;
	    if (name.endsWith(".yml")) {
			defConfigStream = main.getResource(name);
		}
		else {
			defConfigStream = main.getResource(name + ".yml");
		}
	    // With no bundled resource of that name, no defaults are set, and missing paths read as 0,
	    // false or null.
	    if (defConfigStream != null) {
	    	@SuppressWarnings("deprecation")
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        config.setDefaults(defConfig);
	    }
	}
	
}
