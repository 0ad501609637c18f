// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.TreeMap;

public class CompoundTag extends TreeMap<String, Object> {
    /**
     * Only an Integer value is read here, unlike Minecraft, which converts any numeric tag.
     */
    public int m_128451_(String key) { return get(key) instanceof Integer i ? i : 0; }
    public void m_128405_(String key, int value) { put(key, value); }
    public void m_128365_(String key, CompoundTag value) { put(key, value); }
    public void m_128359_(String key, String value) { put(key, value); }
    public void m_128379_(String key, boolean value) { put(key, value); }
}
