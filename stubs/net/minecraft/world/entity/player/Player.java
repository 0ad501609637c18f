// Stand-in for Minecraft's Player and Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Player(String name) { super(name, EntityType.PLAYER); }
    public Inventory m_150109_() { return inventory; }

    // An empty stack stands where nothing is held.
    public static class Inventory extends ArrayList<ItemStack> {
        /**
         * Only 36 slots, with no armour or offhand, unlike the game's inventory, whose size counts
         * 41.
         */
        Inventory() { super(Collections.nCopies(36, ItemStack.EMPTY)); }

        public void m_36054_(ItemStack stack) {
            int i = indexOf(ItemStack.EMPTY);
            if (i >= 0) set(i, stack);
        }

        public int m_6643_() { return size(); }
        public ItemStack m_8020_(int i) { return get(i); }

        public List<ItemStack> takeAll() {
            List<ItemStack> taken = new ArrayList<>(this);
            taken.removeIf(ItemStack::m_41619_);
            replaceAll(s -> ItemStack.EMPTY);
            return taken;
        }
    }
}
