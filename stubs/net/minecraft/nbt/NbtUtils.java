// Stand-in for Minecraft's NbtUtils.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;

public class NbtUtils {
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.put("X", pos.x());
        tag.put("Y", pos.y());
        tag.put("Z", pos.z());
        return tag;
    }
}
