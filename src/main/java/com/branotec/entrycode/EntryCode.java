/*
 * Holds each player on a Bukkit server until they send a code from the plugin config through the
 * entrycode command. Until then, their movement, interactions and any command other than that one
 * are cancelled, each with a red message. A correct code adds the player's name to an in-memory
 * set that every event handler checks. onEnable creates the set empty, so grants last only until
 * the plugin is next enabled.
 */
package com.branotec.entrycode;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class EntryCode extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Keyed by exact player name; nothing here removes an entry, so a player stays authorized
     * after leaving.
     */
    private Set<String> authorizedPlayers;
    private String entryCode;

    @Override
    public void onEnable() {
        authorizedPlayers = new HashSet<>();

        // Load configuration
        saveDefaultConfig();
        // The fallback applies only when the key is absent from the config.
        entryCode = getConfig().getString("entry-code", "secret_code");

        // Register event listeners
        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("entrycode").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("entrycode") && sender instanceof Player) {
            Player player = (Player) sender;
            // Must be exactly one argument matching case-sensitively, so a configured code
            // containing a space splits into several arguments and never matches.
            if (args.length == 1 && args[0].equals(entryCode)) {
                authorizedPlayers.add(player.getName());
                player.sendMessage(ChatColor.GREEN + "Access granted! You can now play.");
            } else {
                player.sendMessage(ChatColor.RED + "Invalid code. Access denied.");
            }
            return true;
        }
        // Non-player senders such as the console get false, so Bukkit replies with the command's
        // usage.
        return false;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!authorizedPlayers.contains(player.getName())) {
            player.sendMessage(ChatColor.RED + "Please enter the access code using /entrycode <code> to play.");
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!authorizedPlayers.contains(player.getName())) {
            // Move events are cancelled for unauthorized players, so they cannot move and get this
            // message on every cancelled move.
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + "You cannot move until you enter the access code.");
        }
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // The code command itself is exempt, or no one could ever authorize.
        if (!authorizedPlayers.contains(player.getName()) && !isEntryCodeCommand(event.getMessage())) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + "You cannot use commands until you enter the access code.");
        }
    }

    private boolean isEntryCodeCommand(String message) {
        // For "/EntryCode abc" the label is "/EntryCode", which matches ignoring case; the
        // plugin-prefixed form is also accepted.
        String label = message.split(" ", 2)[0];
        return label.equalsIgnoreCase("/entrycode") || label.equalsIgnoreCase("/" + getName() + ":entrycode");
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (!authorizedPlayers.contains(player.getName())) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + "You cannot interact until you enter the access code.");
        }
    }
}
