// Stand-in for Minecraft's integrated server (not served here): loading the world builds the flat world the client
// plays in (one world stands for the server's and the client's).
package net.minecraft.server;

import net.minecraft.class_2248;
import net.minecraft.class_638;

public class MinecraftServer {
    private final String dimension;
    private final class_2248 floor;
    public class_638 world;

    public MinecraftServer(String dimension, class_2248 floor) {
        this.dimension = dimension;
        this.floor = floor;
    }

    public void method_3735() {
        world = new class_638(dimension, floor);
    }
}
