// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerEvent {
    /**
     * This carries no getTo, unlike Forge's event.
     */
    public record PlayerChangedDimensionEvent(Player getEntity, ResourceKey<Level> getFrom) {}
    public record PlayerRespawnEvent(Player getEntity) {}
}
