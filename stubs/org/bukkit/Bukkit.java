// Stand-in for the Bukkit API and, in main, the server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();

    public static PluginManager getPluginManager() { return pluginManager; }

    public static class PluginManager extends ArrayList<Listener> {
        /**
         * The plugin argument is ignored here.
         */
        public void registerEvents(Listener listener, JavaPlugin plugin) { add(listener); }
    }

    private static void call(Object event) throws Exception {
        for (Listener listener : pluginManager) {
            for (Method method : listener.getClass().getMethods()) {
                // Unlike Bukkit, which calls only methods annotated with @EventHandler, this calls
                // every public method whose single parameter is exactly the event's class,
                // annotated or not.
                if (Arrays.equals(method.getParameterTypes(), new Class<?>[] {event.getClass()})) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(args[0]).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] line = in.nextLine().split(" ", 2);
            Player player = new Player() {
                public String getName() { return line[0]; }
                public void sendMessage(String message) { System.out.println(line[0] + ": " + message); }
            };
            if (!line[1].startsWith("/")) {
                call(Class.forName("org.bukkit.event.player.Player" + line[1] + "Event")
                        .getConstructor(Player.class).newInstance(player));
                continue;
            }
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line[1]);
            call(event);
            String[] words = line[1].replaceFirst("/(\\S*:)?", "").split(" ");
            Command command = plugin.getCommand(words[0]);
            if (!event.isCancelled() && command.getExecutor() != null) {
                command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
    }
}
