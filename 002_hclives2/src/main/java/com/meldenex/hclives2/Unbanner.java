package com.meldenex.hclives2;

import org.bukkit.entity.Player;

/**
 * Starts its own thread as soon as it is constructed. The ban is lifted after the wait, and also
 * after an interrupt.
 */
public class Unbanner implements Runnable {
	
	private int wait = 0;
	private Player player;
	
	public Unbanner(int secs, Player player) {
		this.wait = secs;
		this.player = player;
		new java.lang.Thread((Runnable) this).start();
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(wait * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		player.setBanned(false);
	}
	
}
