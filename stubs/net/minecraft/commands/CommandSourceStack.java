// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer m_81375_) {
    /**
     * This is fixed at level 0 or below, unlike the game, where the level depends on the source.
     */
    public boolean m_6761_(int level) { return level <= 0; }
}
