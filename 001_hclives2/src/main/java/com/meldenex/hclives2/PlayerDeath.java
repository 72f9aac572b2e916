/*
 * Applies the lives rule on each player death: exempt players are skipped, a player with no stored
 * count gets the configured starting lives, and everyone else loses one. When the count would
 * reach zero, the entry is cleared, a timed name ban is added, the player is kicked with the
 * duration, and an Unbanner is built with the same number of seconds.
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

	/**
	 * Kept so the handler can read bannedtime and startinglives from the plugin config.
	 */
	private Main main;
	
	public PlayerDeath(Main main){
		this.main = main;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		String uuid = event.getEntity().getUniqueId().toString();

		Player player = event.getEntity();
		
		if(Main.isExempt(uuid)){
			return;
		}
		
		if(Main.hasLives(uuid)){
			int preLives = Main.lives.getInt(uuid);
			// preLives 1 gives 0 here and leads to the ban, while a count of 3 is stored as 2.
			if(preLives - 1 <= 0){
				int hours = 0;
				int mins = 0;
				int secs = 0;
				
				// bannedtime is either plain seconds, mm:ss or hh:mm:ss
				if(main.getConfig().getString("bannedtime").contains(":")){
					String[] helper = main.getConfig().getString("bannedtime").split(":");
					// For example "1:30:00" gives 1, 30 and 0, which is 5400 seconds; a part count
					// other than two or three leaves all three at zero.
					if(helper.length == 2){
						mins = Integer.parseInt(helper[0]);
						secs = Integer.parseInt(helper[1]);					
					}else if(helper.length == 3){
						hours = Integer.parseInt(helper[0]);
						mins = Integer.parseInt(helper[1]);
						secs = Integer.parseInt(helper[2]);					
					}
				}else{
					secs = Integer.parseInt(main.getConfig().getString("bannedtime"));
				}
				
				Main.lives.set(uuid, null);

				// The ban ends by itself at that time, even after a server restart
				Bukkit.getBanList(BanList.Type.NAME).addBan(player.getName(), null, new Date(System.currentTimeMillis() + ((hours * 60 * 60) + (mins * 60) + secs) * 1000L), null);

				String send = "You have lost all of your lives. You will be unbanned in ";
				
				// Zero parts are left out, so 5400 seconds reads "in 1 hours 30 minutes " with no
				// seconds clause.
				if(hours != 0){
					send = send + hours + " hours ";
				} 
				if(mins != 0){
					send = send + mins + " minutes ";
				} 
				if(secs != 0){
					if(mins == 0 && hours == 0){
						send = send + secs + " seconds.";
					}else{
						send = send + "and " + secs + " seconds.";					
					}
				}

				player.kickPlayer(send);
				new Unbanner((hours * 60 * 60) + (mins * 60) + secs, player);
			}else{
				Main.lives.set(uuid, preLives - 1);
				
				event.getEntity().sendMessage("You lost a life! You have " + (preLives - 1) + " lives left!");
			}
		}else{			
			// The death that first creates the entry takes no life.
			int startingLives = main.getConfig().getInt("startinglives");
			
			Main.lives.set(uuid, startingLives);
			event.getEntity().sendMessage("You now have " + startingLives + " starting lives!");
		}
	}

}
