/*
 * Drives a Main server loaded with TrackPluginMod through text action lines, and checks what the
 * server prints. JUnit makes a new instance for each test, so each test gets a new server, with a
 * new event bus and no players. run clears the captured output first, so each assertion sees only
 * the lines it just ran. points appends "alice inv" and reduces the dump to one "dimension X Y Z"
 * line for each compass with a lodestone target.
 */
package com.example.trackplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class TrackPluginModTest {
    /**
     * Alice holds a plain compass and tracks bob; the trailing "; " lets a test append more lines
     * directly.
     */
    private static final String TRACKING = "join alice; join bob; alice give compass; alice /track bob; ";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Main server;

    TrackPluginModTest() throws Exception {
        server = new Main(new PrintStream(out, true, StandardCharsets.UTF_8), TrackPluginMod.class.getName());
    }

    /**
     * Lines split on "; " exactly, and split drops a trailing empty piece, so a prefix ending in
     * "; " adds no blank action.
     */
    private String run(String lines) {
        out.reset();
        for (String line : lines.split("; ")) server.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    // Where each compass that alice holds points, after the lines.
    private String points(String lines) {
        // The first replace deletes chat lines starting with "["; the second rewrites lodestone
        // lines and leaves other inventory lines untouched. For example, a spawn at 0.5 64.5 0.5
        // floors to "overworld 0 64 0".
        return run(lines + "alice inv").replaceAll("(?m)^\\[.*\n", "").replaceAll(".*LodestoneDimension=minecraft:(\\w+),"
                + " LodestonePos=\\{X=(\\S+), Y=(\\S+), Z=(\\S+)}, LodestoneTracked=false.*", "$1 $2 $3 $4");
    }

    @Test
    void compassTrackerGivesATrackingCompass() {
        assertEquals("[alice] You’ve got a tracking compass.\nalice slot 0: compass {Enchantments={id=minecraft:f_44963_,"
                + " lvl=1}, HideFlags=1, display={Name=§e[§cCompass§e]}}\n", run("join alice; alice /compasstracker; alice inv"));
    }

    @Test
    void trackPointsEveryCompassAtTheTarget() {
        run("join alice; join bob; alice give compass; alice /compasstracker; bob move 5.7 70 -3.2");
        assertEquals("[alice] Now tracking bob\n", run("alice /track bob"));
        // There are two compasses, the given one and the /compasstracker one; bob at 5.7 70 -3.2
        // floors to 5 70 -4.
        assertEquals("overworld 5 70 -4\n".repeat(2), points(""));
    }

    @Test
    void trackAloneTurnsTrackingOff() {
        run(TRACKING);
        // With tracking off, bob's move and a full 20 ticks must leave the compass on his spawn
        // point.
        assertEquals("[alice] Tracking off.\n", run("alice /track; bob move 9 9 9; tick 20"));
        assertEquals("overworld 0 64 0\n", points(""));
    }

    @Test
    void everyTwentiethTickRefreshesAndDropsOfflinePairs() {
        // 19 ticks are one short of a refresh, and the 20th brings 3 4 5. The refresh after bob
        // leaves drops the pair, so his rejoin and 20 more ticks change nothing.
        assertEquals("overworld 0 64 0\n", points(TRACKING + "bob move 3 4 5; tick 19; "));
        assertEquals("overworld 3 4 5\n", points("tick 1; leave bob; tick 20; join bob; tick 20; "));
    }

    @Test
    void dimensionChangeRecordsTheExitAndRefreshesAtOnce() {
        run(TRACKING + "bob move 5 64 5; tick 20; bob move 50 64 50; bob go the_nether");
        // Alice keeps 5 64 5, the last refreshed spot, not the 50 64 50 bob moved to before
        // leaving; her own change of dimension then aims at him with no tick.
        assertEquals("overworld 5 64 5\n", points("tick 20; "));
        assertEquals("the_nether 50 64 50\n", points("alice go the_nether; "));
    }

    @Test
    void deathDropsEverythingButCompasses() {
        run("join alice; alice /compasstracker; alice give dirt; alice give compass");
        // Alice holds the tracking compass, dirt and a plain compass, and only the dirt may drop.
        assertEquals("alice drops dirt {}\n", run("alice die"));
    }

    @Test
    void respawnGivesOnlyATrackerAPointedCompass() {
        run(TRACKING + "join carol; bob move 1 2 3; carol give compass; alice die; carol die");
        // Carol tracks no one, so she gets no compass and her inv prints nothing; a kept-inventory
        // respawn must not add a second compass for alice.
        assertEquals("overworld 1 2 3\n", points("alice respawn; carol respawn; carol inv; "));
        assertEquals("overworld 1 2 3\n", points("alice respawn kept; "));
    }

    @Test
    void rightClickCyclesThroughTheOthersByName() {
        assertEquals("[dave] No other players online.\n", run("join dave; dave give compass; dave use"));
        run("join carl; join ann; join bob; bob give dirt; bob give compass");
        // Names cycle alphabetically, skipping dave and wrapping from carl back to ann.
        assertEquals("[dave] Now tracking ann\n[dave] Now tracking bob\n[dave] Now tracking carl\n[dave] Now tracking ann\n",
                run("dave use; dave use; dave use; dave use"));
        var dave = server.m_6846_().get(0);
        // Bob holds dirt in slot 0. out is not reset before the off-hand post, so the empty result
        // covers both clicks.
        run("bob use");
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(dave, InteractionHand.OFF_HAND, dave.m_150109_().m_8020_(0)));
        assertEquals("", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void compassTargetRules() {
        // With no nether exit recorded for bob, alice in the nether gets the nether spawn, 10 64
        // 10.
        assertEquals("the_nether 10 64 10\n", points(TRACKING + "alice go the_nether; "), "nothing recorded");
        assertEquals("the_nether 7 64 7\n", points("bob go the_nether; bob move 7 64 7; tick 20; bob go overworld; tick 20; "),
                "its nether exit");
        // Bob left the overworld at 7 64 7, and alice in the end points there, not at his spot in
        // the end.
        assertEquals("overworld 7 64 7\n", points("bob go the_end; bob move 30 50 30; alice go the_end; "),
                "the end before the dragon dies");
        assertEquals("the_end 30 50 30\n", points("kill dragon; tick 20; "), "the same dimension");
    }
}
