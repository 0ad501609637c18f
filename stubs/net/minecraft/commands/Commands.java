// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.ArgumentBuilder;
import net.minecraft.commands.arguments.EntityArgument;

public class Commands {
    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new ArgumentBuilder<>(name, true);
    }

    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, EntityArgument type) {
        // The argument type is ignored here.
        return new ArgumentBuilder<>(name, false);
    }
}
