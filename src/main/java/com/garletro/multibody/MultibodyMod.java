/*
 * Sets up the mod on initialization: config, registries and networking first, then a creative-tab
 * entry, commands and three event hooks. The hooks send a sneaking use of a BodyEntity to
 * SwitchEngine.tryDismiss, send each joining player a roster sync built from BodyRegistry, and
 * clear that player's Throttle state on disconnect. MultibodyRegistry.register has to run before
 * the tab lambda reads SOUL_EFFIGY_ITEM, because that static field stays null until then.
 */
package com.garletro.multibody;

import com.garletro.multibody.command.MultibodyCommand;
import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.net.Throttle;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.OwnerRoster;
import com.garletro.multibody.switch_.SwitchEngine;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultibodyMod implements ModInitializer {
    public static final String MOD_ID = "multibody";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[{}] init", MOD_ID);

        MultibodyConfig.init();
        MultibodyRegistry.register();
        MultibodyNetworking.register();

        // Put the Soul Effigy block item in the Functional Blocks tab.
        ResourceKey<CreativeModeTab> functionalTab = ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.fromNamespaceAndPath("minecraft", "functional_blocks"));
        // The lambda runs later, when this tab's contents are built, so it reads the item field at
        // that time rather than now.
        CreativeModeTabEvents.modifyOutputEvent(functionalTab)
                .register((FabricCreativeModeTabOutput out) -> out.accept(MultibodyRegistry.SOUL_EFFIGY_ITEM));

        // Commands.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) -> {
            MultibodyCommand.register(dispatcher);
        });

        // Shift-right-click on a Body dismisses the body (player returns to real form).
        // A regular right-click passes through.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Each guard returns PASS so vanilla handling carries on; only a sneaking server-side
            // player using a BodyEntity gets through, and the result of tryDismiss then becomes
            // the interaction result.
            if (world.isClientSide())
                return InteractionResult.PASS;
            if (!(player instanceof ServerPlayer sp))
                return InteractionResult.PASS;
            if (!(entity instanceof BodyEntity body))
                return InteractionResult.PASS;
            if (!sp.isShiftKeyDown())
                return InteractionResult.PASS;
            return SwitchEngine.tryDismiss(sp, body);
        });

        // Send roster sync to the client whenever they join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The roster is resolved from the player's UUID together with the profile name. Its
            // snapshot count and active slot are logged, then SwitchEngine.syncPayload turns it
            // into the packet sent through this connection's sender.
            ServerPlayer sp = handler.player;
            String name = sp.getGameProfile().name();
            BodyRegistry reg = BodyRegistry.get(server);
            OwnerRoster r = reg.resolveByName(sp.getUUID(), name, server);
            LOGGER.info("[multibody] join: name='{}' uuid={} snapshots={} activeSlot={}",
                    name, sp.getUUID(), r.snapshots.size(), r.activeSlotIndex);
            sender.sendPacket(SwitchEngine.syncPayload(r));
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Clean up throttle cache.
            Throttle.clear(handler.player.getUUID());
        });
    }
}
