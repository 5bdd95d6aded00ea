/*
 * Registers the /multibody command tree and implements its handlers on the server. Each handler
 * resolves the calling player, fetches that player's roster from BodyRegistry, and either prints
 * it, delegates switch, rename and dismiss to SwitchEngine, or edits the roster directly.
 * User-facing slot numbers are 1-based and converted to 0-based before any roster lookup. Config
 * reload and roster clearing are visible only to admin-level sources.
 */
package com.garletro.multibody.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.BodySnapshot;
import com.garletro.multibody.registry.OwnerRoster;
import com.garletro.multibody.switch_.SwitchEngine;

import java.util.ArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.Entity;

/**
 * /multibody command tree.
 *
 *   /multibody                                 -> short help
 *   /multibody list                            -> show your roster
 *   /multibody switch <slot 1-4>               -> request switch to slot N
 *   /multibody rename <slot 1-4> <name…>       -> rename body at slot
 *   /multibody dismiss <slot 1-4>              -> voluntarily dismiss body at slot
 *   /multibody reload-config                   -> reload config (op only)
 *   /multibody clear                           -> wipe own roster (op only)
 */
public final class MultibodyCommand {

    /**
     * Only static members are used, so no instances are created.
     */
    private MultibodyCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every slot argument is bounded by Brigadier to 1..MAX_TOTAL, so handlers only see
        // in-range values; a bare /multibody runs the help handler, same as /multibody help.
        dispatcher.register(
            Commands.literal("multibody")
                .then(Commands.literal("list")
                    .executes(MultibodyCommand::list))
                .then(Commands.literal("switch")
                    .then(Commands.argument("slot", IntegerArgumentType.integer(1, OwnerRoster.MAX_TOTAL))
                        .executes(ctx -> doSwitch(ctx, IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(Commands.literal("rename")
                    .then(Commands.argument("slot", IntegerArgumentType.integer(1, OwnerRoster.MAX_TOTAL))
                        .then(Commands.argument("name", StringArgumentType.greedyString())
                            .executes(ctx -> doRename(ctx,
                                    IntegerArgumentType.getInteger(ctx, "slot"),
                                    StringArgumentType.getString(ctx, "name"))))))
                .then(Commands.literal("dismiss")
                    .then(Commands.argument("slot", IntegerArgumentType.integer(1, OwnerRoster.MAX_TOTAL))
                        .executes(ctx -> doDismiss(ctx, IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(Commands.literal("reload-config")
                    .requires(MultibodyCommand::isAdmin)
                    .executes(MultibodyCommand::reloadConfig))
                .then(Commands.literal("clear")
                    .requires(MultibodyCommand::isAdmin)
                    .executes(MultibodyCommand::clearOwn))
                .then(Commands.literal("help")
                    .executes(MultibodyCommand::help))
                .executes(MultibodyCommand::help)
        );
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = requirePlayer(ctx);
        if (player == null) return 0;
        OwnerRoster roster = BodyRegistry.get(player.level().getServer())
                .getOrCreate(player.getUUID());

        ctx.getSource().sendSuccess(() -> Component.literal("=== Multibody roster ===")
                .withStyle(ChatFormatting.AQUA), false);
        // The roster stores the active slot 0-based, so it is shifted by one for display.
        ctx.getSource().sendSuccess(() -> Component.literal(
                "  Active: slot #" + (roster.activeSlotIndex + 1))
                .withStyle(ChatFormatting.GREEN), false);

        if (roster.snapshots.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("  (no inactive bodies)")
                    .withStyle(ChatFormatting.GRAY), false);
        } else {
            for (BodySnapshot s : roster.snapshots) {
                ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                        "  #%d  %s  @ %d,%d,%d  (%s)  %.0f HP",
                        s.slotIndex() + 1, s.label(),
                        s.pos().getX(), s.pos().getY(), s.pos().getZ(),
                        s.dim().identifier().getPath(), s.health())), false);
            }
        }

        long now = player.level().getGameTime();
        // The cooldown line appears only while game time is below the end tick; 30 ticks remaining
        // prints 1.5s.
        if (now < roster.switchCooldownEndTick) {
            float secs = (roster.switchCooldownEndTick - now) / 20f;
            ctx.getSource().sendSuccess(() -> Component.literal(
                    String.format("  Cooldown: %.1fs remaining", secs))
                    .withStyle(ChatFormatting.YELLOW), false);
        }
        // The command's result value is the number of inactive bodies listed.
        return roster.snapshots.size();
    }

    private static int doSwitch(CommandContext<CommandSourceStack> ctx, int slotOneBased) {
        ServerPlayer player = requirePlayer(ctx);
        if (player == null) return 0;
        // Range checks beyond the argument bounds are left to SwitchEngine.
        SwitchEngine.requestSwitch(player, slotOneBased - 1);
        return 1;
    }

    private static int doRename(CommandContext<CommandSourceStack> ctx, int slotOneBased, String name) {
        ServerPlayer player = requirePlayer(ctx);
        if (player == null) return 0;
        SwitchEngine.tryRename(player, slotOneBased - 1, name);
        return 1;
    }

    private static int doDismiss(CommandContext<CommandSourceStack> ctx, int slotOneBased) {
        ServerPlayer player = requirePlayer(ctx);
        if (player == null) return 0;
        int slot = slotOneBased - 1;
        OwnerRoster roster = BodyRegistry.get(player.level().getServer())
                .getOrCreate(player.getUUID());
        // Only the first snapshot with the matching 0-based slot is used.
        BodySnapshot target = roster.snapshots.stream()
                .filter(s -> s.slotIndex() == slot).findFirst().orElse(null);
        if (target == null) {
            ctx.getSource().sendFailure(Component.literal("No body in slot #" + slotOneBased));
            return 0;
        }

        // Find the body entity
        for (var lvl : player.level().getServer().getAllLevels()) {
            var e = lvl.getEntity(target.bodyEntityUuid());
            if (e instanceof BodyEntity body) {
                SwitchEngine.tryDismiss(player, body);
                return 1;
            }
        }
        // Reached when no level currently holds an entity with that UUID.
        ctx.getSource().sendFailure(Component.literal("Body entity is unloaded; load its chunk first."));
        return 0;
    }

    private static int reloadConfig(CommandContext<CommandSourceStack> ctx) {
        // A false return from load is reported as a failure and the command returns 0.
        if (!MultibodyConfig.load()) {
            ctx.getSource().sendFailure(Component.literal("Multibody config failed to load; see the log."));
            return 0;
        }
        // Passing true also broadcasts the success message to admins.
        ctx.getSource().sendSuccess(() -> Component.literal("Multibody config reloaded.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int clearOwn(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = requirePlayer(ctx);
        if (player == null) return 0;
        BodyRegistry reg = BodyRegistry.get(player.level().getServer());
        OwnerRoster roster = reg.getOrCreate(player.getUUID());
        // Discard all inactive bodies in world
        for (BodySnapshot s : new ArrayList<>(roster.snapshots)) {
            for (var lvl : player.level().getServer().getAllLevels()) {
                Entity e = lvl.getEntity(s.bodyEntityUuid());
                // The break stops searching further levels once this snapshot's body is found.
                if (e instanceof BodyEntity body) { body.discard(); break; }
            }
        }
        // Resets the caller's own roster to slot 0 with no cooldown or combat lock; other players'
        // rosters are untouched.
        roster.snapshots.clear();
        roster.activeSlotIndex       = 0;
        roster.switchCooldownEndTick = 0;
        roster.combatLockEndTick     = 0;
        // Marks the registry changed so the cleared roster is saved.
        reg.markDirty();
        ctx.getSource().sendSuccess(() -> Component.literal("Multibody roster cleared.")
                .withStyle(ChatFormatting.RED), true);
        return 1;
    }

    private static int help(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().sendSuccess(() -> Component.literal("=== /multibody help ===")
                .withStyle(ChatFormatting.AQUA), false);
        ctx.getSource().sendSuccess(() -> Component.literal("  /multibody list  — show your roster"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("  /multibody switch <1-4>  — switch to slot"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("  /multibody rename <1-4> <name…>"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("  /multibody dismiss <1-4>"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("  /multibody reload-config  (op)"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("  /multibody clear  (op) — nuke your roster"), false);
        return 1;
    }

    private static boolean isAdmin(CommandSourceStack src) {
        return src.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.ADMINS));
    }

    private static ServerPlayer requirePlayer(CommandContext<CommandSourceStack> ctx) {
        // A non-player source such as the console makes the lookup throw; the error is turned into
        // a failure message and null, and every caller then returns 0.
        try {
            return ctx.getSource().getPlayerOrException();
        } catch (Exception e) {
            ctx.getSource().sendFailure(Component.literal("Player required."));
            return null;
        }
    }
}
