/*
 * Handles /hclives by the number of arguments, then by a case-insensitive first word. getlives
 * reads a count, exempt and unexempt edit the UUID list in exempt.yml, setlives writes a count to
 * lives.yml, reload re-reads both files and listexempt prints the list. Each branch checks
 * permission first, then whether the target is a player, then exemption, and answers with a
 * message. Writes go through ConfigAccessor.set, which saves and reloads the file, so changes
 * persist at once.
 */
package com.meldenex.hclives2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HCCmdExe implements CommandExecutor {
	/**
	 * Returning true on every path, including the fallback hint at the end, stops Bukkit from
	 * printing the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Main sets this executor only for hclives, so any other command name skips straight to
		// the final return.
		if (cmd.getName().equalsIgnoreCase("hclives")) {
			if (args.length == 0) {
				sendHelpMessage(sender);
				return true;
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					sendHelpMessage(sender);
					return true;
				}
				else if (args[0].equalsIgnoreCase("getlives")) {
					// The self lookup needs only hclives.user and a player sender, because the
					// count is keyed by the sender's own UUID.
					if (sender.hasPermission(Main.user)) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							String UUID = player.getUniqueId().toString();
							// Exemption wins over a stored count: an exempt player who has an
							// entry still gets the exempt reply.
							if (Main.isExempt(UUID)) {
								player.sendMessage("You are exempt from hclives! Use /hclives unexempt to unexempt yourself");
								return true;
							}
							// An entry exists only after a first death or a setlives, so new
							// players see the no-lives message.
							if (Main.hasLives(UUID)) {
								player.sendMessage("You have " + Main.lives.getInt(UUID) + " lives.");
								return true;
							}
							player.sendMessage("You don't have any saved lives. You must die to recieve lives.");
							return true;
						}
						else {
							sender.sendMessage("You must be a player to perform this command!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.user");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("exempt")) {
					// Admin only, and the sender exempts themself.
					if (sender.hasPermission(Main.admin)) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								player.sendMessage("You are already exempt from HCLives.");
								return true;
							}
							// The stored list is copied and the UUID added, then set writes the
							// new list to exempt.yml.
							List<String> exempts = new ArrayList<String>();
							for (String element : Main.exempt.getStringList("exempt")) {
								exempts.add(element);
							}
							exempts.add(UUID);
							Main.exempt.set("exempt", exempts);
							player.sendMessage("You have been successfully exempt from HCLives!");
							return true;
						}
						else {
							sender.sendMessage("You must be a player to perform this command!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("unexempt")) {
					if (sender.hasPermission(Main.admin)) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								List<String> exempts = new ArrayList<String>();
								exempts.addAll(Main.exempt.getStringList("exempt"));
								// remove drops only the first equal entry; the exempt branches
								// refuse to add a UUID that is already listed.
								exempts.remove(UUID);
								Main.exempt.set("exempt", exempts);
								player.sendMessage("You are no longer exempt!");
								return true;
							}
							else {
								sender.sendMessage("You are not exempt!");
								return true;
							}
						}
						else {
							sender.sendMessage("You must be a player to perform this command!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("setlives")) {
					// With no count given, setlives only prints the usage and changes nothing.
					if (sender.hasPermission(Main.admin)) {
						sender.sendMessage("Usage: /hclives setlives 5 | /hclives setlives Player 5");
						return true;
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission(Main.admin)) {
						// Only exempt.yml and lives.yml are re-read, which picks up hand edits.
						// config.yml, which holds startinglives and bannedtime, is not re-read.
						Main.exempt.reloadConfig();
						Main.lives.reloadConfig();
						sender.sendMessage("Reloaded HCLives Configs!");
						return true;
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("listexempt")) {
					if (sender.hasPermission(Main.admin)) {
						sender.sendMessage("These players are exempt from HCLives:");
						// An entry that is not UUID text makes fromString throw, so the listing
						// stops there.
						for (String element : Main.exempt.getStringList("exempt")) {
							// Entries are stored as UUIDs, so resolve them to player names
							String name = Bukkit.getOfflinePlayer(java.util.UUID.fromString(element)).getName();
							// getName is null for a UUID the server has never seen, so the raw
							// UUID is shown instead.
							sender.sendMessage(name != null ? name : element);
						}
						return true;
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
			}
			else if (args.length == 2) {
				// Every two-argument form needs admin permission and a target who is online;
				// setlives's target is the sender.
				if (args[0].equalsIgnoreCase("getlives")) {
					if (sender.hasPermission(Main.admin)) {
						// Bukkit.getPlayer searches only online players, so an offline name gives
						// null and the not-online reply.
						Player player = Bukkit.getPlayer(args[1]);
						if (player != null) {
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								sender.sendMessage("That player is exempt from hclives!");
								return true;
							}
							if (Main.hasLives(UUID)) {
								sender.sendMessage(player.getDisplayName() + " has " + Main.lives.getInt(UUID) + " lives.");
								return true;
							}
							sender.sendMessage(player.getDisplayName() + " doesn't have any saved lives. They must die to recieve lives.");
							return true;
						}
						else {
							sender.sendMessage("That player is not online!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("exempt")) {
					// The target must be online because its UUID comes from the live Player
					// object.
					if (sender.hasPermission(Main.admin)) {
						Player player = Bukkit.getPlayer(args[1]);
						if (player != null) {
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								sender.sendMessage("That player is already exempt!");
								return true;
							}
							List<String> exempts = new ArrayList<String>();
							exempts.addAll(Main.exempt.getStringList("exempt"));
							exempts.add(UUID);
							Main.exempt.set("exempt", exempts);
							sender.sendMessage("You have exempted that player.");
							return true;
						}
						else {
							sender.sendMessage("That player is not online!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("unexempt")) {
					if (sender.hasPermission(Main.admin)) {
						Player player = Bukkit.getServer().getPlayer(args[1]);
						if (player != null) {
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								List<String> exempts = Main.exempt.getStringList("exempt");
								exempts.remove(UUID);
								Main.exempt.set("exempt", exempts);
								sender.sendMessage("You unexempt " + player.getDisplayName() + "!");
								return true;
							}
							else {
								sender.sendMessage("That player is not exempt!");
								return true;
							}
						}
						else {
							sender.sendMessage("That player is not online!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("setlives")) {
					if (sender.hasPermission(Main.admin)) {
						// The target is the sender, so a console sender gets the not-online reply.
						Player player = sender instanceof Player ? (Player) sender : null;
						if (player != null) {
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								sender.sendMessage("That player is exempt!");
								return true;
							}
							int lives;
							try {
								// parseInt takes signed numbers, so "-2" is stored as -2 and "5x"
								// gives the usage line.
								lives = Integer.parseInt(args[1]);
							} catch (NumberFormatException e) {
								sender.sendMessage("Usage: /hclives setlives 5 | /hclives setlives Player 5");
								return true;
							}
							// Storing a count also creates an entry, so a player who had none
							// loses a life on their next death instead of getting starting lives.
							Main.lives.set(UUID, lives);
							sender.sendMessage("Set lives to " + lives + "!");
							return true;
						}
						else {
							sender.sendMessage("That player is not online!");
							return true;
						}
					}
					else {
						sender.sendMessage("You don't have the permission hclives.admin");
						return true;
					}
				}
			}
			else if (args.length == 3) {
				// Permission is checked before the subcommand, so a non-admin gets the permission
				// reply for any three-word input, while an admin's unknown word falls through to
				// the hint.
				if (sender.hasPermission(Main.admin)) {
					if (args[0].equalsIgnoreCase("setlives")) {
						// For example, /hclives setlives Steve 4 sets that online player's entry
						// to 4.
						Player player = Bukkit.getPlayer(args[1]);
						if (player != null) {
							String UUID = player.getUniqueId().toString();
							if (Main.isExempt(UUID)) {
								sender.sendMessage("That player is exempt!");
								return true;
							}
							// A non-numeric count gets the usage line. There is no range check, so a
							// stored 0 or 1 means the player is banned on their next death.
							int lives;
							try {
								lives = Integer.parseInt(args[2]);
							} catch (NumberFormatException e) {
								sender.sendMessage("Usage: /hclives setlives 5 | /hclives setlives Player 5");
								return true;
							}
							Main.lives.set(UUID, lives);
							sender.sendMessage("You set " + player.getDisplayName() + "'s lives to " + lives + "!");
							return true;
						}
						else {
							sender.sendMessage("That player is not online!");
							return true;
						}
					}
				}
				else {
					sender.sendMessage("You don't have the permission hclives.admin");
					return true;
				}
			}
			// Reached when no branch returned: an unknown first word with one or two arguments, an
			// admin's unknown word with three, or more than three arguments.
			sender.sendMessage("Please do /hclives help for help");
		}
		return true;
	}
	
	/**
	 * Admins see only the full list; the user list and its permission check apply to senders
	 * without hclives.admin.
	 */
	public void sendHelpMessage(CommandSender sender) {
		if (sender.hasPermission(Main.admin)) {
			sender.sendMessage("~/~HCLives Admin~/~");
			sender.sendMessage(ChatColor.AQUA + "/hclives help" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows this screen!");
			sender.sendMessage(ChatColor.AQUA + "/hclives getlives" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows your lives!");
			sender.sendMessage(ChatColor.AQUA + "/hclives exempt <Player>" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Exempts yourself or another player from the effects of HCLives!");
			sender.sendMessage(ChatColor.AQUA + "/hclives unexempt <Player>" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Unexempts yourself or another player from the effects of HCLives!");
			sender.sendMessage(ChatColor.AQUA + "/hclives setlives <Player> <#>" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Sets yours or another player's lives");
			sender.sendMessage(ChatColor.AQUA + "/hclives reload" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Reloads all of HCLives configs!");
			sender.sendMessage(ChatColor.AQUA + "/hclives listexempt" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows a list of all the exempt players!");
		}
		else {
			if (sender.hasPermission(Main.user)) {
				sender.sendMessage("~/~HCLives~/~");
				sender.sendMessage(ChatColor.AQUA + "/hclives help" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows this screen!");
				sender.sendMessage(ChatColor.AQUA + "/hclives getlives" + ChatColor.WHITE + " | " + ChatColor.GOLD + "Shows your lives!");
			}
			else {
				sender.sendMessage("You don't have the permission hclives.user");
			}
		}
		
	}
}
