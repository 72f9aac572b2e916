// A stand-in for the Bukkit API, not the real one: only what HCLives and the stand-in server use.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;

/** Banned player names, each with the time in milliseconds its ban ends or "forever", kept in a file. */
public class BanList {
	public enum Type {
		NAME
	}

	private final File file;
	private final YamlConfiguration bans;

	BanList(File file) {
		this.file = file;
		bans = YamlConfiguration.loadConfiguration(file);
	}

	public void addBan(String target, String reason, Date expires, String source) {
		save(target, expires == null ? "forever" : expires.getTime());
	}

	public void pardon(String target) {
		save(target, null);
	}

	/** A ban whose time has passed is lifted here. */
	public boolean isBanned(String target) {
		Object expires = bans.get(target.toLowerCase());
		if (expires instanceof Number && ((Number) expires).longValue() <= System.currentTimeMillis()) {
			pardon(target);
			return false;
		}
		return expires != null;
	}

	private void save(String target, Object expires) {
		bans.set(target.toLowerCase(), expires);
		try {
			bans.save(file);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
