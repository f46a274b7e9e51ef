/*
 * Bukkit plugin entry point that keeps the private-message state shared by the command executors.
 * On enable it saves the default config and reads plugins/PrivateMessage/socialspy.txt, one UUID
 * per line, into the static socialSpyEnabled list. It then registers the four command executors
 * and the connection listener. The executors read and change the two static collections through
 * the static accessors. On disable the list is written back to the same file, so social spy
 * settings survive restarts.
 */
package fr.rendarel.privateMessage;

import fr.rendarel.privateMessage.commands.ManagePrivateMessage;
import fr.rendarel.privateMessage.commands.MsgPlayer;
import fr.rendarel.privateMessage.commands.Reply;
import fr.rendarel.privateMessage.commands.SocialSpy;
import fr.rendarel.privateMessage.events.EventConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * The path is relative to the server's working directory and uses the platform separator, e.g.
	 * plugins/PrivateMessage/socialspy.txt on Unix.
	 */
	private final String socialSpyPath = new StringBuilder("plugins").append(System.getProperty("file.separator"))
            .append("PrivateMessage").append(System.getProperty("file.separator")).append("socialspy.txt").toString();
	/**
	 * SocialSpy checks contains before adding, so each UUID appears at most once through the
	 * commands.
	 */
	public static List<UUID> socialSpyEnabled = new ArrayList<UUID>();
	/**
	 * Maps a player name to the name of the last player they exchanged a /msg with. MsgPlayer
	 * writes both directions, and Reply reads it.
	 */
	public static Map<String, String> lastMessage = new HashMap<String, String>();
	
	public void onEnable() {
		this.saveDefaultConfig();
		try {
			// The file is loaded before the executors are registered, so /socialspy and /msg see
			// the saved toggles from the first command on.
			readFile();
		} catch (IOException e) {
			errorIOException(e);
		}
		//commands
		getCommand("msg").setExecutor(new MsgPlayer(this));
		getCommand("reply").setExecutor(new Reply(this));
		getCommand("socialspy").setExecutor(new SocialSpy(this));
		getCommand("privatemessage").setExecutor(new ManagePrivateMessage(this));
		//events
		getServer().getPluginManager().registerEvents(new EventConnection(), this);
	}

	public void onDisable() {
		// Truncates and rewrites the file in UTF-8, one UUID per line, in list order.
		try (Writer write = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(socialSpyPath), "utf-8"))) {
			for (int i = 0; i < socialSpyEnabled.size(); i++) {
					write.write(socialSpyEnabled.get(i)+"\n");
			}
		} catch (IOException e1) {
	    	// If the file cannot be opened, this creates the directory tree and an empty file in
	    	// its place.
	    	try {
				File mpFile = new File(socialSpyPath);
				mpFile.getParentFile().mkdirs();
				FileWriter fw = new FileWriter(mpFile);
				fw.close();
			} catch (IOException e) {
				errorIOException(e);
			}
	    }
	}

	/**
	 * Each line goes through UUID.fromString and is appended to the shared list. A missing file
	 * leads to an empty one being created for the next start.
	 */
	public void readFile() throws IOException {
	    try(BufferedReader br = new BufferedReader(new FileReader(socialSpyPath))) {
	        String line = br.readLine();
	        while (line != null) {
	    		socialSpyEnabled.add(UUID.fromString(line));
	    		line = br.readLine();
	        }
	    } catch(IOException e) {
	    	try {
				File mpFile = new File(socialSpyPath);
				mpFile.getParentFile().mkdirs();
				FileWriter fw = new FileWriter(mpFile);
				fw.close();
			} catch (IOException e1) {
				errorIOException(e1);
			}
	    }
	}
	
	private void errorIOException(IOException err) {
		// Only the exception message is logged, without a stack trace.
		Bukkit.getLogger().log(Level.WARNING, err.getMessage());
	}
	
	public static List<UUID> getSocialSpyEnabled() {
		return socialSpyEnabled;
	}

	public static void setSocialSpyEnabled(List<UUID> socialSpyEnabled) {
		Main.socialSpyEnabled = socialSpyEnabled;
	}

	public static Map<String, String> getLastMessage() {
		return lastMessage;
	}

	public static void setLastMessage(Map<String, String> lastMessage) {
		Main.lastMessage = lastMessage;
	}

}
