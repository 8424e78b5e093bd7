/*
 * Drives the CraftServer main methods from the console: run points System.in at the given lines
 * and System.out at a buffer, so the server reads one command per line until the input ends, and
 * everything printed comes back as a list of lines. play drops the log lines, fightByDay puts two
 * players in an enabled world at time 6000 ahead of the given lines, and cancelled builds the
 * three lines a blocked fight prints. Each test starts from an empty plugins folder, so any world
 * or config file it needs must be written before run starts the server.
 */
package uk.co.solnenex.nightpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the stand-in server, which loads the plug-in through plugin.yml, and acts as players,
 * the console and time would. The tests run in target/server, emptied before each test.
 */
class NightPvPTest
{
    /**
     * These must match the messages the plug-in writes into config.yml, since
     * enableWritesConfigAndWorldFiles looks for each of them there.
     */
    static final String ATTACKER = "You cannot hurt other players during the day";
    static final String DAY = "You are protected from PvP during the day";
    static final String NIGHT = "Watch where you swing that sword! You can hurt other players during the night.";
    static final String WORLD = "Watch where you swing that sword! You can hurt other players in this world.";
    static final String GENERIC = "Watch where you swing that sword! You can hurt other players!";
    
    @BeforeEach
    void emptyServerFolder()
    {
        // Without this, world files and config edits left by an earlier test would change which
        // worlds are enabled and what is printed.
        delete(new File("plugins"));
    }
    
    static void delete(File file)
    {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there
        // and the first run finds nothing to delete.
        File[] files = file.listFiles();
        if(files != null)
            Arrays.stream(files).forEach(NightPvPTest::delete);
        file.delete();
    }
    
    static void write(String path, String text) throws Exception
    {
        // Creates plugins/NightPvP/world before the plug-in has made it, so a world can be enabled
        // ahead of the first server start.
        new File(path).getParentFile().mkdirs();
        Files.write(Paths.get(path), text.getBytes("UTF-8"));
    }
    
    static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }
    
    static void enable(String world) throws Exception
    {
        // The file must exist before run, because the plug-in reads a world's file when that world
        // loads.
        write("plugins/NightPvP/world/" + world + ".yml", "enabled: true\n");
    }
    
    /**
     * Feeds the console lines to the Paper server, or the 1.8 one, and returns all it printed.
     */
    static List<String> run(boolean paper, String... lines) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The last line has no trailing newline, but readLine still returns it, and the null that
        // follows at the end of the stream lets main return.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            if(paper)
                org.bukkit.craftbukkit.v1_16_R3.CraftServer.main(new String[0]);
            else
                org.bukkit.craftbukkit.v1_8_R3.CraftServer.main(new String[0]);
        }
        finally
        {
            // Standard output is put back even when main throws, so JUnit can still report;
            // System.in is simply replaced on the next run.
            System.setOut(out);
        }
        // \R matches any line break, and split drops trailing empty strings, so "a\nb\n" gives [a,
        // b].
        return Arrays.asList(printed.toString("UTF-8").split("\\R"));
    }
    
    /**
     * What players and the console got, and the fights' outcomes: all but the log.
     */
    static List<String> play(boolean paper, String... lines) throws Exception
    {
        // Log lines open with a bracket, as in "[INFO] [NightPvP] ..." or the "[SEVERE]" of a YAML
        // file that fails to load.
        return run(paper, lines).stream().filter(line -> !line.startsWith("[")).collect(Collectors.toList());
    }
    
    /**
     * Alice and bob in the enabled world "world" at 6000, by day.
     */
    static List<String> fightByDay(boolean paper, String... lines) throws Exception
    {
        enable("world");
        // Both players join before the clock is set, so any notice printed at join time comes
        // before the fights.
        List<String> all = new ArrayList<>(Arrays.asList("join alice world", "join bob world", "time world 6000"));
        all.addAll(Arrays.asList(lines));
        return play(paper, all.toArray(new String[0]));
    }
    
    static List<String> cancelled(String fight)
    {
        // The order is the striker's action bar, then the victim's, then the outcome that the
        // server prints once the event has returned.
        return new ArrayList<>(Arrays.asList("alice ACTION_BAR: " + ATTACKER, "bob ACTION_BAR: " + DAY, fight + ": cancelled"));
    }
    
    @Test
    void enableWritesConfigAndWorldFiles() throws Exception
    {
        play(true);
        // Collapsing whitespace lets nested keys such as "victim:\n  day:" be matched as "victim:
        // day:", whatever the indentation.
        String config = read("plugins/NightPvP/config.yml").replaceAll("\\s+", " ");
        for(String message : new String[] {"bypass: You are bypassing NightPvP!", "day: " + ATTACKER,
                "victim: day: " + DAY, "notice: day: " + DAY, "night: " + NIGHT, "world: " + WORLD, "generic: " + GENERIC,
                "toggleon: You are now bypassing pvp restrictions!", "toggleoff: You are no longer bypassing pvp restrictions.",
                "notaplayer: Must be a player to bypass pvp restrictions."})
            assertTrue(config.contains(message), message);
        // "world" had no file, so loading it wrote one that leaves it disabled.
        assertEquals("enabled: false", read("plugins/NightPvP/world/world.yml").trim());
        
        // The second server start reads the edited text; the check that follows shows the plug-in
        // keeps it rather than writing the default back.
        write("plugins/NightPvP/config.yml", read("plugins/NightPvP/config.yml").replace(ATTACKER, "Not by day!"));
        assertEquals(Arrays.asList("alice ACTION_BAR: Not by day!", "bob ACTION_BAR: " + DAY, "hit alice bob: cancelled"),
                fightByDay(true, "hit alice bob"));
        assertTrue(read("plugins/NightPvP/config.yml").contains("day: Not by day!"));
    }
    
    @Test
    void punchIsCancelledByDayInEnabledWorldOnly() throws Exception
    {
        // Without enable the world's file says false, so even a daytime hit goes through.
        assertEquals(Arrays.asList("hit alice bob: allowed"), play(true, "join alice world", "join bob world", "time world 6000", "hit alice bob"));
        List<String> expected = cancelled("hit alice bob");
        expected.addAll(cancelled("hit alice bob"));
        expected.addAll(Arrays.asList("hit alice bob: allowed", "hit alice bob: allowed"));
        expected.addAll(cancelled("hit alice bob"));
        // The times give cancelled at 6000 and 12999 and allowed at 13000 and 800, then cancelled
        // again at 801, so day runs from 801 to 12999 inclusive.
        assertEquals(expected, fightByDay(true, "hit alice bob", "time world 12999", "hit alice bob",
                "time world 13000", "hit alice bob", "time world 800", "hit alice bob", "time world 801", "hit alice bob"));
    }
    
    @Test
    void arrowByDayIsCancelledButNotOwnArrow() throws Exception
    {
        List<String> expected = cancelled("shoot alice bob");
        // A player hit by their own arrow is not stopped.
        expected.add("shoot alice alice: allowed");
        assertEquals(expected, fightByDay(true, "shoot alice bob", "shoot alice alice"));
    }
    
    @Test
    void litTntByDayIsCancelled() throws Exception
    {
        assertEquals(cancelled("tnt alice bob"), fightByDay(true, "tnt alice bob"));
    }
    
    @Test
    void fireworkByDayIsCancelledOnPaperOnly() throws Exception
    {
        assertEquals(cancelled("firework alice bob"), fightByDay(true, "firework alice bob"));
        // The firework carries only the launcher's id, and the same fight is cancelled on Paper
        // but let through on the 1.8 server.
        assertEquals(Arrays.asList("firework alice bob: allowed"), fightByDay(false, "firework alice bob"));
    }
    
    @Test
    void flamingArrowByDayDoesNotSetAlight() throws Exception
    {
        // burn raises a combustion event with an arrow as the combuster, and cancelling it is what
        // keeps the victim from catching fire.
        assertEquals(cancelled("burn alice bob"), fightByDay(true, "burn alice bob"));
    }
    
    @Test
    void bypassPermissionLetsHoldersFightEachOther() throws Exception
    {
        enable("world");
        // alice hitting carol is allowed because both hold the permission; the same alice hitting
        // bob is cancelled, so it takes both sides.
        assertEquals(Arrays.asList("hit alice carol: allowed", "alice ACTION_BAR: " + ATTACKER, "bob ACTION_BAR: " + DAY, "hit alice bob: cancelled"),
                play(true, "join alice world nightpvp.pvpbypass", "join carol world nightpvp.pvpbypass", "join bob world",
                        "time world 6000", "hit alice carol", "hit alice bob"));
    }
    
    @Test
    void bypassCommandTogglesTheAttackersBypass() throws Exception
    {
        // With alice's bypass on, her hit on bob goes through but bob's hit on her is blocked, so
        // the toggle covers only the one who strikes.
        List<String> expected = new ArrayList<>(Arrays.asList("alice CHAT: You are now bypassing pvp restrictions!", "hit alice bob: allowed",
                "bob ACTION_BAR: " + ATTACKER, "alice ACTION_BAR: " + DAY, "hit bob alice: cancelled",
                "alice CHAT: You are no longer bypassing pvp restrictions."));
        expected.addAll(cancelled("hit alice bob"));
        // The console is refused, and its command then returns false, so the usage line is printed
        // after the refusal.
        expected.addAll(Arrays.asList("console: Must be a player to bypass pvp restrictions.", "console: /bypasspvp"));
        assertEquals(expected, fightByDay(true, "alice /bypasspvp", "hit alice bob", "hit bob alice", "alice /bypasspvp",
                "hit alice bob", "console /bypasspvp"));
    }
    
    @Test
    void quittingDropsTheBypass() throws Exception
    {
        List<String> expected = new ArrayList<>(Arrays.asList("alice CHAT: You are now bypassing pvp restrictions!"));
        expected.addAll(cancelled("hit alice bob"));
        // Rejoining gives alice the same unique id, since the player is keyed by name, yet the
        // bypass is gone, so quitting is what cleared it.
        assertEquals(expected, fightByDay(true, "alice /bypasspvp", "quit alice", "join alice world", "hit alice bob"));
    }
    
    @Test
    void joiningAndChangingWorldShowTheNotice() throws Exception
    {
        enable("world");
        // "other" gets a disabled file when it loads: alice sees DAY in the enabled world by day,
        // bob with the permission sees GENERIC, alice sees WORLD in "other" and NIGHT on her
        // return after the clock was set to 14000.
        assertEquals(Arrays.asList("alice ACTION_BAR: " + DAY, "bob ACTION_BAR: " + GENERIC, "alice ACTION_BAR: " + WORLD, "alice ACTION_BAR: " + NIGHT),
                play(true, "world other", "time world 6000", "join alice world", "join bob world nightpvp.pvpbypass", "tick 60",
                        "move alice other", "tick 60", "time world 14000", "move alice world", "tick 60"));
    }
    
    @Test
    void scheduledCheckNotifiesAtNightfallAndMorning() throws Exception
    {
        enable("world");
        // 12000 plus 1001 ticks is 13001, so night notices come before the allowed hit; 11800 more
        // ticks reach 24801, which wraps to 801, and the day notices follow.
        assertEquals(Arrays.asList("alice ACTION_BAR: " + DAY, "bob ACTION_BAR: " + DAY, "alice ACTION_BAR: " + NIGHT, "bob ACTION_BAR: " + NIGHT,
                "hit alice bob: allowed", "alice ACTION_BAR: " + DAY, "bob ACTION_BAR: " + DAY),
                play(true, "time world 12000", "join alice world", "join bob world", "tick 1001", "hit alice bob", "tick 11800"));
    }
    
    @Test
    void worldLoadedAfterEnableGetsItsConfig() throws Exception
    {
        enable("nether");
        // nether is loaded by a console command after the plug-in is enabled, yet its enabled file
        // is still applied.
        assertEquals(Arrays.asList("alice ACTION_BAR: " + ATTACKER, "bob ACTION_BAR: " + DAY, "hit alice bob: cancelled"),
                play(true, "world nether", "world end", "join alice nether", "join bob nether", "time nether 6000", "hit alice bob"));
        // end had no file and gets a disabled one when it loads.
        assertEquals("enabled: false", read("plugins/NightPvP/world/end.yml").trim());
    }
    
    @Test
    void noticeReachesTheActionBarThroughTextApiOn18() throws Exception
    {
        enable("world");
        // false starts the 1.8 server, where the notice goes through TextAPI rather than the
        // player's own action bar.
        assertEquals(Arrays.asList("alice ACTION_BAR (TextAPI): " + DAY), play(false, "time world 6000", "join alice world", "tick 60"));
    }
    
    @Test
    void debugLogsOnlyWhenSet() throws Exception
    {
        // A fresh folder has no debug setting, so no DEBUG line appears.
        assertEquals(0, run(true, "tick 60").stream().filter(line -> line.contains("DEBUG")).count());
        // A config holding only this key still works, and the plug-in's defaults are filled in
        // around it.
        write("plugins/NightPvP/config.yml", "debug: true\n");
        assertEquals(Arrays.asList("[INFO] [NightPvP] DEBUG: Scheduled check in 24000 ticks"),
                run(true, "tick 60").stream().filter(line -> line.contains("DEBUG")).collect(Collectors.toList()));
    }
}
