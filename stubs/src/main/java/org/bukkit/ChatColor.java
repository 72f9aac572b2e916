// A stand-in for the Bukkit API, not the real one: only what HCLives and the stand-in server use.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
