/*
 * Creates and registers the mod's two blocks, the effigy's block item, the tomb's block entity
 * type and the body entity type. Each is kept in a public static field that other classes read,
 * such as MultibodyMod's creative-tab hook and the SoulTombBlockEntity constructor. These fields
 * are null until register runs, so it must be called once during initialization before anything
 * uses them. Each object is registered before the one that refers to it: the effigy block before
 * its item, the tomb block before its block entity type, and the entity type before its default
 * attributes.
 */
package com.garletro.multibody;

import com.garletro.multibody.block.SoulEffigyBlock;
import com.garletro.multibody.block.SoulTombBlock;
import com.garletro.multibody.block.SoulTombBlockEntity;
import com.garletro.multibody.entity.BodyEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class MultibodyRegistry {

    public static Block SOUL_EFFIGY;
    public static Item SOUL_EFFIGY_ITEM;

    public static Block SOUL_TOMB;
    public static BlockEntityType<SoulTombBlockEntity> SOUL_TOMB_BE_TYPE;

    public static EntityType<BodyEntity> BODY_ENTITY_TYPE;

    private MultibodyRegistry() {
    }

    public static void register() {
        // Soul Effigy block.
        Identifier blockId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_effigy");
        ResourceKey<Block> blockKey = ResourceKey
                .create(Registries.BLOCK, blockId);
        // The same key is set on the properties and passed to Registry.register, because the game
        // expects a block's properties to carry its registry key. The block has hardness 2.0,
        // blast resistance 6.0 and light level 4 in every state. noOcclusion keeps it from being
        // treated as hiding neighbouring faces.
        SOUL_EFFIGY = Registry.register(
                BuiltInRegistries.BLOCK,
                blockKey,
                new SoulEffigyBlock(BlockBehaviour.Properties.of()
                        .setId(blockKey)
                        .mapColor(MapColor.COLOR_BROWN)
                        .strength(2.0f, 6.0f)
                        .sound(SoundType.WOOD)
                        .lightLevel(s -> 4)
                        .noOcclusion()));

        Identifier itemId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_effigy");
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, itemId);
        SOUL_EFFIGY_ITEM = Registry.register(
                BuiltInRegistries.ITEM,
                itemKey,
                new BlockItem(SOUL_EFFIGY,
                        new Item.Properties().setId(itemKey)));

        // Soul Tomb block.
        Identifier tombId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_tomb");
        ResourceKey<Block> tombKey = ResourceKey
                .create(Registries.BLOCK, tombId);
        // Hardness 1.5 keeps mining quick, while resistance 1200 means explosions leave the block
        // in place; every state gives light level 7.
        SOUL_TOMB = Registry.register(
                BuiltInRegistries.BLOCK,
                tombKey,
                new SoulTombBlock(
                        BlockBehaviour.Properties.of()
                                .setId(tombKey)
                                .mapColor(MapColor.STONE)
                                .strength(1.5f, 1200.0f)  // high blast resistance
                                .sound(SoundType.STONE)
                                .lightLevel(s -> 7)
                                .noOcclusion()));
        // The block entity type is bound only to SOUL_TOMB, so only that block can host a
        // SoulTombBlockEntity.
        SOUL_TOMB_BE_TYPE = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "soul_tomb"),
                FabricBlockEntityTypeBuilder
                        .create(SoulTombBlockEntity::new, SOUL_TOMB)
                        .build());

        // Body entity (mob).
        Identifier bodyId = Identifier.fromNamespaceAndPath(MultibodyMod.MOD_ID, "body");
        ResourceKey<EntityType<?>> bodyKey = ResourceKey
                .create(Registries.ENTITY_TYPE, bodyId);
        // Width 0.6 and height 1.8 give the body a player-sized hitbox, and the tracking range of
        // 8 is counted in chunks.
        BODY_ENTITY_TYPE = Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                bodyKey,
                EntityType.Builder
                        .of(BodyEntity::new,
                                MobCategory.MISC)
                        .sized(0.6f, 1.8f)
                        .clientTrackingRange(8)
                        .build(bodyKey));
        // A living entity type needs default attributes registered before an instance can be
        // created, and BodyEntity.createAttributes supplies them.
        FabricDefaultAttributeRegistry.register(BODY_ENTITY_TYPE,
                BodyEntity.createAttributes());
    }
}
