/*
 * Tests for the mod's fall clutch. Most of them start a game with an argument string of item@slot
 * tokens plus height, ground and dimension settings. Game.start runs each distinct string once and
 * shares its output between tests. Scenarios that need the world changed mid-fall go through
 * InGame instead. Each test checks the order of printed lines with inOrder, or reads the player's
 * height from TICK lines with height.
 */
package com.peltavik.client;

import static com.peltavik.Game.inGame;
import static com.peltavik.Game.start;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Jobs 3 to 15: the player presses M and falls in the stand-in game; each test reads what the mod asked of it. */
class ClutchTest {
    /**
     * Slot 20 is outside the hotbar, so the bucket must first be swapped into hotbar slot 0, as
     * waterBucketFromTheInventoryIsPlacedThenScoopedBack expects.
     */
    private static final String WATER_FROM_INVENTORY = "water_bucket@20 height=25";
    /**
     * The movement packet that sends a pitch of 90, the look straight down that comes before each
     * placement.
     */
    private static final String LOOK_DOWN = "PACKET class_2831[yaw=0.0, pitch=90.0, onGround=false, horizontalCollision=false]\n";

    /** Fails unless the texts come in this order. */
    private static void inOrder(String out, String... texts) {
        // Each search starts just past the end of the previous match, so a text listed four times,
        // like "TICK", must occur four times after the text before it.
        int at = 0;
        for (String text : texts) {
            int found = out.indexOf(text, at);
            assertTrue(found >= 0, "missing, or out of order: " + text + "\n" + out);
            at = found + text.length();
        }
    }

    /** The player's height in the TICK line that starts at the index. */
    private static double height(String out, int tickLine) {
        Matcher tick = Pattern.compile("TICK \\d+ y=([\\d.]+)").matcher(out);
        // tickLine >= 0 is checked first, so a -1 from a failed indexOf or lastIndexOf fails the
        // assertion instead of making find throw. start() == tickLine rejects a match found on a
        // later TICK line.
        assertTrue(tickLine >= 0 && tick.find(tickLine) && tick.start() == tickLine, out);
        return Double.parseDouble(tick.group(1));
    }

    @Test
    void toggleEnablesAndDisablesAndLetsGoOfHeldKeys() {
        String out = inGame("toggle");
        inOrder(out, "LANDED DISABLED WITH PITCH 0.0", "CHAT [AutoMLG] enabled", "USE ON BLOCK", "KEY key.sneak pressed",
                "CHAT [AutoMLG] disabled", "KEY key.sneak released", "PACKET class_2848[stop sneaking]");
        // Nothing printed before the first chat line may be a use, so the mod did nothing during
        // the fall it took while disabled.
        assertFalse(out.substring(0, out.indexOf("CHAT")).contains("USE"), out);
    }

    @Test
    void lethalFallTurnsThePitchDown25ATick() {
        // The pitch climbs 25 per tick, 0, 25, 50, 75, and then reaches 90 rather than 100. The
        // damage of 22 against 20 health is what makes the fall lethal.
        inOrder(start(WATER_FROM_INVENTORY), "pitch=0.0", "pitch=25.0", "pitch=50.0", "pitch=75.0", "pitch=90.0",
                "CHAT [AutoMLG Debug] Lethal fall: damage=22.0, health=20.0. Placing item.minecraft.water_bucket!");
    }

    @Test
    void safeLandingsAndHarmlessFallsAreLeftAlone() {
        // Landing in water, landing on a ladder and a 15-block fall must each end in a plain
        // landing, with no turn, use or lethal message.
        for (String args : new String[] {"water_bucket@0 ground=water", "water_bucket@0 ground=ladder", "water_bucket@0 height=15"}) {
            String out = start(args);
            assertTrue(out.contains("LANDED"), out);
            assertFalse(out.contains("pitch=25.0") || out.contains("USE") || out.contains("Lethal"), out);
        }
    }

    @Test
    void groundIsScanned50BlocksDownOr120ForChorusFruitAndPotions() {
        String out = start("water_bucket@0 height=70");
        // The last TICK line before the first turn must be below 115, that is 64 + 50 + 1. So in a
        // 70-block fall the mod only acts once the ground is within 50 blocks. If no turn is
        // printed, both searches give -1 and height fails.
        assertTrue(height(out, out.lastIndexOf("TICK", out.indexOf("pitch=25.0"))) < 64 + 50 + 1, out);
        // Chorus fruit must be chosen before tick 3 of a 100-block fall, so its reach is longer
        // than the 50 blocks used for the bucket.
        inOrder(start("chorus_fruit@0 height=100"), "Eating Chorus Fruit", "TICK 3 ");
    }

    @Test
    void rankingFollowsTheDimensionAndLeaves() {
        // In each case the chosen item sits in slot 1, so the switch to slot 1 proves it outranked
        // the item in slot 0.
        inOrder(start("oak_boat@0 water_bucket@1 height=25"), "PACKET class_2868[slot=1]", "Placing item.minecraft.water_bucket");
        inOrder(start("water_bucket@0 oak_boat@1 height=25 ground=oak_leaves"), "PACKET class_2868[slot=1]", "Placing item.minecraft.oak_boat");
        inOrder(start("sweet_berries@0 scaffolding@1 height=25 dimension=the_end"), "PACKET class_2868[slot=1]", "Placing item.minecraft.scaffolding");
    }

    @Test
    void waterBucketFromTheInventoryIsPlacedThenScoopedBack() {
        String out = start(WATER_FROM_INVENTORY);
        // The four TICK lines between landing and scooping require at least four ticks to pass
        // before the water is taken back.
        inOrder(out, "SLOT CLICK swap slot 20 with hotbar slot 0: hotbar holds 1 water_bucket", LOOK_DOWN,
                "USE ITEM main hand 1 water_bucket: water placed at (0, 64, 0)", "LANDED at y=64.0 on stone, feet in water",
                "TICK", "TICK", "TICK", "TICK", "USE ITEM main hand 1 bucket: water scooped at (0, 64, 0)");
    }

    @Test
    void powderSnowIsTheNethersBucketPlacedOnTheLandingBlock() {
        // In the nether, powder snow in slot 1 is chosen over water in slot 0. It is used on the
        // block below, (0, 63, 0), and appears in the landing space (0, 64, 0).
        inOrder(start("water_bucket@0 powder_snow_bucket@1 height=25 dimension=the_nether"), "PACKET class_2868[slot=1]", LOOK_DOWN,
                "USE ON BLOCK main hand 1 powder_snow_bucket at (0, 63, 0): powder_snow placed at (0, 64, 0)");
    }

    @Test
    void blockIsPlacedOnTheLandingBlock() {
        String out = start("hay_block@0 height=25");
        inOrder(out, LOOK_DOWN, "USE ON BLOCK main hand 1 hay_block at (0, 63, 0): hay_block placed at (0, 64, 0)", "LANDED at y=65.0 on hay_block");
        // Blocks are placed only through a use on a block, never through a plain item use.
        assertFalse(out.contains("USE ITEM"), out);
    }

    @Test
    void bedIsPlacedAndUsedAtOnceInTheOverworldOnly() {
        inOrder(start("red_bed@offhand height=25"), "USE ON BLOCK offhand 1 red_bed at (0, 63, 0): red_bed placed at (0, 64, 0)",
                "USE ON BLOCK offhand nothing at (0, 64, 0): bed used", "TICK");
        String nether = start("red_bed@offhand height=25 dimension=the_nether");
        // In the nether the bed is still placed but never used.
        assertTrue(nether.contains("red_bed placed at (0, 64, 0)") && !nether.contains("bed used"), nether);
    }

    @Test
    void boatIsUsedAndMounted() {
        inOrder(start("oak_boat@0 height=25"), LOOK_DOWN, "USE ITEM main hand 1 oak_boat: boat put on the ground at y=64.0",
                "USE ENTITY main hand on the boat at y=64.0: riding");
    }

    @Test
    void boatClutchGivesUpAfter3Seconds() {
        String out = inGame("boatTimeout");
        Matcher waited = Pattern.compile("AIMING AGAIN AFTER (\\d+) MS").matcher(out);
        // The boat clutch must give up no sooner than 3 s and no later than 4 s after the boat
        // left its slot, and no boat may be mounted.
        assertTrue(waited.find() && Long.parseLong(waited.group(1)) >= 3000 && Long.parseLong(waited.group(1)) < 4000, out);
        assertFalse(out.contains("USE ENTITY"), out);
    }

    @Test
    void scaffoldingIsPlacedSneakingAndTheSneakLetGoOnLanding() {
        inOrder(start("scaffolding@0 height=25"), LOOK_DOWN, "PACKET class_2848[start sneaking]",
                "USE ON BLOCK main hand 1 scaffolding at (0, 63, 0): scaffolding placed at (0, 64, 0)", "KEY key.sneak pressed",
                "LANDED", "KEY key.sneak released", "PACKET class_2848[stop sneaking]");
    }

    @Test
    void scaffoldingClimbEndsFromTick3WithoutTheBlockOrAfter20Ticks() {
        // Without the block, the climb must end between hover ticks 2 and 3, releasing sneak and
        // sending the stop packet. With the block kept, it must end only between ticks 19 and 20.
        inOrder(inGame("scaffoldingRemoved"), "HOVER TICK 2", "Scaffolding placement failed or blocked", "KEY key.sneak released",
                "PACKET class_2848[stop sneaking]", "HOVER TICK 3");
        inOrder(inGame("scaffoldingKept"), "HOVER TICK 19", "KEY key.sneak released", "HOVER TICK 20");
    }

    @Test
    void chorusFruitIsEatenHoldingTheUseKey() {
        inOrder(start("chorus_fruit@0 height=100"), "USE ITEM main hand 1 chorus_fruit: eating or drinking begins", "KEY key.use pressed",
                "PLAYER finished eating or drinking 1 chorus_fruit", "KEY key.use released", "LANDED");
    }

    @Test
    void slowFallingPotionIsDrunkHoldingTheUseKey() {
        inOrder(start("potion:slow_falling@0 height=100"), "Drinking Potion of Slow Falling", "USE ITEM main hand 1 potion: eating or drinking begins",
                "KEY key.use pressed", "PLAYER finished eating or drinking 1 potion", "KEY key.use released", "LANDED");
    }

    @Test
    void splashSlowFallingPotionIsThrownWithin15BlocksOfTheGround() {
        String out = start("splash_potion:slow_falling@0 height=40");
        int thrown = out.indexOf("USE ITEM main hand 1 splash_potion: thrown");
        // The last TICK line before the throw must be above 79, and the first one after it must be
        // at or below 79. So the potion is thrown on the tick the player first comes within 15
        // blocks of the ground at 64.
        assertTrue(height(out, out.lastIndexOf("TICK", thrown)) > 64 + 15, out);
        assertTrue(height(out, out.indexOf("TICK", thrown)) <= 64 + 15, out);
    }

    @Test
    void leavingTheWorldDropsTheClutchAndLetsGoOfKeys() {
        inOrder(inGame("leaveWorld"), "KEY key.sneak pressed", "PLAYER LEAVES", "KEY key.sneak released");
    }
}
