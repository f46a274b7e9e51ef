/*
 * Drives the plug-in through the server classes end to end, one console line at a time. Each test
 * begins with config.yml and socialspy.txt deleted, the static spy list and last-sender map
 * emptied, a new Server that loads the plug-in from the test classpath, and three joined players,
 * of whom only Carol is op. Every reply a sender gets is printed to standard output, which is
 * redirected into a buffer, so each assertion compares the exact lines a group of commands
 * printed.
 */
package fr.rendarel.privateMessage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plug-in on the stand-in server, loaded from the test classpath with its own plugin.yml
 * and config.yml, in target/.
 */
public class PrivateMessageTest {

    /**
     * Usage lines that PluginCommand.execute sends after the executor returns false. SPY_USAGE
     * already carries Carol's prefix because only her spy output is compared with it.
     */
    private static final String MSG_USAGE = "/msg <player> <message>";
    private static final String REPLY_USAGE = "/reply <message>";
    private static final String SPY_USAGE = "[Carol] /socialspy <on|off>";

    /**
     * Collects everything CommandSender.sendMessage prints while System.out points here.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Server server;

    @Before
    public void start() throws Exception {
        // Removing files that an earlier test may have written makes saveDefaultConfig copy a
        // fresh config.yml, which matters because one test rewrites it.
        new File("plugins/PrivateMessage/config.yml").delete();
        new File("plugins/PrivateMessage/socialspy.txt").delete();
        // These setters are static, so without this reset the spies and reply targets of an
        // earlier test would carry over.
        Main.setSocialSpyEnabled(new ArrayList<>());
        Main.setLastMessage(new HashMap<>());
        // Autoflush, and UTF-8 to match the decoding in run.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Players are joined only after restart, because each Server starts with an empty player
        // map.
        restart();
        run("join Alice", "join Bob", "join Carol", "op Carol");
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    private void restart() throws Exception {
        // Also replaces the server that Bukkit.getServer and Bukkit.getPlayer return.
        server = new Server();
        // Reads plugin.yml through the test class loader and calls onEnable.
        server.load(getClass().getClassLoader());
    }

    /** Runs console lines and returns the lines that they printed, colour codes left out. */
    private List<String> run(String... lines) throws Exception {
        // Drops the output of earlier calls, so only these lines are returned.
        out.reset();
        for (String line : lines) {
            server.command(line);
        }
        // A § and the character after it are taken out, so "§aHi" compares as "Hi".
        String printed = out.toString("UTF-8").replaceAll("§.", "");
        // "".split("\n") would give [""], so no output is returned as an empty list instead.
        return printed.isEmpty() ? asList() : asList(printed.split("\n"));
    }

    @Test
    public void startWritesConfigAndStopKeepsSpies() throws Exception {
        assertTrue(new File("plugins/PrivateMessage/config.yml").isFile());
        // Run without arguments, each command answers with its own usage or help, so none of them
        // may fall through to "Unknown command.".
        assertFalse(run("msg", "reply", "socialspy", "privatemessage").contains("[CONSOLE] Unknown command."));
        run("as Carol socialspy on");
        server.stop();
        // With the static list emptied, the "already enabled" answer after the restart can only
        // come from what onDisable saved to disk. Carol's UUID is derived from her name, so it
        // matches again.
        Main.setSocialSpyEnabled(new ArrayList<>());
        restart();
        // Carol is joined and made op again because the new server has no players.
        assertEquals(asList("[Carol] Social spy is already enabled.", SPY_USAGE),
                run("join Carol", "op Carol", "as Carol socialspy on"));
    }

    @Test
    public void msgReachesRecipientSenderAndSpy() throws Exception {
        run("as Carol socialspy on");
        // The trailing space shows that each word of the message is followed by a space.
        assertEquals(asList("[Alice] To Bob: hello there ", "[Bob] From Alice: hello there ",
                "[Carol] [Spy] Alice to Bob: hello there "), run("as Alice msg Bob hello there"));
    }

    @Test
    public void replyAnswersTheLastSender() throws Exception {
        run("as Alice msg Bob hello");
        assertEquals(asList("[Bob] To Alice: hi back ", "[Alice] From Bob: hi back "), run("as Bob reply hi back"));
    }

    @Test
    public void socialSpyTurnsOnAndOff() throws Exception {
        assertEquals(asList("[Carol] Social spy enabled."), run("as Carol socialspy on"));
        assertEquals(asList("[Carol] Social spy disabled."), run("as Carol socialspy off"));
        // Only the sender's and recipient's lines remain once spying is off.
        assertEquals(2, run("as Alice msg Bob hello").size());
    }

    @Test
    public void reloadReadsConfigAgainAndInfoTellsVersion() throws Exception {
        assertEquals(asList("[CONSOLE] config.yml reloaded."), run("privatemessage reload"));
        Path config = new File("plugins/PrivateMessage/config.yml").toPath();
        // Editing the copy in the data folder and reloading proves that reload reads the file
        // again and does not keep the values it read first.
        Files.writeString(config, Files.readString(config).replace("config.yml reloaded.", "Reloaded!"));
        assertEquals(asList("[CONSOLE] Reloaded!"), run("privatemessage reload"));
        assertEquals(asList("[CONSOLE] Plugin: PrivateMessage", "[CONSOLE] Version: 1.0", "[CONSOLE] Author: PluginDev"),
                run("privatemessage info"));
    }

    @Test
    public void leavingDropsReplyTargets() throws Exception {
        // Quit fires PlayerQuitEvent before the player is removed. Both Alice and the rejoined Bob
        // lose their reply target.
        run("as Alice msg Bob hello", "quit Bob", "join Bob");
        List<String> failed = asList("[Alice] You have nobody to reply to.", "[Alice] " + REPLY_USAGE);
        assertEquals(failed, run("as Alice reply anyone"));
        assertEquals(asList("[Bob] You have nobody to reply to.", "[Bob] " + REPLY_USAGE), run("as Bob reply anyone"));
    }

    @Test
    public void msgRules() throws Exception {
        String usage = "[Alice] " + MSG_USAGE;
        assertEquals(asList("[Alice] Name a player: /msg <player> <message>", usage), run("as Alice msg"));
        assertEquals(asList("[Alice] Dave is not online.", usage), run("as Alice msg Dave hi"));
        assertEquals(asList("[Alice] Write a message for Bob: /msg Bob <message>", usage), run("as Alice msg Bob"));
        assertEquals(asList("[Alice] You cannot send a message to yourself.", usage), run("as Alice msg Alice me"));
        // The console can send, but as the next line shows, it is not kept as Bob's reply target.
        assertEquals(asList("[CONSOLE] To Bob: psst ", "[Bob] From CONSOLE: psst "), run("msg Bob psst"));
        assertEquals(asList("[Bob] You have nobody to reply to.", "[Bob] " + REPLY_USAGE), run("as Bob reply hi"));
        // Both sides are spying ops and Dan spies without being op: nobody gets a copy.
        run("op Alice", "as Alice socialspy on", "as Carol socialspy on", "join Dan", "as Dan socialspy on");
        assertEquals(asList("[Alice] To Carol: hi ", "[Carol] From Alice: hi "), run("as Alice msg Carol hi"));
    }

    @Test
    public void replyRules() throws Exception {
        assertEquals(asList("[Alice] Write a message: /reply <message>", "[Alice] " + REPLY_USAGE), run("as Alice reply"));
        assertEquals(asList("[Alice] You have nobody to reply to.", "[Alice] " + REPLY_USAGE), run("as Alice reply hi"));
        assertEquals(asList("[CONSOLE] The console cannot reply.", "[CONSOLE] " + REPLY_USAGE), run("reply hi"));
    }

    @Test
    public void socialSpyRules() throws Exception {
        run("as Carol socialspy on");
        assertEquals(asList("[Carol] Social spy is already enabled.", SPY_USAGE), run("as Carol socialspy on"));
        // An unknown argument prints the usage and the current state, then returns false, so the
        // usage appears a second time.
        assertEquals(asList("[Carol] Usage: /socialspy <on|off>", "[Carol] Social spy is on.", SPY_USAGE),
                run("as Carol socialspy maybe"));
        run("as Carol socialspy off");
        assertEquals(asList("[Carol] Social spy is already disabled.", SPY_USAGE), run("as Carol socialspy off"));
        assertEquals(asList("[Carol] Usage: /socialspy <on|off>", "[Carol] Social spy is off.", SPY_USAGE),
                run("as Carol socialspy"));
        // The literal is used here because SPY_USAGE carries Carol's prefix.
        assertEquals(asList("[CONSOLE] Only a player can use social spy.", "[CONSOLE] /socialspy <on|off>"),
                run("socialspy on"));
    }

    @Test
    public void privateMessageShowsHelpOtherwise() throws Exception {
        // Any argument other than reload or info gives the same help, and then the usage line from
        // the false return.
        List<String> help = asList("[CONSOLE] --------------------------------------------",
                "[CONSOLE] /privatemessage reload - Reload config.yml",
                "[CONSOLE] /privatemessage info - Get info about the plugin",
                "[CONSOLE] --------------------------------------------", "[CONSOLE] /privatemessage <reload|info>");
        assertEquals(help, run("privatemessage"));
        assertEquals(help, run("privatemessage other"));
    }
}
