// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerLevel level;

    public ServerPlayer(MinecraftServer server, String name) {
        super(name);
        f_8924_ = server;
    }

    public void m_213846_(Component message) {
        // Prints to the server output, not to the player's client.
        f_8924_.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }

    public ServerLevel m_9236_() { return level; }
}
