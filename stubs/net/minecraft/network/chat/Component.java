// Stand-in for Minecraft's chat Component: plain text; colours are not shown here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private String text;

    private Component(String text) { this.text = text; }
    public static Component m_237113_(String text) { return new Component(text); }

    public Component m_130940_(ChatFormatting colour) { return this; }

    public Component m_7220_(Component sibling) { text += sibling.getString(); return this; }

    public String getString() { return text; }
}
