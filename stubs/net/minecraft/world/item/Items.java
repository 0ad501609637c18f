// Stand-in for Minecraft's Items and Item.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42522_ = new Item("compass");

    public record Item(String name) {}
}
