// A stand-in for the Bukkit API, not the real one: only what HCLives and the stand-in server use.
package org.bukkit;

public interface OfflinePlayer {
	/** Null for a player the server has never seen. */
	String getName();
}
