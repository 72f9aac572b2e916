package com.meldenex.hclives2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file in the plugin's data folder. Every set writes the file to disk and then
 * reloads it.
 */
public class ConfigAccessor {

	private String name;
	private Main main;
	
	public ConfigAccessor(Main main, String name) {
		this.main = main;
		this.name = name;
		// A name with or without ".yml" opens the same file, so "lives" and "lives.yml" both map
		// to lives.yml.
		if (name.endsWith(".yml")) {
			config = new File(main.getDataFolder(), name);
			configz = YamlConfiguration.loadConfiguration(config);
		}
		else {
			config = new File(main.getDataFolder(), name + ".yml");
			configz = YamlConfiguration.loadConfiguration(config);
		}
		// Saving right after loading creates the file on disk if it does not exist yet.
		saveConfig();
	}
	
	private FileConfiguration configz;
	private File config;
	
	public boolean contains(String path) {
		return configz.contains(path);
	}
	
	public void saveConfig() {
		try {
			configz.save(config);
			configz.options().copyDefaults(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getInt(String path) {
		return configz.getInt(path);
	}
	
	public String getString(String path) {
		return configz.getString(path);
	}
	
	public boolean getBoolean(String path) {
		return configz.getBoolean(path);
	}
	
	public double getDouble(String path) {
		return configz.getDouble(path);
	}
	
	public List<String> getStringList(String path) {
		return configz.getStringList(path);
	}
	
	public void set(String path, Object obj) {
		configz.set(path, obj);
		saveConfig();
		reloadConfig();
	}
	
	public void reloadConfig() {
		if (config == null) {
			if (name.endsWith(".yml")) {
				config = new File(main.getDataFolder(), name);
			}
			else {
				config = new File(main.getDataFolder(), name + ".yml");
			}
		}
		// Reloading drops any in-memory change that was not saved. set always saves before it
		// reloads.
		configz = YamlConfiguration.loadConfiguration(this.config);
         
	    // Look for defaults in the jar
	    InputStream defConfigStream;
	    if (name.endsWith(".yml")) {
			defConfigStream = main.getResource(name);
		}
		else {
			defConfigStream = main.getResource(name + ".yml");
		}
	    // Defaults come from a resource of the same name in the jar. If none is bundled, no
	    // defaults are attached.
	    if (defConfigStream != null) {
	    	@SuppressWarnings("deprecation")
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        configz.setDefaults(defConfig);
	    }
	}
	
}
