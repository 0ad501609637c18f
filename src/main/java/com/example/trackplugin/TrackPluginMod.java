/*
 * Keeps a map from each watcher's UUID to a target's UUID, and rewrites lodestone tags on the
 * watcher's Items.f_42522_ stacks so they point at the target. Targets are set by the track
 * command or by right-clicking the item, which cycles through the other online players in name
 * order; the compasstracker command hands out the item. Once per 20 END-phase ticks a refresh
 * re-aims every pairing, drops pairings with an offline player and samples every player's
 * position, and each dimension change stores the last sample as that player's exit point for the
 * dimension left. updateCompassTarget reads those exit points when watcher and target are in
 * different dimensions, and the endBeaten flag, set when an EntityType.f_20565_ dies, decides
 * whether the Level.f_46430_ rule applies. Death and respawn handlers strip the item from drops
 * and give one back to players that still have a pairing.
 */
package com.example.trackplugin;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod(TrackPluginMod.MODID)
public class TrackPluginMod {
    public static final String MODID = "trackplugin";

    /**
     * Key is the watcher, value the target; each watcher has at most one target and a new put
     * replaces the old one. The respawn handler checks only whether a key exists.
     */
    private final Map<UUID, UUID> trackers = new HashMap<>();
    /**
     * Per player, the position last sampled before leaving each dimension; a later departure from
     * the same dimension overwrites it.
     */
    private final Map<UUID, Map<ResourceKey<Level>, Vec3>> portalExit = new HashMap<>();
    /**
     * Per player, the position right after arriving in each dimension.
     */
    private final Map<UUID, Map<ResourceKey<Level>, Vec3>> portalEntry = new HashMap<>();
    /**
     * Sampled once per refresh, so it can lag the real position by up to 20 ticks. It serves as
     * the departure point because by the dimension-change event the player already stands in the
     * new dimension.
     */
    private final Map<UUID, Vec3> lastKnownPos = new HashMap<>();

    /**
     * Set in onEntityDeath and never cleared in this class; it is held only in memory, so each new
     * instance starts with false.
     */
    private boolean endBeaten = false;
    private int tickCounter = 0;

    public TrackPluginMod() {
        // Registers this instance so its @SubscribeEvent methods receive Forge events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Gives the caller a fresh item but sets no target; the item is aimed only once trackers
        // holds a pairing for the caller.
        dispatcher.register(Commands.m_82127_("compasstracker")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    p.m_150109_().m_36054_(createTrackingCompass());
                    p.m_213846_(Component.m_237113_("You’ve got a tracking compass.").m_130940_(ChatFormatting.GREEN));
                    return 1;
                })
        );
        // With no argument the pairing is removed, which also stops the respawn refill; items
        // already held keep their last lodestone tags.
        dispatcher.register(Commands.m_82127_("track")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    trackers.remove(p.m_20148_());
                    p.m_213846_(Component.m_237113_("Tracking off.").m_130940_(ChatFormatting.YELLOW));
                    return 1;
                })
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            ServerPlayer t = EntityArgument.m_91474_(ctx, "target");
                            // The caller may name themselves here, unlike the right-click cycle,
                            // which filters the caller out.
                            trackers.put(p.m_20148_(), t.m_20148_());
                            p.m_213846_(Component.m_237113_("Now tracking ")
                                    .m_7220_(Component.m_237113_(t.m_7755_().getString()).m_130940_(ChatFormatting.YELLOW))
                                    .m_130940_(ChatFormatting.GREEN));
                            updateCompassTarget(p, t);
                            return 1;
                        })
                )
        );
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Example: calls 1 to 19 return early, the 20th resets the counter and runs the body, so
        // the refresh happens once per 20 END ticks.
        if (++tickCounter < 20) return;
        tickCounter = 0;

        MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
        // Iterates over a copy because the loop removes entries from trackers, and removing from a
        // HashMap while iterating it throws ConcurrentModificationException.
        Map<UUID, UUID> copy = new HashMap<>(trackers);
        for (Map.Entry<UUID,UUID> e : copy.entrySet()) {
            ServerPlayer watcher = srv.m_6846_().m_11259_(e.getKey());
            ServerPlayer target = srv.m_6846_().m_11259_(e.getValue());
            // Either player offline drops the pairing, so a reconnecting target is not tracked
            // again until a new pairing is made.
            if (watcher == null || target == null) {
                trackers.remove(e.getKey());
            } else {
                updateCompassTarget(watcher, target);
            }
        }
        // Runs after the refresh, so these samples become the exit points for any dimension change
        // in the next 20 ticks.
        for (ServerPlayer p : srv.m_6846_().m_11314_()) {
            lastKnownPos.put(p.m_20148_(), p.m_20182_());
        }
    }

    @SubscribeEvent
    public void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        UUID u = p.m_20148_();
        ResourceKey<Level> from = event.getFrom();
        ResourceKey<Level> to = p.m_9236_().m_46472_();
        // With no sample yet for this player, the current position, already in the destination
        // dimension, is stored as the exit.
        Vec3 before = lastKnownPos.getOrDefault(u, p.m_20182_());
        portalExit.computeIfAbsent(u, k -> new HashMap<>()).put(from, before);
        portalEntry.computeIfAbsent(u, k -> new HashMap<>()).put(to, p.m_20182_());

        // Only the moving player's own item is re-aimed here; watchers who track this player wait
        // for the next refresh.
        UUID tu = trackers.get(u);
        if (tu != null) {
            ServerPlayer tp = p.f_8924_
                    .m_6846_()
                    .m_11259_(tu);
            if (tp != null) {
                updateCompassTarget(p, tp);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        // Every compass leaves a dying player's drops, not only ones made by
        // createTrackingCompass. Only players with a trackers entry get one back on respawn.
        event.getDrops().removeIf(ie -> ie.m_32055_().m_41720_() == Items.f_42522_);
    }

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        // Any death of this entity type, in any dimension, sets the flag.
        if (event.getEntity().m_6095_() == EntityType.f_20565_) {
            endBeaten = true;
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        UUID u = p.m_20148_();
        // Without a pairing no replacement item is given.
        if (!trackers.containsKey(u)) return;
        MinecraftServer server = p.f_8924_;
        server.execute(() -> {
            // A kept inventory (End exit, keepInventory) still holds the compass.
            boolean kept = false;
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                // Any stack of this item type counts, including ones not made by
                // createTrackingCompass, so a plain one in any slot prevents the grant.
                kept |= p.m_150109_().m_8020_(i).m_41720_() == Items.f_42522_;
            }
            if (!kept) p.m_150109_().m_36054_(createTrackingCompass());
            UUID tu = trackers.get(u);
            ServerPlayer tp = server.m_6846_().m_11259_(tu);
            if (tp != null) {
                updateCompassTarget(p, tp);
            }
        });
    }

    @SubscribeEvent
    public void onCompassRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Off-hand use returns early and is not cancelled, so the item's normal use goes ahead.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        ItemStack held = event.getItemStack();
        // Every stack of this item type cycles targets, not only those from createTrackingCompass.
        if (!held.m_150930_(Items.f_42522_)) return;

        // Every online player except the user, sorted by name string, so the order stays the same
        // between clicks while nobody joins or leaves.
        List<ServerPlayer> all = p.f_8924_
                .m_6846_()
                .m_11314_()
                .stream()
                .filter(sp -> !sp.m_20148_().equals(p.m_20148_()))
                .sorted(Comparator.comparing(sp -> sp.m_7755_().getString()))
                .collect(Collectors.toList());
        if (all.isEmpty()) {
            p.m_213846_(Component.m_237113_("No other players online.").m_130940_(ChatFormatting.RED));
            return;
        }
        // cycle to the player after the one currently tracked
        UUID cur = trackers.get(p.m_20148_());
        // Example: names [Ann, Bob, Cy] with Cy tracked at index 2 gives next = (2+1) % 3 = 0, so
        // Ann. With no target, or a target not in the list, next stays 0.
        int next = 0;
        if (cur != null) {
            for (int i=0;i<all.size();i++){
                if (all.get(i).m_20148_().equals(cur)){
                    next=(i+1)%all.size();
                    break;
                }
            }
        }
        ServerPlayer target = all.get(next);
        trackers.put(p.m_20148_(), target.m_20148_());

        p.m_213846_(Component.m_237113_("Now tracking ")
                .m_7220_(Component.m_237113_(target.m_7755_().getString()).m_130940_(ChatFormatting.YELLOW))
                .m_130940_(ChatFormatting.GREEN));

        updateCompassTarget(p, target);
        // Cancelling with SUCCESS stops the item's normal use.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private ItemStack createTrackingCompass() {
        ItemStack c = new ItemStack(Items.f_42522_);
        c.m_41663_(Enchantments.f_44963_, 1);
        c.m_41714_(Component.m_237113_("§e[§cCompass§e]"));
        CompoundTag tag = c.m_41784_();
        // hide the enchantment line
        int flags = tag.m_128451_("HideFlags");
        // ORs in bit 1 so any HideFlags bits already set are kept.
        flags |= 1;
        tag.m_128405_("HideFlags", flags);
        return c;
    }

    /**
     * Works out one position and dimension, then writes them to every stack of this item type in
     * the watcher's inventory, so every such stack points at the same spot.
     */
    private void updateCompassTarget(ServerPlayer watcher, ServerPlayer target) {
        ServerLevel watchLvl = watcher.m_9236_();
        ServerLevel targLvl  = target.m_9236_();

        ResourceKey<Level> wDim = watchLvl.m_46472_();
        ResourceKey<Level> tDim = targLvl.m_46472_();

        // Order of precedence: the End rule, then same dimension, then recorded exits,
        // then world spawn.
        Vec3 pos = null;
        // Starts as the watcher's dimension; each branch that sets pos also sets this.
        ResourceKey<Level> outDim = wDim;

        // target in the End before the dragon is beaten: where it left the overworld
        if (tDim == Level.f_46430_ && !endBeaten) {
            Map<ResourceKey<Level>, Vec3> m =
                    portalExit.getOrDefault(target.m_20148_(), Collections.emptyMap());
            // Example: target in f_46430_ before endBeaten with an f_46428_ exit gives that exit
            // even when the watcher shares f_46430_. With no such exit, pos stays null and the
            // checks below run.
            if (m.containsKey(Level.f_46428_)) {
                pos    = m.get(Level.f_46428_);
                outDim = Level.f_46428_;
            }
        }

        if (pos == null) {
            // same dim → real position
            if (wDim.equals(tDim)) {
                pos    = target.m_20182_();
                outDim = tDim;
            }
            // watcher in nether/end → where target left that dimension
            else if (wDim == Level.f_46429_ || wDim == Level.f_46430_) {
                Map<ResourceKey<Level>, Vec3> m =
                        portalExit.getOrDefault(target.m_20148_(), Collections.emptyMap());
                if (m.containsKey(wDim)) {
                    pos    = m.get(wDim);
                    outDim = wDim;
                }
            }
            // OW→nether/end → where target left the overworld
            else if (wDim == Level.f_46428_
                    && (tDim == Level.f_46429_ || tDim == Level.f_46430_)) {
                Map<ResourceKey<Level>, Vec3> m =
                        portalExit.getOrDefault(target.m_20148_(), Collections.emptyMap());
                if (m.containsKey(Level.f_46428_)) {
                    pos    = m.get(Level.f_46428_);
                    outDim = Level.f_46428_;
                }
            }
        }

        // final fallback: your own world spawn
        if (pos == null) {
            // The watcher's own level spawn, used when no rule above yields a position, for
            // example a dimension with no recorded exit.
            BlockPos spawn = watchLvl.m_220360_();
            pos    = Vec3.m_82512_(spawn);
            outDim = wDim;
        }

        // update only compass items
        for (int i = 0; i < watcher.m_150109_().m_6643_(); i++) {
            ItemStack stk = watcher.m_150109_().m_8020_(i);
            // Skips empty stacks and stacks of other items.
            if (stk.m_41619_() || stk.m_41720_() != Items.f_42522_) continue;
            CompoundTag tag = stk.m_41784_();
            tag.m_128365_("LodestonePos", NbtUtils.m_129224_(new BlockPos(pos)));
            // Stored as the dimension key's location string; a holder standing in a different
            // dimension sees the needle spin.
            tag.m_128359_("LodestoneDimension", outDim.m_135782_().toString());
            // False means the item does not need a lodestone block at the position to keep
            // pointing there.
            tag.m_128379_("LodestoneTracked", false);
        }
    }
}
