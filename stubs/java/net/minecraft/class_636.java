// Stand-in for Minecraft's client interaction manager (not served here): prints each call and does its plain effect.
package net.minecraft;

/**
 * Applies each action to the local world and inventory at once and prints it, sending no packet,
 * unlike Minecraft's, which sends each action to the server.
 */
public class class_636 {
    public void method_2919(class_746 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        String used = stack.toString();
        class_1937 world = player.method_37908();
        String effect = "nothing happens";
        if (stack.method_31574(class_1802.field_8550)) {
            class_3965 hit = world.raycast(player, true);
            class_2248 block = hit == null ? null : world.method_8320(hit.method_17777()).block;
            if (block == class_2246.WATER || block == class_2246.field_27879) {
                world.blocks.put(hit.method_17777(), class_2246.AIR.state);
                player.setStackInHand(hand, new class_1799(block == class_2246.WATER ? class_1802.field_8705 : class_1802.field_27876, 1, null));
                effect = block.name + " scooped at " + hit.method_17777();
            }
        } else if (!stack.method_7960() && stack.method_7909().block == class_2246.WATER) {
            class_3965 hit = world.raycast(player, false);
            if (hit != null) {
                effect = place(player, hand, hit.method_17777().method_10084());
            }
        } else if (stack.method_31573(class_3489.field_15536) || stack.method_31573(class_3489.field_38080)) {
            // Puts the boat on the ground below the player whatever the look, where Minecraft
            // places it on the block or water the crosshair hits.
            class_10255 boat = new class_10255(world, player.x, world.groundBelow(player.x, player.y, player.z), player.z);
            ((class_638) world).spawn(boat);
            stack.count--;
            effect = "boat put on the ground at y=" + boat.y;
        } else if (stack.method_31574(class_1802.field_8233) || stack.method_31574(class_1802.field_8574)) {
            player.method_6019(hand);
            effect = "eating or drinking begins";
        } else if (stack.method_31574(class_1802.field_8436) || stack.method_31574(class_1802.field_8150)) {
            stack.count--;
            effect = "thrown";
        }
        System.out.println("USE ITEM " + name(hand) + " " + used + ": " + effect);
    }

    public void method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        String used = stack.toString();
        class_2338 on = hit.method_17777();
        String effect = "nothing happens";
        if (player.method_37908().method_8320(on).block == class_2246.RED_BED) {
            effect = "bed used";
        } else if (!stack.method_7960() && stack.method_7909().block != null) {
            effect = place(player, hand, on.method_10084());
        }
        System.out.println("USE ON BLOCK " + name(hand) + " " + used + " at " + on + ": " + effect);
    }

    public void method_2905(class_746 player, class_1297 entity, class_1268 hand) {
        player.vehicle = entity;
        System.out.println("USE ENTITY " + name(hand) + " on the boat at y=" + entity.y + ": riding");
    }

    /** The swap click: the inventory slot and the hotbar slot named by the button change places. */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        // syncId is ignored and slot indexes the inventory array, not a screen handler slot id as
        // in Minecraft.
        class_1799[] main = player.method_31548().main;
        class_1799 moved = main[slot];
        main[slot] = main[button];
        main[button] = moved;
        System.out.println("SLOT CLICK swap slot " + slot + " with hotbar slot " + button + ": hotbar holds " + moved);
    }

    /** Puts the held item's block at pos if it is free; a bucket is left empty, any other stack shrinks. */
    private static String place(class_746 player, class_1268 hand, class_2338 pos) {
        class_1937 world = player.method_37908();
        if (!world.method_8320(pos).method_26215()) {
            return "blocked at " + pos;
        }
        class_1799 stack = player.method_5998(hand);
        class_2248 block = stack.method_7909().block;
        world.blocks.put(pos, block.state);
        if (stack.method_7909().name.endsWith("_bucket")) {
            player.setStackInHand(hand, new class_1799(class_1802.field_8550, 1, null));
        } else {
            stack.count--;
        }
        return block.name + " placed at " + pos;
    }

    private static String name(class_1268 hand) {
        return hand == class_1268.field_5808 ? "main hand" : "offhand";
    }
}
