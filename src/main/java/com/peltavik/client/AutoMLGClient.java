/*
 * Watches each client tick for a fall whose estimated damage is at least the player's health plus
 * the second value added to it, and answers it by selecting and using an item that can cancel the
 * landing. onTick is the single driver: it handles the toggle key, then hands the tick to
 * whichever follow-up sub-state is active (water pickup, boat mounting, scaffolding hold, chorus
 * eating, slow-falling drinking) and returns. With none active, it checks that the player is
 * falling, finds the landing block from the crosshair hit or a downward scan, skips landings
 * isSafeLanding accepts, and judges lethality. If the fall is lethal it pitches down, moves the
 * best-ranked item into a hand via acquireClutchItem and dispatches on the item type. All state is
 * static, so it is shared with the ENTITY_LOAD boat listener and the public isScaffoldingClimbing
 * query, and resetState clears it whenever the world is absent or the feature is off.
 */
package com.peltavik.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_10255;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2828;
import net.minecraft.class_2848;
import net.minecraft.class_2868;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3489;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/**
 * Kept to the client side; every field below is static, so the one registered instance and any
 * static caller see the same clutch state.
 */
@Environment(EnvType.CLIENT)
public class AutoMLGClient implements ClientModInitializer {

    /**
     * Assigned once in onInitializeClient; onTick dereferences it without a null check, so
     * registration has to happen before the first tick.
     */
    private static class_304 toggleKey;
    /**
     * Master switch, off at every launch; besides onTick, the boat listener and
     * isScaffoldingClimbing read it to stay inert while disabled.
     */
    private static boolean enabled = false;

    // ── Water / bucket clutch state ───────────────────────────────────────────

    private static final boolean DEBUG = true;

    // Water-clutch state machine
    private static boolean       waterPlaced   = false;
    /**
     * Wall-clock milliseconds, not ticks; onTick waits until 250 ms have passed since this value
     * before trying to take the placed water back.
     */
    private static long          placeTime     = 0L;
    /**
     * The block above groundPos, where the bucket contents should end up, and the point
     * performScoopUp aims at.
     */
    private static class_2338    placedWaterPos = null;
    /**
     * The hand that placed the bucket; the pickup reuses it, but only if that hand's stack now
     * matches field_8550.
     */
    private static class_1268    placeHand     = null;

    // ── Boat clutch state machine ─────────────────────────────────────────────
    private static boolean       boatPlaced    = false;
    /**
     * Milliseconds when the boat item was used; tickBoatMount abandons the mount once more than
     * 3000 ms have passed.
     */
    private static long          boatPlaceTime = 0L;
    /**
     * Passed to the entity interaction that mounts the boat, from both the load listener and
     * tickBoatMount.
     */
    private static class_1268    boatHand      = null;

    /**
     * While true, onTick skips fall detection and tickScaffoldingClimb keeps field_1832 of the
     * options held down each tick.
     */
    private static boolean       scaffoldingPlaced   = false;
    /**
     * Ticks since the scaffolding was placed; checked against 3 for the placement check and 20 for
     * the timeout.
     */
    private static int           scaffoldingTicks    = 0;
    /**
     * The block above groundPos, where the placed scaffolding (field_16492) is expected to appear.
     */
    private static class_2338    placedScaffoldingPos = null;

    /**
     * Set by performChorusFruitEating; while true, the use key field_1904 is held each tick by
     * tickChorusFruitEating.
     */
    private static boolean       eatingChorusFruit = false;
    /**
     * Counts ticks of eating so the "still using" check can start after a three-tick grace period.
     */
    private static int           chorusFruitTicks  = 0;

    /**
     * Same role as eatingChorusFruit, but for a drinkable potion that isDrinkableSlowFallingPotion
     * accepts.
     */
    private static boolean       drinkingSlowFalling = false;
    /**
     * Ticks of drinking; the check for an interrupted use starts only after three ticks.
     */
    private static int           slowFallingTicks    = 0;
    /**
     * Stops a second splash throw during the same fall; cleared only when the player stops falling
     * or resetState runs.
     */
    private static boolean       splashThrown        = false;

    private static boolean       rotatingDown = false;

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    public void onInitializeClient() {
        // Registered during init so Fabric includes it in the controls list; 77 is the GLFW key
        // code and class_3675.class_307.field_1668 selects the input type.
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.automlg.toggle",
                class_3675.class_307.field_1668,
                77, // M key
                "category.automlg"
        ));

        // Running at the end of the tick means the player's position and velocity already reflect
        // this tick's movement when the fall is judged.
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        
        // Fast path for boat mounting: reacts as soon as any boat entity is loaded near the
        // player, while tickBoatMount polls as a fallback and holds the 3-second timeout.
        ClientEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Ignores every entity load unless a boat clutch is pending, so ordinary boats
            // entering view are left alone.
            if (!enabled || !boatPlaced) return;
            if (entity instanceof class_10255 boat) {
                class_310 client = class_310.method_1551();
                class_746 player = client.field_1724;
                // Uses the same 4-block limit as tickBoatMount's search; a boat loaded farther
                // away is left for the poll until the timeout.
                if (player != null && player.method_5739(boat) < 4.0) {
                    client.field_1761.method_2905(player, boat, boatHand);
                    resetBoatState();
                }
            }
        });
    }

    /**
     * Prints to the local player's own chat with § colour codes; nothing is sent when no player
     * exists, as during world loading.
     */
    private void sendDebug(class_310 client, String message) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("§7[§bAutoMLG Debug§7] §e" + message), false);
        }
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    private void onTick(class_310 client) {
        // Without a player, world or interaction manager nothing can be used, and clearing state
        // here stops a pending clutch from carrying into the next world.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1761 == null) {
            resetState();
            return;
        }

        // toggle handling
        while (toggleKey.method_1436()) {
            // The while loop drains every queued press, so two presses within one tick toggle
            // twice and leave the switch where it started.
            enabled = !enabled;
            client.field_1724.method_7353(
                    class_2561.method_43470("§7[§bAutoMLG§7] §f" + (enabled ? "§aenabled" : "§cdisabled")),
                    false
            );
        }

        // Turning the feature off mid-clutch goes through resetState, which also releases any key
        // the scaffolding, chorus or drinking states were holding.
        if (!enabled) {
            resetState();
            return;
        }

        // ── Water clutch sub-state machine ────────────────────────────────────
        if (waterPlaced) {
            // At 20 ticks per second, 250 ms is about five ticks, giving the placed water time to
            // break the fall before it is taken back.
            long now = System.currentTimeMillis();
            if (now - placeTime >= 250) {
                // The pickup only runs if the hand now holds field_8550; if the placement did not
                // happen or the item changed, the state is still cleared below.
                if (client.field_1724.method_5998(placeHand).method_31574(class_1802.field_8550)) {
                    performScoopUp(client, client.field_1724, placeHand, placedWaterPos);
                }
                waterPlaced    = false;
                placedWaterPos = null;
                placeHand      = null;
                rotatingDown   = false;
            }
            // Returning here means no new clutch can start while a pickup is pending; the checks
            // below run in a fixed order, so at most one sub-state advances per tick.
            return;
        }

        // ── Boat clutch sub-state machine ─────────────────────────────────────
        if (boatPlaced) {
            // A pending boat blocks every later check, including fall detection, until a mount or
            // the 3000 ms timeout clears boatPlaced.
            tickBoatMount(client);
            return;
        }

        if (scaffoldingPlaced) {
            tickScaffoldingClimb(client);
            return;
        }

        if (eatingChorusFruit) {
            tickChorusFruitEating(client);
            return;
        }

        if (drinkingSlowFalling) {
            tickSlowFallingDrinking(client);
            return;
        }

        // ── Only act while actually falling ───────────────────────────────────
        class_746 player = client.field_1724;
        // Not gliding with an elytra and not riding anything.
        boolean falling = !player.method_7337()
                && !player.method_7325()
                && !player.method_24828()
                && !player.method_6128()
                && !player.method_5765()
                && player.method_18798().field_1351 < -0.1;

        // Leaving the falling state clears splashThrown, so each new fall may throw one potion
        // again.
        if (!falling) {
            rotatingDown = false;
            splashThrown = false;
            return;
        }

        // ── Find landing spot → infer ground level ────────────────────────────
        class_2338 groundPos = null;
        class_243  targetVec = null;

        // 1. If looking directly at a block BELOW us
        if (client.field_1765 instanceof class_3965 blockHit && blockHit.method_17783() == class_239.class_240.field_1332) {
            class_2338 hitPos = blockHit.method_17777();
            // Compares the hit block's integer Y with the player's exact Y; a hit at the player's
            // own block row or above is ignored and left to the ground scan.
            if (hitPos.method_10264() < player.method_23318()) {
                class_2680 state = player.method_37908().method_8320(hitPos);
                // Must not be air and must have a collidable shape
                if (!state.method_26215() && !state.method_26220(player.method_37908(), hitPos).method_1110()) {
                    // Keeping the exact hit point means the placement targets where the crosshair
                    // rests rather than the block centre.
                    groundPos = hitPos;
                    targetVec = blockHit.method_17784();
                }
            }
        }

        // 2. Ground scan fallback (handles looking up or extreme height)
        if (groundPos == null) {
            // 50 blocks normally, 120 when the best item is one that works from any height; see
            // getRequiredScanDistance.
            double scanDistance = getRequiredScanDistance(player);
            groundPos = findGround(player, scanDistance);
            if (groundPos != null) {
                // center horizontally on the block's top face
                targetVec = new class_243(groundPos.method_10263() + 0.5, groundPos.method_10264() + 1.0, groundPos.method_10260() + 0.5);
            }
        }

        // No collidable block within the scan range, so there is nothing to aim at yet; the next
        // tick scans again from the new height.
        if (groundPos == null || targetVec == null) {
            rotatingDown = false;
            return;
        }

        // ── Skip if landing block is already naturally safe ──────────────────
        if (isSafeLanding(player.method_37908(), groundPos)) {
            rotatingDown = false;
            return;
        }

        // ── Lethal fall detection & Continuous Aiming ────────────────────────
        double fallDistance = player.field_6017;
        double distanceToGround = player.method_23318() - (groundPos.method_10264() + 1.0);
        double totalFallDistance = fallDistance + distanceToGround;
        // Worked example: player at Y 100.0 over a block at Y 63 gives distanceToGround 36; with
        // 20 already fallen the total is 56 and estimatedDamage 53, the first 3 blocks being free.
        double estimatedDamage = totalFallDistance - 3.0;
        double totalHealth = player.method_6032() + player.method_6067();

        // Strict comparison: damage equal to health plus the second value counts as lethal and
        // triggers a clutch.
        if (estimatedDamage < totalHealth) {
            rotatingDown = false;
            return;
        }

        // Start aiming down on its own (even if there's no bucket in sight)
        rotatingDown = true;
        // Pitch grows 25 degrees per tick up to 90, so from level view it reaches 25, 50, 75, then
        // 90 over four ticks; below 3 blocks it snaps straight down.
        player.method_36457(Math.min(90.0f, player.method_36455() + 25.0f));
        if (distanceToGround < 3.0) {
            player.method_36457(90.0f);
        }

        // Acquire highest-priority clutch item across hotbar and inventory
        boolean fallingOnLeaves = player.method_37908().method_8320(groundPos).method_26164(class_3481.field_15503);
        class_1268 clutchHand = acquireClutchItem(client, fallingOnLeaves);
        // Aiming continues each tick even without an item, so one gained mid-fall can still be
        // used.
        if (clutchHand == null) return; // No clutch item — keep falling and looking down

        // Read after acquireClutchItem, which may have swapped or reselected slots, so this is the
        // stack actually in the chosen hand.
        class_1799 clutchStack = player.method_5998(clutchHand);

        // Check whether the landing point is within reach
        class_243 eyePos = player.method_33571();
        // Reach is never less than 4.5, even if method_55754 reports less.
        double reach = Math.max(4.5, player.method_55754());
        double distance = eyePos.method_1022(targetVec);

        // Check which item is now in our hand
        boolean isBoatItem = isBoat(clutchStack);
        boolean isChorus = isChorusFruit(clutchStack);
        boolean isDrinkableSlowFalling = isDrinkableSlowFallingPotion(clutchStack);
        boolean isSplashSlowFalling = isSplashSlowFallingPotion(clutchStack);

        // Splash slow falling potions are thrown within 15.0 blocks of the ground, even if out of range
        if (!isChorus && !isDrinkableSlowFalling && !(isSplashSlowFalling && distanceToGround <= 15.0) && distance > reach) {
            return; // Out of range — keep aiming
        }

        // We are in range or it's Chorus Fruit or a Potion of Slow Falling! Execute!
        boolean isBucket = isClutchBucket(clutchStack);

        // Checked in this order, so a stack matching several predicates takes the first branch
        // that applies.
        if (isChorus) {
            performChorusFruitEating(client, player, clutchHand);
        } else if (isDrinkableSlowFalling) {
            performSlowFallingDrinking(client, player, clutchHand);
        } else if (isSplashSlowFalling) {
            // One potion per fall: the effect lands a few ticks after the throw.
            if (splashThrown) return;
            sendDebug(client, "Lethal fall: Throwing splash slow falling potion!");
            // Thrown as a plain item use; with pitch forced toward 90 above, the potion is thrown
            // downward onto the player.
            client.field_1761.method_2919(player, clutchHand);
            rotatingDown = false;
            splashThrown = true;
        } else {
            sendDebug(client, "Lethal fall: damage=" + String.format("%.1f", estimatedDamage) + ", health=" + String.format("%.1f", totalHealth) + ". Placing " + clutchStack.method_7909().method_7876() + "!");
            // The boat state is recorded only after the use call, so the load listener can mount a
            // boat only from this point on.
            if (isBoatItem) {
                performBoatPlacement(client, player, clutchHand, groundPos, targetVec);
                boatPlaced    = true;
                boatPlaceTime = System.currentTimeMillis();
                boatHand      = clutchHand;
            } else if (isScaffolding(clutchStack)) {
                performScaffoldingPlacement(client, player, clutchHand, groundPos, targetVec);
                scaffoldingPlaced = true;
                scaffoldingTicks  = 0;
                // Holding field_1832 from the same tick keeps the key down before
                // tickScaffoldingClimb first runs.
                placedScaffoldingPos = groundPos.method_10084();
                client.field_1690.field_1832.method_23481(true);
            } else {
                performPlacement(client, player, clutchHand, groundPos, targetVec);
                // Only bucket placements get a pickup phase; block items, beds and hay leave no
                // follow-up state.
                if (isBucket) {
                    waterPlaced    = true;
                    placeTime      = System.currentTimeMillis();
                    placedWaterPos = groundPos.method_10084();
                    placeHand      = clutchHand;
                }
            }
        }
    }

    /**
     * Safe to call every disabled tick: the scaffolding, chorus and drinking reset helpers act
     * only when their own flag is set, so no repeated key releases or packets are sent.
     */
    private void resetState() {
        waterPlaced    = false;
        placedWaterPos = null;
        placeHand      = null;
        rotatingDown   = false;
        splashThrown   = false;
        resetBoatState();
        resetScaffoldingState();
        resetChorusFruitState();
        resetSlowFallingState();
    }

    // ── Placement helpers ─────────────────────────────────────────────────────

    private void performPlacement(class_310 client, class_746 player,
                                   class_1268 hand, class_2338 groundPos, class_243 targetVec) {
        // Read once before any use, because using the item can change or empty the stack in that
        // hand.
        class_1799 stack = player.method_5998(hand);

        // Look straight down before placing
        player.method_36457(90.0f);
        // Sending the pitch to the server before the use makes the server apply it with the player
        // looking straight down; with no network handler only the local pitch changes.
        if (client.method_1562() != null) {
            client.method_1562().method_52787(new class_2828.class_2831(
                    player.method_36454(), 90.0f, player.method_24828(), player.field_5976));
        }

        if (isClutchBucket(stack)) {
            // field_27876 is used against the landing block's top face, while every other clutch
            // bucket is used as a plain item use aimed by the pitch of 90.
            if (stack.method_31574(class_1802.field_27876)) {
                // Placed against the top face of the landing block.
                class_3965 hitResult = new class_3965(targetVec, class_2350.field_11036, groundPos, false);
                client.field_1761.method_2896(player, hand, hitResult);
            } else {
                // Other buckets: use the item directly.
                client.field_1761.method_2919(player, hand);
            }
        } else {
            // Block items: must hit block
            class_3965 hitResult = new class_3965(targetVec, class_2350.field_11036, groundPos, false);
            // Read before the use, which leaves a stack of one bed empty.
            boolean isBedItem = isBed(stack);
            // The first interaction places the block item on the top face of groundPos, so the
            // placed block occupies groundPos.method_10084().
            client.field_1761.method_2896(player, hand, hitResult);

            // Bed Spawn Clutch logic: if bed is placed and we are in the Overworld, instantly sleep
            if (isBedItem && player.method_37908().method_27983() == class_1937.field_25179) {
                class_2338 bedPos = groundPos.method_10084();
                sendDebug(client, "Bed placed. Immediately interacting to sleep & negate damage!");
                // Example: bedPos (10, 64, -4) gives the hit point (10.5, 64.5625, -3.5), on the
                // bed's upper surface rather than at a full block height.
                class_243 bedHitVec = new class_243(bedPos.method_10263() + 0.5, bedPos.method_10264() + 0.5625, bedPos.method_10260() + 0.5);
                class_3965 bedHitResult = new class_3965(bedHitVec, class_2350.field_11036, bedPos, false);
                // Uses the same hand again; with the stack now possibly empty, this is a block
                // interaction on the placed bed.
                client.field_1761.method_2896(player, hand, bedHitResult);
            }
        }
    }

    /**
     * Turns toward the placed water's block centre and uses the hand's item, which takes back what
     * was placed.
     */
    private void performScoopUp(class_310 client, class_746 player,
                                 class_1268 hand, class_2338 waterPos) {
        // Re-calculate look vector to the water source
        class_243 target = new class_243(waterPos.method_10263() + 0.5, waterPos.method_10264() + 0.5, waterPos.method_10260() + 0.5);
        class_243 eyePos = player.method_33571();

        double dx = target.field_1352 - eyePos.field_1352;
        double dy = target.field_1351 - eyePos.field_1351;
        double dz = target.field_1350 - eyePos.field_1350;

        // Horizontal distance only, so pitch is measured against the horizontal plane, not the
        // full 3D distance.
        double distance = Math.sqrt(dx * dx + dz * dz);
        // Yaw is measured with 0 facing +Z, hence the 90-degree offset; e.g. dx 0 and dz 1 give
        // atan2 90 and yaw 0, and water straight below (dx = dz = 0) gives yaw -90.
        float yaw   = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        // Negated because positive pitch looks down; water 2 blocks straight below gives atan2(-2,
        // 0) = -90 degrees, so pitch 90.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, distance));

        player.method_36456(yaw);
        player.method_36457(pitch);

        if (client.method_1562() != null) {
            client.method_1562().method_52787(new class_2828.class_2831(
                    yaw, pitch, player.method_24828(), player.field_5976));
        }

        // Uses the item without a block target, relying on the rotation just set and sent for the
        // aim.
        client.field_1761.method_2919(player, hand);
    }

    // ── Boat clutch helpers ───────────────────────────────────────────────────

    private void resetBoatState() {
        // Called after a mount, on timeout, or through resetState; clearing boatPlaced also lets
        // onTick resume fall detection next tick.
        boatPlaced    = false;
        boatPlaceTime = 0L;
        boatHand      = null;
    }

    /**
     * Looks straight down and uses the boat item.
     * We only use interactItem so the entity spawns instantly – no face gymnastics.
     */
    private void performBoatPlacement(class_310 client, class_746 player,
                                       class_1268 hand, class_2338 groundPos, class_243 targetVec) {
        // Force-aim at the ground even if targetVec is set for something else
        player.method_36457(90.0f);
        if (client.method_1562() != null) {
            client.method_1562().method_52787(new class_2828.class_2831(
                    player.method_36454(), 90.0f, player.method_24828(), player.field_5976));
        }
        // No block target is passed; the boat spawns from the item use alone, aimed by pitch 90.
        client.field_1761.method_2919(player, hand);
    }

    /** Called every tick while boatPlaced == true. Waits for the entity, then mounts. */
    private void tickBoatMount(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            resetBoatState();
            return;
        }

        // Timeout – if nothing appeared after 3 s, something went wrong
        long now = System.currentTimeMillis();
        // 3000 ms of wall-clock time; after this the fall may be over, and a boat found later
        // would belong to something else.
        if (now - boatPlaceTime > 3000) {
            resetBoatState();
            return;
        }

        // Search all entities within 4 blocks for any boat we can ride
        class_10255 targetBoat = null;
        // Starting bestDist at 4.0 accepts only boats strictly closer than 4, even though the box
        // is inflated by 4 on every side; the nearest one wins.
        double bestDist = 4.0;
        for (class_10255 b : client.field_1687.method_18467(
                class_10255.class,
                player.method_5829().method_1014(4.0)
        )) {
            double dist = player.method_5739(b);
            if (dist < bestDist) {
                bestDist = dist;
                targetBoat = b;
            }
        }
        if (targetBoat != null) {
            // Mounting clears the state at once, so only one interaction is attempted per
            // placement.
            client.field_1761.method_2905(player, targetBoat, boatHand);
            resetBoatState();
        }
    }

    // ── Ground detection ──────────────────────────────────────────────────────

    /**
     * Walks straight down from the player's hitbox bottom, half a block at a time.
     * Returns the first block that actually has a collision shape below us.
     */
    private class_2338 findGround(class_746 player, double maxDistance) {
        class_1937 world = player.method_37908();
        class_238 box = player.method_5829();

        // Steps of half a block, so at the default 50 blocks the loop tries 101 offsets, the first
        // being the hitbox at its current height.
        for (double dy = 0.0; dy <= maxDistance; dy += 0.5) {
            class_238 scannedBox = box.method_989(0.0, -dy, 0.0);

            // Block coordinates from the shifted box's min and max corners cover every column
            // under the hitbox, up to four when it straddles block edges.
            int minX = class_2338.method_49637(scannedBox.field_1323, scannedBox.field_1322, scannedBox.field_1321).method_10263();
            int maxX = class_2338.method_49637(scannedBox.field_1320, scannedBox.field_1322, scannedBox.field_1324).method_10263();
            int minZ = class_2338.method_49637(scannedBox.field_1323, scannedBox.field_1322, scannedBox.field_1321).method_10260();
            int maxZ = class_2338.method_49637(scannedBox.field_1320, scannedBox.field_1322, scannedBox.field_1324).method_10260();
            // Only the row at the box's bottom is checked per step; the half-block step keeps a
            // one-block-thick floor from being skipped.
            int y    = class_2338.method_49637(scannedBox.field_1323, scannedBox.field_1322, scannedBox.field_1321).method_10264();

            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    class_2338 checkPos = new class_2338(x, y, z);
                    class_2680 state = world.method_8320(checkPos);
                    // Air is skipped first; a non-air block with an empty collision shape is
                    // passed over, so the scan keeps going to the first block that would stop the
                    // player.
                    if (!state.method_26215()) {
                        class_265 shape = state.method_26220(world, checkPos);
                        if (!shape.method_1110()) {
                            // Returns the first hit in x-then-z order at the highest row that has
                            // one, not necessarily the block straight below the player's centre.
                            return checkPos;
                        }
                    }
                }
            }
        }

        // Null when nothing collidable lies within maxDistance; onTick then skips this tick.
        return null;
    }

    /**
     * Returns true if landing on this position or the block directly above it
     * results in no fall damage (water, scaffolding and similar blocks).
     */
    private boolean isSafeLanding(class_1937 world, class_2338 groundPos) {
        // 1. Check landing block itself
        class_2680 groundState = world.method_8320(groundPos);
        // The same check runs on the landing block and on the block above it: a fluid tagged
        // field_15517, a block in tag field_22414, or any one of seven listed blocks counts as
        // safe.
        if (groundState.method_26227().method_15767(class_3486.field_15517)
            || groundState.method_26164(class_3481.field_22414)
            || groundState.method_27852(class_2246.field_27879)
            || groundState.method_27852(class_2246.field_10343)
            || groundState.method_27852(class_2246.field_10030)
            || groundState.method_27852(class_2246.field_16999)
            || groundState.method_27852(class_2246.field_23078)
            || groundState.method_27852(class_2246.field_23079)
            || groundState.method_27852(class_2246.field_16492)) {
            return true;
        }

        // 2. Check block directly above landing block
        class_2338 abovePos = groundPos.method_10084();
        class_2680 aboveState = world.method_8320(abovePos);
        // The block above matters because the player ends up in that space, where a fluid or a
        // thin block can stop the fall.
        if (aboveState.method_26227().method_15767(class_3486.field_15517)
            || aboveState.method_26164(class_3481.field_22414)
            || aboveState.method_27852(class_2246.field_27879)
            || aboveState.method_27852(class_2246.field_10343)
            || aboveState.method_27852(class_2246.field_10030)
            || aboveState.method_27852(class_2246.field_16999)
            || aboveState.method_27852(class_2246.field_23078)
            || aboveState.method_27852(class_2246.field_23079)
            || aboveState.method_27852(class_2246.field_16492)) {
            return true;
        }

        return false;
    }

    // ── Inventory helpers ─────────────────────────────────────────────────────

    private boolean isClutchBucket(class_1799 stack) {
        // Eight items count as clutch buckets; performPlacement and the waterPlaced pickup phase
        // both rely on this list.
        return stack.method_31574(class_1802.field_8705)
            || stack.method_31574(class_1802.field_27876)
            || stack.method_31574(class_1802.field_8666)
            || stack.method_31574(class_1802.field_8714)
            || stack.method_31574(class_1802.field_8108)
            || stack.method_31574(class_1802.field_8478)
            || stack.method_31574(class_1802.field_37533)
            || stack.method_31574(class_1802.field_28354);
    }

    private boolean isHayBale(class_1799 stack) {
        return stack.method_31574(class_1802.field_17528);
    }

    private boolean isBed(class_1799 stack) {
        // Matched by item tag field_16444, so every item in that tag counts, not one specific
        // item.
        return stack.method_31573(class_3489.field_16444);
    }

    /** In the Nether only one bucket type is accepted; elsewhere any clutch bucket is. */
    private boolean isValidBucketForDimension(class_1799 stack, class_1937 world) {
        if (world.method_27983() == class_1937.field_25180) {
            return stack.method_31574(class_1802.field_27876);
        }
        return isClutchBucket(stack);
    }

    /**
     * Priority of items to use for clutching (lower is better).
     * Takes the current dimension and a leaves landing block into account.
     */
    private int getClutchPriority(class_1799 stack, class_1937 world) {
        // Defaults the leaves flag to false; getRequiredScanDistance uses this form before the
        // landing block is known.
        return getClutchPriority(stack, world, false);
    }

    private int getClutchPriority(class_1799 stack, class_1937 world, boolean fallingOnLeaves) {
        // Lower is better and 999 means "not a clutch item", which the strict < comparisons in the
        // callers never accept.
        boolean isNether = world.method_27983() == class_1937.field_25180;
        boolean isEnd = world.method_27983() == class_1937.field_25181;

        // In this branch only field_27876 ranks among the buckets; the other seven clutch buckets
        // fall through to 999 and are never chosen in the Nether or over leaves.
        if (isNether || fallingOnLeaves) {
            if (stack.method_31574(class_1802.field_27876)) return 1;
            if (isBoat(stack)) return 2;
            if (stack.method_31574(class_1802.field_8786)) return 3;
            if (isScaffolding(stack)) return 4;
            if (stack.method_31574(class_1802.field_8828)) return 5;
            if (stack.method_31574(class_1802.field_17528)) return 6;
            if (stack.method_31574(class_1802.field_16998)) return 7;
            if (stack.method_31574(class_1802.field_23070)) return 8;
            if (stack.method_31573(class_3489.field_16444)) return 9;
            if (isSplashSlowFallingPotion(stack)) return 10;
            if (isDrinkableSlowFallingPotion(stack)) return 11;
            if (isChorusFruit(stack)) return 12;
        } else if (isEnd) {
            // In the End every clutch bucket ranks first, and the rest of the order matches the
            // Nether table.
            if (isClutchBucket(stack)) return 1;
            if (isBoat(stack)) return 2;
            if (stack.method_31574(class_1802.field_8786)) return 3;
            if (isScaffolding(stack)) return 4;
            if (stack.method_31574(class_1802.field_8828)) return 5;
            if (stack.method_31574(class_1802.field_17528)) return 6;
            if (stack.method_31574(class_1802.field_16998)) return 7;
            if (stack.method_31574(class_1802.field_23070)) return 8;
            if (stack.method_31573(class_3489.field_16444)) return 9;
            if (isSplashSlowFallingPotion(stack)) return 10;
            if (isDrinkableSlowFallingPotion(stack)) return 11;
            if (isChorusFruit(stack)) return 12;
        } else {
            // Overworld priority
            if (stack.method_31574(class_1802.field_8705)
                    || stack.method_31574(class_1802.field_8666)
                    || stack.method_31574(class_1802.field_8714)
                    || stack.method_31574(class_1802.field_8108)
                    || stack.method_31574(class_1802.field_8478)
                    || stack.method_31574(class_1802.field_37533)
                    || stack.method_31574(class_1802.field_28354)) return 1;
            if (stack.method_31574(class_1802.field_27876)) return 2;
            if (isBoat(stack)) return 3;
            if (stack.method_31574(class_1802.field_8786)) return 4;
            if (stack.method_31574(class_1802.field_16998)) return 5;
            if (isScaffolding(stack)) return 6;
            if (stack.method_31574(class_1802.field_8828)) return 7;
            if (stack.method_31574(class_1802.field_17528)) return 8;
            if (stack.method_31574(class_1802.field_23070)) return 9;
            if (stack.method_31573(class_3489.field_16444)) return 10;
            if (isSplashSlowFallingPotion(stack)) return 11;
            if (isDrinkableSlowFallingPotion(stack)) return 12;
            if (isChorusFruit(stack)) return 13;
        }
        // Returned for empty stacks and anything unlisted, so such slots never become the best
        // choice.
        return 999;
    }

    /**
     * Scans the offhand, the hotbar and the main inventory (slots 9-35),
     * and brings the highest-priority clutch item into the hand.
     *
     * @return the Hand to use, or null if nothing found.
     */
    private class_1268 acquireClutchItem(class_310 client, boolean fallingOnLeaves) {
        class_746 player = client.field_1724;
        if (player == null) return null;
        class_1937 world = player.method_37908();

        int currentBestPriority = 999;
        class_1268 currentBestHand = null;
        int currentBestSlot = -1;
        boolean currentBestIsInv = false;

        // 1. Check Offhand Slot
        class_1799 offhand = player.method_6079();
        // An empty offhand rates 999 and is never chosen.
        int offhandPriority = getClutchPriority(offhand, world, fallingOnLeaves);
        if (offhandPriority < currentBestPriority) {
            currentBestPriority = offhandPriority;
            currentBestHand = class_1268.field_5810;
        }

        // 2. Check Hotbar Slots (0-8)
        for (int i = 0; i < 9; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            int priority = getClutchPriority(stack, world, fallingOnLeaves);
            if (priority < currentBestPriority) {
                currentBestPriority = priority;
                currentBestHand = class_1268.field_5808;
                currentBestSlot = i;
                currentBestIsInv = false;
            }
        }

        // 3. Check Main Inventory Slots (9-35)
        for (int i = 9; i < 36; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            int priority = getClutchPriority(stack, world, fallingOnLeaves);
            if (priority < currentBestPriority) {
                currentBestPriority = priority;
                currentBestHand = class_1268.field_5808;
                currentBestSlot = i;
                currentBestIsInv = true;
            }
        }

        // If the best item is already in the offhand, we are done.
        if (currentBestHand == class_1268.field_5810) return class_1268.field_5810;
        if (currentBestHand == null) return null;

        // Otherwise move it into the selected hotbar slot.
        if (currentBestHand == class_1268.field_5808) {
            if (currentBestIsInv) {
                // Swap item from inventory (slot currentBestSlot) to hotbar selected slot
                int selectedSlot = player.method_31548().field_7545;
                // Slot click on the player's own container with field_7791 and the selected hotbar
                // index as button; assumes inventory indices 9-35 match the same slot numbers in
                // player.field_7512.
                client.field_1761.method_2906(
                        player.field_7512.field_7763,
                        currentBestSlot,
                        selectedSlot,
                        class_1713.field_7791,
                        player
                );
            } else {
                // Item is already in hotbar, switch hotbar slot
                if (player.method_31548().field_7545 != currentBestSlot) {
                    // Changes the slot locally and sends class_2868 so the server uses the same
                    // slot for the use call that follows.
                    player.method_31548().field_7545 = currentBestSlot;
                    if (client.method_1562() != null) {
                        client.method_1562().method_52787(new class_2868(currentBestSlot));
                    }
                }
            }
            // After a swap or slot change the item is in the selected hotbar slot, which is the
            // main hand.
            return class_1268.field_5808;
        }

        return null;
    }

    private boolean collidesAt(class_746 player, double y) {
        class_1937 world = player.method_37908();
        class_238 box = player.method_5829();
        class_238 scannedBox = box.method_989(0.0, y - player.method_23318(), 0.0);

        int minX = class_2338.method_49637(scannedBox.field_1323, scannedBox.field_1322, scannedBox.field_1321).method_10263();
        int maxX = class_2338.method_49637(scannedBox.field_1320, scannedBox.field_1322, scannedBox.field_1324).method_10263();
        int minZ = class_2338.method_49637(scannedBox.field_1323, scannedBox.field_1322, scannedBox.field_1321).method_10260();
        int maxZ = class_2338.method_49637(scannedBox.field_1320, scannedBox.field_1322, scannedBox.field_1324).method_10260();
        int minY = class_2338.method_49637(scannedBox.field_1323, scannedBox.field_1322, scannedBox.field_1321).method_10264();
        int maxY = class_2338.method_49637(scannedBox.field_1320, scannedBox.field_1325, scannedBox.field_1324).method_10264();

        for (int px = minX; px <= maxX; px++) {
            for (int py = minY; py <= maxY; py++) {
                for (int pz = minZ; pz <= maxZ; pz++) {
                    class_2338 checkPos = new class_2338(px, py, pz);
                    class_2680 state = world.method_8320(checkPos);
                    if (!state.method_26215()) {
                        class_265 shape = state.method_26220(world, checkPos);
                        if (!shape.method_1110()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private int getTicksToImpact(class_746 player) {
        double currentPosY = player.method_23318();
        double currentVelY = player.method_18798().field_1351;
        for (int ticks = 1; ticks <= 100; ticks++) {
            currentVelY = (currentVelY - 0.08) * 0.98;
            currentPosY += currentVelY;

            if (currentPosY < player.method_37908().method_31607()) {
                return ticks;
            }

            if (collidesAt(player, currentPosY)) {
                return ticks;
            }
        }
        return 999;
    }

    private boolean isBoat(class_1799 stack) {
        // Matched by either of two item tags, so any item in either tag takes the boat path.
        return stack.method_31573(class_3489.field_15536)
            || stack.method_31573(class_3489.field_38080);
    }

    // ── Scaffolding clutch state machine ─────────────────────────────────────

    private void resetScaffoldingState() {
        // Guarded by the flag so resetState can call it every tick without repeatedly releasing
        // the key or sending class_2848 packets.
        if (scaffoldingPlaced) {
            scaffoldingPlaced = false;
            scaffoldingTicks = 0;
            placedScaffoldingPos = null;
            class_310 client = class_310.method_1551();
            if (client != null) {
                if (client.field_1690 != null && client.field_1690.field_1832 != null) {
                    client.field_1690.field_1832.method_23481(false);
                }
                if (client.field_1724 != null && client.method_1562() != null) {
                    // Sends class_2848 with field_12984, paired with the field_12979 packet sent
                    // at placement, so the server does not keep the earlier state.
                    client.method_1562().method_52787(new class_2848(client.field_1724, class_2848.class_2849.field_12984));
                }
            }
        }
    }

    /**
     * Sets pitch to 90 and sends class_2848 with field_12979 before the block use, so both reach
     * the server ahead of the placement.
     */
    private void performScaffoldingPlacement(class_310 client, class_746 player,
                                              class_1268 hand, class_2338 groundPos, class_243 targetVec) {
        player.method_36457(90.0f);
        if (client.method_1562() != null) {
            client.method_1562().method_52787(new class_2828.class_2831(
                    player.method_36454(), 90.0f, player.method_24828(), player.field_5976));
            client.method_1562().method_52787(new class_2848(player, class_2848.class_2849.field_12979));
        }
        // Targets the top face of groundPos, the same hit used for ordinary block items.
        class_3965 hitResult = new class_3965(targetVec, class_2350.field_11036, groundPos, false);
        client.field_1761.method_2896(player, hand, hitResult);
    }

    private void tickScaffoldingClimb(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            resetScaffoldingState();
            return;
        }

        // Counted before any check, so the first call sees 1 and the placement check first runs on
        // the third call.
        scaffoldingTicks++;

        if (scaffoldingTicks >= 3 && placedScaffoldingPos != null) {
            // From the third tick on, if field_16492 is not at the expected position the state
            // ends and the key is released.
            if (!client.field_1687.method_8320(placedScaffoldingPos).method_27852(class_2246.field_16492)) {
                sendDebug(client, "Scaffolding placement failed or blocked. Resetting state.");
                resetScaffoldingState();
                return;
            }
        }

        // Vertical speed of -0.08 or more counts as landed; e.g. -0.05 ends the hold while -0.3
        // keeps it.
        boolean onGround = player.method_24828() || player.method_18798().field_1351 >= -0.08;

        if (onGround) {
            resetScaffoldingState();
            return;
        }

        // Safety timeout: reset after 1.0 second max to prevent sneak lock-ups
        if (scaffoldingTicks >= 20) {
            resetScaffoldingState();
            return;
        }

        // Pressed again each tick so field_1832 stays held for the whole climb.
        client.field_1690.field_1832.method_23481(true);
    }

    /**
     * Public and static so code outside this class can ask whether a scaffolding hold is active;
     * false whenever the feature is off.
     */
    public static boolean isScaffoldingClimbing() {
        return enabled && scaffoldingPlaced;
    }

    private boolean isScaffolding(class_1799 stack) {
        // One item only; getClutchPriority and onTick both use this to pick the scaffolding path.
        return stack.method_31574(class_1802.field_16482);
    }

    private void resetChorusFruitState() {
        // Releases field_1904 only when an eat is in progress, so a key held for another reason is
        // not affected.
        if (eatingChorusFruit) {
            eatingChorusFruit = false;
            chorusFruitTicks = 0;
            class_310 client = class_310.method_1551();
            if (client != null && client.field_1690 != null && client.field_1690.field_1904 != null) {
                client.field_1690.field_1904.method_23481(false);
            }
        }
    }

    private void resetSlowFallingState() {
        // Same guard as the chorus reset; both helpers release field_1904, and only the one whose
        // flag is set does it.
        if (drinkingSlowFalling) {
            drinkingSlowFalling = false;
            slowFallingTicks = 0;
            class_310 client = class_310.method_1551();
            if (client != null && client.field_1690 != null && client.field_1690.field_1904 != null) {
                client.field_1690.field_1904.method_23481(false);
            }
        }
    }

    /**
     * Repeats acquireClutchItem's search without moving anything and without the leaves flag,
     * since the landing block is not known yet; it only decides how far findGround should look.
     */
    private double getRequiredScanDistance(class_746 player) {
        class_1937 world = player.method_37908();
        
        // Find highest-priority clutch item
        int bestPriority = 999;
        class_1799 bestStack = class_1799.field_8037;
        
        class_1799 offhand = player.method_6079();
        int offhandPriority = getClutchPriority(offhand, world);
        if (offhandPriority < bestPriority) {
            bestPriority = offhandPriority;
            bestStack = offhand;
        }
        
        for (int i = 0; i < 9; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            int priority = getClutchPriority(stack, world);
            if (priority < bestPriority) {
                bestPriority = priority;
                bestStack = stack;
            }
        }
        
        for (int i = 9; i < 36; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            int priority = getClutchPriority(stack, world);
            if (priority < bestPriority) {
                bestPriority = priority;
                bestStack = stack;
            }
        }
        
        // If top priority item is chorus fruit or a drinkable slow falling potion, scan further (120 blocks)
        if (!bestStack.method_7960() && (isChorusFruit(bestStack) || isDrinkableSlowFallingPotion(bestStack))) {
            return 120.0;
        }
        
        // Elsewise, stick to standard scanning range
        return 50.0;
    }

    private boolean isChorusFruit(class_1799 stack) {
        return stack.method_31574(class_1802.field_8233);
    }

    private boolean isDrinkableSlowFallingPotion(class_1799 stack) {
        // Accepts item field_8574 only, then looks for effect field_5906 in the contents component
        // field_49651.
        if (stack.method_31574(class_1802.field_8574)) {
            class_1844 contents = stack.method_57824(class_9334.field_49651);
            if (contents != null) {
                // First checks the effects of the referenced potion entry, present only when
                // comp_2378 holds one.
                if (contents.comp_2378().isPresent() && contents.comp_2378().get().comp_349().method_8049().stream()
                        .anyMatch(effect -> effect.method_5579() == class_1294.field_5906)) {
                    return true;
                }
                // Then checks comp_2380, so a stack counts if either source has the effect.
                if (contents.comp_2380().stream()
                        .anyMatch(effect -> effect.method_5579() == class_1294.field_5906)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSplashSlowFallingPotion(class_1799 stack) {
        // Same effect checks as the drinkable test, but for two other item ids.
        if (stack.method_31574(class_1802.field_8436) || stack.method_31574(class_1802.field_8150)) {
            class_1844 contents = stack.method_57824(class_9334.field_49651);
            if (contents != null) {
                if (contents.comp_2378().isPresent() && contents.comp_2378().get().comp_349().method_8049().stream()
                        .anyMatch(effect -> effect.method_5579() == class_1294.field_5906)) {
                    return true;
                }
                if (contents.comp_2380().stream()
                        .anyMatch(effect -> effect.method_5579() == class_1294.field_5906)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void performChorusFruitEating(class_310 client, class_746 player, class_1268 hand) {
        sendDebug(client, "Lethal fall: Eating Chorus Fruit!");
        rotatingDown = false;
        // Starts the use on the client; method_6019 sets the active hand locally, and pressing
        // field_1904 keeps the use going across ticks.
        client.field_1761.method_2919(player, hand);
        player.method_6019(hand);
        client.field_1690.field_1904.method_23481(true);
        eatingChorusFruit = true;
        chorusFruitTicks = 0;
    }

    /**
     * Ends the eat as soon as the fruit leaves both hands, the player is on the ground, or, after
     * a three-tick grace period, the player is no longer using an item.
     */
    private void tickChorusFruitEating(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) {
            resetChorusFruitState();
            return;
        }
        chorusFruitTicks++;

        class_1799 mainhand = player.method_5998(class_1268.field_5808);
        class_1799 offhand = player.method_5998(class_1268.field_5810);

        boolean hasChorusFruitInHand = isChorusFruit(mainhand) || isChorusFruit(offhand);

        if (!hasChorusFruitInHand) {
            resetChorusFruitState();
            return;
        }

        if (player.method_24828()) {
            resetChorusFruitState();
            return;
        }

        if (chorusFruitTicks > 3) {
            // The grace period lets the use begin before method_6115 is checked; without it the
            // first tick could end the eat at once.
            if (!player.method_6115()) {
                resetChorusFruitState();
                return;
            }
        }

        // Pressed again each tick so the use is not cut short before it completes.
        client.field_1690.field_1904.method_23481(true);
    }

    private void performSlowFallingDrinking(class_310 client, class_746 player, class_1268 hand) {
        sendDebug(client, "Lethal fall: Drinking Potion of Slow Falling!");
        rotatingDown = false;
        // Same sequence as chorus eating: start the use, set the hand locally, and hold field_1904
        // until the tick handler ends it.
        client.field_1761.method_2919(player, hand);
        player.method_6019(hand);
        client.field_1690.field_1904.method_23481(true);
        drinkingSlowFalling = true;
        slowFallingTicks = 0;
    }

    /**
     * Ends when no drinkable slow-falling potion remains in either hand, the player lands, or use
     * stops after the first three ticks.
     */
    private void tickSlowFallingDrinking(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) {
            resetSlowFallingState();
            return;
        }
        slowFallingTicks++;

        class_1799 mainhand = player.method_5998(class_1268.field_5808);
        class_1799 offhand = player.method_5998(class_1268.field_5810);

        boolean hasPotionInHand = isDrinkableSlowFallingPotion(mainhand) || isDrinkableSlowFallingPotion(offhand);

        if (!hasPotionInHand) {
            resetSlowFallingState();
            return;
        }

        if (player.method_24828()) {
            resetSlowFallingState();
            return;
        }

        if (slowFallingTicks > 3) {
            if (!player.method_6115()) {
                resetSlowFallingState();
                return;
            }
        }

        // Re-pressed each tick so the drink continues until one of the checks above ends it.
        client.field_1690.field_1904.method_23481(true);
    }
}
