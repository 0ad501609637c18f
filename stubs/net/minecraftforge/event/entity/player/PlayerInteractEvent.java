// Stand-in for Forge's PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent {
    // Items have no use of their own here, so there is nothing for a cancel to stop.
    public record RightClickItem(Player getEntity, InteractionHand getHand, ItemStack getItemStack) {
        public void setCanceled(boolean canceled) {}
        public void setCancellationResult(InteractionResult result) {}
    }
}
