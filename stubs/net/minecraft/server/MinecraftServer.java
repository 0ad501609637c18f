// Stand-in for Minecraft's MinecraftServer and PlayerList.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public final PrintStream out;
    private final PlayerList players = new PlayerList();

    public MinecraftServer(PrintStream out) { this.out = out; }
    public PlayerList m_6846_() { return players; }

    // The server's only thread reads the lines, so the task runs now.
    public void execute(Runnable task) { task.run(); }

    public static class PlayerList extends ArrayList<ServerPlayer> {
        public ServerPlayer m_11259_(UUID uuid) {
            return stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
        }

        public List<ServerPlayer> m_11314_() { return this; }
    }
}
