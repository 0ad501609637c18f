// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final String f_44963_ = "minecraft:f_44963_";
}
