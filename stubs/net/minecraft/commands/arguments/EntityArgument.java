// Stand-in for Minecraft's EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.CommandDispatcher.CommandContext;
import com.mojang.brigadier.CommandDispatcher.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        for (ServerPlayer p : ctx.getSource().m_81375_().f_8924_.m_6846_()) {
            // This matches exact player names only, unlike the game, which also takes selectors
            // such as @p.
            if (p.m_7755_().getString().equals(ctx.arguments().get(name))) return p;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
