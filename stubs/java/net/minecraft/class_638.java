// Stand-in for Minecraft's client world (not served here): an entity the server spawns joins at the start of the next
// client tick, as its spawn packet arrives, and fires ENTITY_LOAD.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;

public class class_638 extends class_1937 {
    private final List<class_1297> arriving = new ArrayList<>();

    public class_638(String dimension, class_2248 floor) {
        super(dimension, floor);
    }

    public void spawn(class_1297 entity) {
        arriving.add(entity);
    }

    public void loadArrivingEntities() {
        List<class_1297> now = new ArrayList<>(arriving);
        arriving.clear();
        for (class_1297 entity : now) {
            entities.add(entity);
            ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        }
    }
}
