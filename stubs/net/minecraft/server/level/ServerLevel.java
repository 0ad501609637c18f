// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Only a dimension key and a spawn point, with no blocks or entities, unlike the game's level.
 */
public record ServerLevel(ResourceKey<Level> m_46472_, BlockPos m_220360_) {}
