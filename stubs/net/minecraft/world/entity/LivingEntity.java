// Stand-in for Minecraft's Entity and LivingEntity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    private final UUID uuid;
    private final String name;
    private final EntityType type;
    public Vec3 pos;

    // One who leaves and joins again keeps the UUID.
    public LivingEntity(String name, EntityType type) {
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes());
        this.name = name;
        this.type = type;
    }

    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(name); }
    public Vec3 m_20182_() { return pos; }
    public EntityType m_6095_() { return type; }
}
