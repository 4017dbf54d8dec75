package uk.co.belrotro.ChatMod;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import uk.co.belrotro.ChatMod.Commands.ChatFilterActivation;
import uk.co.belrotro.ChatMod.Commands.DNDCommand;
import uk.co.belrotro.ChatMod.Commands.EnterStaffChat;
import uk.co.belrotro.ChatMod.Commands.MutePlayer;
import uk.co.belrotro.ChatMod.Commands.PartyChatChannel;
import uk.co.belrotro.ChatMod.Commands.PartyCommand;
import uk.co.belrotro.ChatMod.Commands.PrivateMessage;
import uk.co.belrotro.ChatMod.Commands.SlowChatCommand;
import uk.co.belrotro.ChatMod.Commands.UnmutePlayer;
import uk.co.belrotro.ChatMod.Handlers.ChatFilter;
import uk.co.belrotro.ChatMod.Handlers.CustomChatSystem;
import uk.co.belrotro.ChatMod.Handlers.PlayerChatHandler;
import uk.co.belrotro.ChatMod.Settings.SlowChat;

/**
 * Plugin entry point. It loads the feature toggles from the config, then registers the commands
 * and chat listeners.
 */
public class Executor extends JavaPlugin {
	
	//Toggles for Chat
	static public boolean Parties, Staff_Chat, Chat_Formatting, Chat_Filtering, Private_Messaging, Muting;
	
    @Override
	public void onEnable() {
    	// Copying the defaults and saving writes any keys missing from the bundled config, so each
    	// getBoolean below finds its key. A missing key would read as false.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
    	
    	//Set Chat Toggles
    	Parties = getConfig().getBoolean("Parties");
    	Staff_Chat = getConfig().getBoolean("Staff-Chat");
    	Chat_Formatting = getConfig().getBoolean("Chat-Formatting");
    	Chat_Filtering = getConfig().getBoolean("Chat-Filtering");
    	Private_Messaging = getConfig().getBoolean("Private-Messaging");
    	Muting = getConfig().getBoolean("Muting");
    	
    	//Register Commands
    	Bukkit.getPluginCommand("mute").setExecutor(new MutePlayer()); //Mutes a player; stop them from chatting.
    	Bukkit.getPluginCommand("unmute").setExecutor(new UnmutePlayer()); //Unmutes a player; allow them to chat again.
    	Bukkit.getPluginCommand("schat").setExecutor(new EnterStaffChat()); //Enters Staff Chat.
    	Bukkit.getPluginCommand("slowchat").setExecutor(new SlowChatCommand()); //Sets the slow chat timer.
    	Bukkit.getPluginCommand("chatfilter").setExecutor(new ChatFilterActivation()); //Allows players to toggle Word Filter
    	Bukkit.getPluginCommand("pm").setExecutor(new PrivateMessage()); //Lets players send Private Messages to players.
    	Bukkit.getPluginCommand("dnd").setExecutor(new DNDCommand()); //Toggles DND mode for yourself or another player.
    	Bukkit.getPluginCommand("party").setExecutor(new PartyCommand()); //Creates and manages parties.
    	Bukkit.getPluginCommand("pchat").setExecutor(new PartyChatChannel()); //Toggles the party chat channel.
    	
    	//Register Listeners
    	Bukkit.getPluginManager().registerEvents(new PlayerChatHandler(), this);
    	Bukkit.getPluginManager().registerEvents(new ChatFilter(), this);
    	Bukkit.getPluginManager().registerEvents(new CustomChatSystem(), this);
    	
    	//Make sure the Slow Chat Cache starts and ends fresh
    	SlowChat.clearSlowCache();
	}
	
	@Override
	public void onDisable() {
		//Make sure the Slow Chat Cache starts and ends fresh
    	SlowChat.clearSlowCache();
	}
	
}
