package com.garletro.multibody;

import com.garletro.multibody.block.SoulEffigyBlock;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;

public final class MultibodyRegistry {

    public static net.minecraft.world.level.block.Block SOUL_EFFIGY;
    public static net.minecraft.world.item.Item SOUL_EFFIGY_ITEM;

    public static net.minecraft.world.level.block.Block SOUL_TOMB;
    public static net.minecraft.world.level.block.entity.BlockEntityType<com.garletro.multibody.block.SoulTombBlockEntity> SOUL_TOMB_BE_TYPE;

    public static net.minecraft.world.entity.EntityType<com.garletro.multibody.entity.BodyEntity> BODY_ENTITY_TYPE;

    private MultibodyRegistry() {
    }

    public static void register() {
        // Soul Effigy block.
        Identifier blockId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_effigy");
        ResourceKey<net.minecraft.world.level.block.Block> blockKey = ResourceKey
                .create(Registries.BLOCK, blockId);
        SOUL_EFFIGY = Registry.register(
                BuiltInRegistries.BLOCK,
                blockKey,
                new SoulEffigyBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
                        .setId(blockKey)
                        .mapColor(net.minecraft.world.level.material.MapColor.COLOR_BROWN)
                        .strength(2.0f, 6.0f)
                        .sound(net.minecraft.world.level.block.SoundType.WOOD)
                        .lightLevel(s -> 4)
                        .noOcclusion()));

        Identifier itemId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_effigy");
        ResourceKey<net.minecraft.world.item.Item> itemKey = ResourceKey.create(Registries.ITEM, itemId);
        SOUL_EFFIGY_ITEM = Registry.register(
                BuiltInRegistries.ITEM,
                itemKey,
                new BlockItem(SOUL_EFFIGY,
                        new net.minecraft.world.item.Item.Properties().setId(itemKey)));

        // Soul Tomb block.
        Identifier tombId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_tomb");
        ResourceKey<net.minecraft.world.level.block.Block> tombKey = ResourceKey
                .create(Registries.BLOCK, tombId);
        SOUL_TOMB = Registry.register(
                BuiltInRegistries.BLOCK,
                tombKey,
                new com.garletro.multibody.block.SoulTombBlock(
                        net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
                                .setId(tombKey)
                                .mapColor(net.minecraft.world.level.material.MapColor.STONE)
                                .strength(1.5f, 1200.0f)  // high blast resistance
                                .sound(net.minecraft.world.level.block.SoundType.STONE)
                                .lightLevel(s -> 7)
                                .noOcclusion()));
        SOUL_TOMB_BE_TYPE = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_tomb"),
                net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder
                        .create(com.garletro.multibody.block.SoulTombBlockEntity::new, SOUL_TOMB)
                        .build());

        // Body entity (mob).
        Identifier bodyId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "body");
        ResourceKey<net.minecraft.world.entity.EntityType<?>> bodyKey = ResourceKey
                .create(Registries.ENTITY_TYPE, bodyId);
        BODY_ENTITY_TYPE = Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                bodyKey,
                net.minecraft.world.entity.EntityType.Builder
                        .of(com.garletro.multibody.entity.BodyEntity::new,
                                net.minecraft.world.entity.MobCategory.MISC)
                        .sized(0.6f, 1.8f)
                        .clientTrackingRange(8)
                        .build(bodyKey));
        FabricDefaultAttributeRegistry.register(BODY_ENTITY_TYPE,
                com.garletro.multibody.entity.BodyEntity.createAttributes());
    }
}
