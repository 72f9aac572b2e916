// A stand-in for the Bukkit API, not the real one: only what HCLives and the stand-in server use.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
	boolean hasPermission(Permission permission);

	void sendMessage(String message);
}
