/*
 * Lifts a player's ban after a delay. The constructor starts its own thread, which sleeps for the
 * given seconds and then hands the unban to the server scheduler.
 */
package com.meldenex.hclives2;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Unbanner implements Runnable {
	
	private int wait = 0;
	private Player player;
	
	public Unbanner(int secs, Player player) {
		this.wait = secs;
		this.player = player;
		new Thread(this).start();
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(wait * 1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The ban is lifted on the server's main thread
		Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(Main.class), new Runnable() {
			public void run() {
				player.setBanned(false);
			}
		});
	}
	
}
