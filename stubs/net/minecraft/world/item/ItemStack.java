// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items.Item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private final CompoundTag tag = new CompoundTag();

    public ItemStack(Item item) { this.item = item; }
    public Item m_41720_() { return item; }
    public boolean m_150930_(Item other) { return item == other; }
    public boolean m_41619_() { return item == null; }

    public void m_41663_(String enchantment, int level) {
        // This replaces any earlier enchantment, where the game appends to a list.
        tag.put("Enchantments", new TreeMap<>(Map.of("id", enchantment, "lvl", level)));
    }

    public void m_41714_(Component name) { tag.put("display", Map.of("Name", name.getString())); }
    public CompoundTag m_41784_() { return tag; }

    @Override
    public String toString() { return item.name() + " " + tag; }
}
