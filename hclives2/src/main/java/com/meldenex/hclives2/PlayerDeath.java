/*
 * Counts down lives when a player dies. A tracked, non-exempt player loses one, and one with no
 * entry gets startinglives from config.yml. When the count would reach zero or less, the entry is
 * removed, the name is banned for bannedtime, the player is kicked with a message and an Unbanner
 * is started to lift the ban.
 */
package com.meldenex.hclives2;

import java.util.Date;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
	
	private Main main;
	
	public PlayerDeath(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		String UUID = event.getEntity().getUniqueId().toString();
		Player player = event.getEntity();
		if (!Main.isExempt(UUID)) {
			// A death with no entry only grants starting lives, and nothing is taken.
			if (Main.hasLives(UUID)) {
				int preLives = Main.lives.getInt(UUID);
				// For example, 3 stored becomes 2, while 1 stored gives 0 and leads to the ban.
				if (preLives - 1 <= 0) {
					// bannedtime is plain seconds, "M:S" or "H:M:S". For example, "1:30:0" gives
					// 5400 seconds and "1:30" gives 90. A non-number throws.
					String[] helper = main.getConfig().getString("bannedtime").split(":");
					int hours = helper.length > 2 ? Integer.parseInt(helper[helper.length - 3]) : 0;
					int mins = helper.length > 1 ? Integer.parseInt(helper[helper.length - 2]) : 0;
					int secs = Integer.parseInt(helper[helper.length - 1]);
					// With the entry removed, a returning player starts again from startinglives
					// on their next death.
					Main.lives.set(UUID, null);
					// The ban ends by itself at that time, even after a server restart
					Bukkit.getBanList(BanList.Type.NAME).addBan(player.getName(), null, new Date(System.currentTimeMillis() + (hours * 60 * 60 + mins * 60 + secs) * 1000L), null);
					String send = "You have lost all of your lives. You will be unbanned in ";
					// Only units that are not zero are named, and "and" goes before the seconds
					// only when an earlier unit was shown. For example, "0:45" gives "45
					// seconds.".
					if (hours != 0) {
						send = send + hours + " hours ";
					}
					if (mins != 0) {
						send = send + mins + " minutes ";
					}
					if (secs != 0) {
						if (mins == 0 && hours == 0) {
							send = send + secs + " seconds.";
						}
						else {
							send = send + "and " + secs + " seconds.";
						}
					}
					player.kickPlayer(send);
					new Unbanner(hours * 60 * 60 + mins * 60 + secs, player);
				}
				else {
					Main.lives.set(UUID, preLives - 1);
					event.getEntity().sendMessage("You lost a life! You have " + (preLives - 1) + " lives left!");
				}
			}
			else {
				int startingLives = main.getConfig().getInt("startinglives");
				Main.lives.set(UUID, startingLives);
				event.getEntity().sendMessage("You now have " + startingLives + " starting lives!");
			}
		}
	}
	
	
}
