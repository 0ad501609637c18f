// Stand-in for the game's server: loads @Mod classes, then runs one action a line.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main extends MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, ServerLevel> levels = Map.of(
            "overworld", new ServerLevel(Level.f_46428_, new BlockPos(0, 64, 0)),
            "the_nether", new ServerLevel(Level.f_46429_, new BlockPos(10, 64, 10)),
            "the_end", new ServerLevel(Level.f_46430_, new BlockPos(20, 64, 20)));

    /**
     * Reads actions from standard input, one per line, instead of starting a game server as the
     * game's Main does.
     */
    public static void main(String[] args) throws Exception {
        Main server = new Main(new PrintStream(System.out, true, StandardCharsets.UTF_8), args);
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        while (in.hasNextLine()) server.run(in.nextLine());
    }

    public Main(PrintStream out, String... modClasses) throws ReflectiveOperationException {
        super(out);
        MinecraftForge.EVENT_BUS = new MinecraftForge.EventBus();
        for (String name : modClasses) {
            Class<?> c = Class.forName(name);
            // Only named classes marked @Mod are built, by their public no-argument constructor,
            // whereas Forge finds and loads mods itself.
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        }
        ServerLifecycleHooks.currentServer = this;
        post(new RegisterCommandsEvent(dispatcher));
    }

    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "join" -> m_6846_().add(spawn(new ServerPlayer(this, w[1])));
            case "leave" -> m_6846_().remove(player(w[1]));
            case "kill" -> post(new LivingDeathEvent(new LivingEntity(w[1], EntityType.f_20565_)));
            case "tick" -> {
                // Each tick only posts a START and an END event, with no world simulation between
                // them.
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
            }
            default -> act(player(w[0]), w, line);
        }
    }

    private void act(ServerPlayer p, String[] w, String line) {
        switch (w[1].startsWith("/") ? "/" : w[1]) {
            case "/" -> {
                try {
                    dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(p));
                } catch (CommandDispatcher.CommandSyntaxException e) {
                    p.m_213846_(Component.m_237113_(e.getMessage()));
                }
            }
            case "move" -> p.pos = new Vec3(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "go" -> {
                // Changing dimension keeps the player's coordinates, unlike the game, which places
                // the player at a portal or platform.
                var event = new PlayerEvent.PlayerChangedDimensionEvent(p, p.level.m_46472_());
                p.level = levels.get(w[2]);
                post(event);
            }
            case "give" -> p.m_150109_().m_36054_(new ItemStack(w[2].equals("compass") ? Items.f_42522_ : new Items.Item(w[2])));
            case "use" -> post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND, p.m_150109_().m_8020_(0)));
            case "die" -> {
                post(new LivingDeathEvent(p));
                var drops = new ArrayList<>(p.m_150109_().takeAll().stream().map(LivingDropsEvent.ItemEntity::new).toList());
                post(new LivingDropsEvent(p, drops));
                drops.forEach(d -> out.println(w[0] + " drops " + d.m_32055_()));
            }
            case "respawn" -> {
                spawn(p);
                if (w.length < 3) p.m_150109_().takeAll(); // "respawn kept": back from the End, or keepInventory
                post(new PlayerEvent.PlayerRespawnEvent(p));
            }
            case "inv" -> {
                for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                    var s = p.m_150109_().m_8020_(i);
                    if (!s.m_41619_()) out.println(w[0] + " slot " + i + ": " + s);
                }
            }
        }
    }

    private ServerPlayer spawn(ServerPlayer p) {
        p.level = levels.get("overworld");
        p.pos = Vec3.m_82512_(p.level.m_220360_());
        return p;
    }

    private ServerPlayer player(String name) {
        return m_6846_().stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElseThrow();
    }

    private static void post(Object event) {
        MinecraftForge.EVENT_BUS.post(event);
    }
}
