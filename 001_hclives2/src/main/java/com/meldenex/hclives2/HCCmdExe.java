/*
 * Handles the /hclives command by branching on the argument count and then on the first argument,
 * and each branch checks the Main.user or Main.admin permission before reading or changing shared
 * state. The exempt list sits in Main.exempt under the key "exempt" as UUID strings, and each
 * change writes the whole list back with set. Per-player counts live in Main.lives, keyed by UUID
 * string. Every path replies to the sender and returns true, so Bukkit never prints the command's
 * own usage text.
 */
package com.meldenex.hclives2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HCCmdExe implements CommandExecutor {
	/**
	 * The command name is matched without regard to case; any other command name gets no reply and
	 * still returns true.
	 */
	public boolean onCommand(CommandSender sender,Command cmd,String commandLabel,String[] args){
		if(cmd.getName().equalsIgnoreCase("hclives")){
			// No arguments and "help" both lead to the permission-dependent help list.
			if(args.length == 0){
				sendHelpMessage(sender);
				return true;
			}
			if(args.length == 1){
				if (args[0].equalsIgnoreCase("help")) {
					sendHelpMessage(sender);
					return true;
				}else if (args[0].equalsIgnoreCase("getlives")) {
					// The one-argument getlives reads only the sender's own count, so a console
					// passes the permission check but is then refused.
					if(sender.hasPermission(Main.user)){
						if(sender instanceof Player){
							Player player = (Player) sender;
							String uuid = player.getUniqueId().toString();
							
							// Exemption is checked before the count, so an exempt player who still
							// has a stored count sees only the exempt message.
							if(Main.isExempt(uuid)){
								player.sendMessage("You are exempt from hclives! Use /hclives unexempt to unexempt yourself");
								return true;
							}
							
							if(Main.hasLives(uuid)){
								player.sendMessage("You have " + Main.lives.getInt(uuid) + " lives.");
								return true;
							}else{
								player.sendMessage("You don't have any saved lives. You must die to recieve lives.");
								return true;
							}
						}else{
							sender.sendMessage("You must be a player to perform this command!");
							return true;
						}
					}else{
						sender.sendMessage("You don't have the permission hclives.user");
						return true;
					}
				}else if (args[0].equalsIgnoreCase("exempt")) {
					if(sender.hasPermission(Main.admin)){
						if(sender instanceof Player){
							Player player = (Player) sender;
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								player.sendMessage("You are already exempt from HCLives.");
								return true;
							}
													
							// The stored list is copied into a fresh ArrayList before the append,
							// and only the isExempt check above guards against adding the same
							// UUID twice.
							List<String> exempts = new ArrayList<String>();
							for(String element : Main.exempt.getStringList("exempt")){
								exempts.add(element);
							}
							exempts.add(uuid);
							Main.exempt.set("exempt", exempts);
							player.sendMessage("You have been successfully exempt from HCLives!");
							return true;
						}else{
							sender.sendMessage("You must be a player to perform this command!");
							return true;
						}
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("unexempt")){
					if(sender.hasPermission(Main.admin)){
						if(sender instanceof Player){
							Player player = (Player) sender;
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								List<String> exempts = new ArrayList<String>();
								exempts.addAll(Main.exempt.getStringList("exempt"));
								// List.remove(Object) drops only the first matching UUID string,
								// so any later copies of it would stay in the list.
								exempts.remove(uuid);
								Main.exempt.set("exempt", exempts);
								player.sendMessage("You are no longer exempt!");
								return true;
							}else{
								sender.sendMessage("You are not exempt!");
								return true;
							}
						}else{
							sender.sendMessage("You must be a player to perform this command!");
							return true;
						}
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("setlives")){
					if(sender.hasPermission(Main.admin)){
						// With no value, setlives only prints usage for admins; the value-taking
						// forms are handled in the two- and three-argument branches.
						sender.sendMessage("Usage: /hclives setlives 5 | /hclives setlives Player 5");
						return true;
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission(Main.admin)){
						// Only these two stores are reloaded here; the plugin config that the
						// death listener reads for bannedtime and startinglives is not touched.
						Main.exempt.reloadConfig();
						Main.lives.reloadConfig();
						sender.sendMessage("Reloaded HCLives Configs!");
						return true;
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("listexempt")){
					if(sender.hasPermission(Main.admin)){
						sender.sendMessage("These players are exempt from HCLives:");
						for(String element : Main.exempt.getStringList("exempt")){
							// Exempt entries are stored as UUIDs; fall back to the raw UUID when the player is offline
							Player exemptPlayer = Bukkit.getPlayer(UUID.fromString(element));
							sender.sendMessage(exemptPlayer != null ? exemptPlayer.getName() : element);
						}
						return true;
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				
				
			}else if(args.length == 2){
				// Two-argument forms take a target name, but setlives's target is the sender.
				// Bukkit.getPlayer(String) finds only online players, so offline targets get "not online".
				if(args[0].equalsIgnoreCase("getlives")){
					// Reading another player's count needs the admin permission rather than the
					// user permission.
					if(sender.hasPermission(Main.admin)){
						Player player = Bukkit.getPlayer(args[1]);
						if(player != null){
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								sender.sendMessage("That player is exempt from hclives!");
								return true;
							}
							
							if(Main.hasLives(uuid)){
								sender.sendMessage(player.getDisplayName() + " has " + Main.lives.getInt(uuid) + " lives.");
								return true;
							}else{
								sender.sendMessage(player.getDisplayName() + " doesn't have any saved lives. They must die to recieve lives.");
								return true;
							}
						}else{
							sender.sendMessage("That player is not online!");
							return true;
						}
						
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("exempt")){
					if(sender.hasPermission(Main.admin)){
						Player player = Bukkit.getPlayer(args[1]);
						if(player != null){
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								sender.sendMessage("That player is already exempt!");
								return true;
							}else{
								List<String> exempts = new ArrayList<String>();
								exempts.addAll(Main.exempt.getStringList("exempt"));
								exempts.add(uuid);
								Main.exempt.set("exempt", exempts);
								sender.sendMessage("You have exempted that player.");
								return true;
							}
						}else{
							sender.sendMessage("That player is not online!");
							return true;
						}
						
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("unexempt")){
					if(sender.hasPermission(Main.admin)){
						Player player = Bukkit.getServer().getPlayer(args[1]);

						if(player != null){
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								// Here the list returned by getStringList is edited directly and
								// written back, while the one-argument unexempt edits a copy.
								List<String> exempts = Main.exempt.getStringList("exempt");
								exempts.remove(uuid);
								Main.exempt.set("exempt",exempts);
								sender.sendMessage("You unexempt " + player.getDisplayName() + "!");
								return true;
							}else{
								sender.sendMessage("That player is not exempt!");
								return true;
							}
						}else{
							sender.sendMessage("That player is not online!");
							return true;
						}
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("setlives")){
					if(sender.hasPermission(Main.admin)){
						// A console sender yields null here, so it gets the "not online" reply
						// rather than the player-only message.
						Player player = sender instanceof Player ? (Player) sender : null;
						if(player != null){
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								sender.sendMessage("That player is exempt!");
								return true;
							}else{
								int lives;
								try {
									// Any int is accepted and stored as is, including zero and
									// negatives; for example "/hclives setlives 7" stores 7 under
									// the sender's UUID.
									lives = Integer.parseInt(args[1]);
								} catch (NumberFormatException e) {
									sender.sendMessage("Usage: /hclives setlives 5 | /hclives setlives Player 5");
									return true;
								}
								Main.lives.set(uuid, lives);
								sender.sendMessage("Set lives to " + lives + "!");
								return true;
							}
						}else{
							sender.sendMessage("That player is not online!");
							return true;
						}
						
					}else{
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
			}else if(args.length == 3){
				// The permission is checked before the subcommand, so a non-admin gets the
				// permission message for any three-word input, while an admin with a first word
				// other than setlives falls through to the help pointer.
				if(sender.hasPermission(Main.admin)){
					if(args[0].equalsIgnoreCase("setlives")){
						// For example "/hclives setlives Bob 3" finds Bob among online players and
						// stores 3 under Bob's UUID.
						Player player = Bukkit.getPlayer(args[1]);
						if(player != null){
							String uuid = player.getUniqueId().toString();
							
							if(Main.isExempt(uuid)){
								sender.sendMessage("That player is exempt!");
								return true;
							}else{
								// A non-numeric count gets the usage line.
								int lives;
								try {
									lives = Integer.parseInt(args[2]);
								} catch (NumberFormatException e) {
									sender.sendMessage("Usage: /hclives setlives 5 | /hclives setlives Player 5");
									return true;
								}
								Main.lives.set(uuid, lives);
								sender.sendMessage("You set " + player.getDisplayName() + "'s lives to " + lives + "!");
								return true;
							}
						}else{
							sender.sendMessage("That player is not online!");
							return true;
						}
			
					}
				}else{
					sender.sendMessage("You don't have the permission hclives.admin");
					return true;
				}
			}
		
			// Reached when there are more than three arguments, or when no branch above matched
			// the first argument.
			sender.sendMessage("Please do /hclives help for help");
		}
		
		return true;
	}
	
	/**
	 * The admin check comes first, so an admin sees the full list even without the user
	 * permission; user-only senders see help and getlives, and anyone else gets a permission
	 * message.
	 */
	public void sendHelpMessage(CommandSender sender){
		if(sender.hasPermission(Main.admin)){
			sender.sendMessage("~/~HCLives Admin~/~");
			sender.sendMessage(ChatColor.AQUA + "/hclives help" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows this screen!");
			sender.sendMessage(ChatColor.AQUA + "/hclives getlives" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows your lives!");
			sender.sendMessage(ChatColor.AQUA + "/hclives exempt <Player>" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Exempts yourself or another player from the effects of HCLives!");
			sender.sendMessage(ChatColor.AQUA + "/hclives unexempt <Player>" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Unexempts yourself or another player from the effects of HCLives!");
			sender.sendMessage(ChatColor.AQUA + "/hclives setlives <Player> <#>" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Sets yours or another player's lives");
			sender.sendMessage(ChatColor.AQUA + "/hclives reload" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Reloads all of HCLives configs!");
			sender.sendMessage(ChatColor.AQUA + "/hclives listexempt" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows a list of all the exempt players!");
		}else if(!sender.hasPermission(Main.user)){
			sender.sendMessage("You don't have the permission hclives.user");
		}else{	
			sender.sendMessage("~/~HCLives~/~");
			sender.sendMessage(ChatColor.AQUA + "/hclives help" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows this screen!");
			sender.sendMessage(ChatColor.AQUA + "/hclives getlives" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows your lives!");
		}
		
	}
}
