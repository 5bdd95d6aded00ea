package com.garletro.multibody.gametest;

import com.garletro.multibody.MultibodyRegistry;
import com.garletro.multibody.block.SoulEffigyBlock;
import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.OwnerRoster;
import com.garletro.multibody.switch_.SwitchEngine;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/**
 * Multibody gametests. Each test builds its fixture relative to a
 * {@link GameTestHelper}, exercises the gameplay paths
 * ({@link SwitchEngine}, {@link BodyRegistry}), and asserts against
 * runtime state.
 */
public class MultibodyGametest {

    /** Relative spawn position used by single-body tests. */
    private static final BlockPos SPAWN = new BlockPos(2, 2, 2);

    /** Effigy location for tests that exercise the bind/switch flow. */
    private static final BlockPos EFFIGY = new BlockPos(2, 2, 2);

    /** Second effigy location for multi-body tests. */
    private static final BlockPos EFFIGY_2 = new BlockPos(5, 2, 2);

    // ---------------------------------------------------------------
    // A dormant body takes no damage.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 60)
    public void testInactiveBodyInvulnerable(GameTestHelper helper) {
        // The fixture never binds or switches, so this relies on a freshly spawned body counting
        // as dormant.
        BodyEntity body = helper.spawn(
                MultibodyRegistry.BODY_ENTITY_TYPE, SPAWN);

        // Snapshot HP, deal 100 damage, advance ticks, assert HP unchanged.
        float before = body.getHealth();
        // 100 damage leaves any applied hit visible as a drop in HP, so unchanged HP means the hit
        // was ignored.
        helper.hurt(body, helper.getLevel().damageSources().generic(), 100f);
        helper.runAfterDelay(5, () -> {
            float after = body.getHealth();
            // Exact float equality is intended here: HP that was never touched keeps the identical
            // value.
            if (after == before) helper.succeed();
            else helper.fail("expected HP unchanged after 100 damage: "
                    + "before=" + before + " after=" + after);
        });
    }

    // ---------------------------------------------------------------
    // Sanity check — body entity can be spawned and is still present
    // near the spawn position a few ticks later.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 40)
    public void testBodyEntitySpawns(GameTestHelper helper) {
        helper.spawn(MultibodyRegistry.BODY_ENTITY_TYPE, SPAWN);
        helper.runAfterDelay(5, () -> {
            // The 2-block radius lets the body settle or drift a little from SPAWN and still count
            // as present.
            helper.assertEntityPresent(MultibodyRegistry.BODY_ENTITY_TYPE,
                    SPAWN, 2.0D);
            helper.succeed();
        });
    }

    // ---------------------------------------------------------------
    // Bind clears the player inventory, records one snapshot and marks
    // the effigy BOUND.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 40)
    public void testBindClearsPlayerInventory(GameTestHelper helper) {
        // The effigy must be placed before tryBind runs, since bind acts on the block at that
        // position.
        helper.setBlock(EFFIGY, MultibodyRegistry.SOUL_EFFIGY);
        ServerPlayer p = helper.makeMockServerPlayerInLevel();
        // Stash a few diamonds to verify the inventory empties.
        p.getInventory().add(new ItemStack(Items.DIAMOND, 5));

        // tryBind takes world coordinates, while helper calls such as setBlock and getBlockState
        // take test-relative ones, hence absolutePos.
        SwitchEngine.tryBind(p, helper.getLevel(), helper.absolutePos(EFFIGY));

        helper.runAfterDelay(2, () -> {
            // Only diamonds are counted, summed over every slot the inventory reports, so one
            // leftover stack in any slot fails the test.
            int diamondCount = 0;
            Inventory inv = p.getInventory();
            for (int i = 0; i < inv.getContainerSize(); i++) {
                if (inv.getItem(i).is(Items.DIAMOND)) {
                    diamondCount += inv.getItem(i).getCount();
                }
            }
            if (diamondCount != 0) {
                helper.fail("expected player inventory empty after bind, "
                        + "found " + diamondCount + " diamonds");
                return;
            }
            // Roster should now contain one snapshot and the effigy
            // should be flagged BOUND.
            BodyRegistry reg = BodyRegistry.get(helper.getLevel().getServer());
            OwnerRoster roster = reg.getOrCreate(p.getUUID());
            // One bind must produce exactly one snapshot.
            if (roster.snapshots.size() != 1) {
                helper.fail("expected 1 snapshot in roster after bind, got "
                        + roster.snapshots.size());
                return;
            }
            // getBlockState takes the relative position, unlike the absolute one passed to
            // tryBind.
            if (!helper.getBlockState(EFFIGY).getValue(SoulEffigyBlock.BOUND)) {
                helper.fail("expected effigy BOUND=true after bind");
                return;
            }
            helper.succeed();
        });
    }

    // ---------------------------------------------------------------
    // A second switch request inside the cooldown must not move the
    // cooldown end tick recorded after the first request.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 60)
    public void testSwitchRespectsCooldown(GameTestHelper helper) {
        helper.setBlock(EFFIGY, MultibodyRegistry.SOUL_EFFIGY);
        helper.setBlock(EFFIGY_2, MultibodyRegistry.SOUL_EFFIGY);
        ServerPlayer p = helper.makeMockServerPlayerInLevel();
        // Bind at two distinct effigies so switching to index 1 is meaningful.
        SwitchEngine.tryBind(p, helper.getLevel(), helper.absolutePos(EFFIGY));
        // The second bind at a different effigy gives the roster a second body, so index 1 is a
        // valid switch target.
        SwitchEngine.tryBind(p, helper.getLevel(), helper.absolutePos(EFFIGY_2));

        // Two rapid requestSwitch() calls.
        SwitchEngine.requestSwitch(p, 0);
        BodyRegistry reg = BodyRegistry.get(helper.getLevel().getServer());
        OwnerRoster roster = reg.getOrCreate(p.getUUID());
        // This is read after the first request and before the second, so it is the baseline that
        // the denied request must leave alone.
        long savedCooldown = roster.switchCooldownEndTick;
        // This request falls inside the cooldown started by the first one and is expected to be
        // denied.
        SwitchEngine.requestSwitch(p, 1);
        helper.runAfterDelay(2, () -> {
            // Cooldown end tick should still be the saved value.
            OwnerRoster after = BodyRegistry.get(helper.getLevel().getServer())
                    .getOrCreate(p.getUUID());
            // Any change, later or earlier, counts as the denied request having written the
            // cooldown.
            if (after.switchCooldownEndTick != savedCooldown) {
                helper.fail("cooldown end tick advanced on denied switch: "
                        + "before=" + savedCooldown
                        + " after=" + after.switchCooldownEndTick);
                return;
            }
            helper.succeed();
        });
    }

    // ---------------------------------------------------------------
    // Dismiss drops the body's inventory in-world. We bind, dismiss,
    // then count the item-entity drops around the effigy.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 40)
    public void testDismissDropsInventory(GameTestHelper helper) {
        helper.setBlock(EFFIGY, MultibodyRegistry.SOUL_EFFIGY);
        ServerPlayer p = helper.makeMockServerPlayerInLevel();
        // Bind empties the player's inventory, so these 4 ingots are expected to leave with the
        // body and come back as drops on dismiss.
        p.getInventory().add(new ItemStack(Items.IRON_INGOT, 4));
        SwitchEngine.tryBind(p, helper.getLevel(), helper.absolutePos(EFFIGY));

        // Find the just-spawned BodyEntity.
        BlockPos worldEffigy = helper.absolutePos(EFFIGY);
        // The body is expected within 3 blocks of the effigy once bind has run.
        AABB search = new AABB(worldEffigy).inflate(3);
        BodyEntity body = helper.getLevel()
                .getEntitiesOfClass(BodyEntity.class, search)
                .stream().findFirst().orElse(null);
        if (body == null) {
            helper.fail("no BodyEntity found near effigy after bind");
            return;
        }

        SwitchEngine.tryDismiss(p, body);
        helper.runAfterDelay(4, () -> {
            // Iron ingots should now exist as ItemEntities.
            int dropped = 0;
            for (ItemEntity ie : helper.getLevel().getEntitiesOfClass(
                    ItemEntity.class, search.inflate(2))) {
                if (ie.getItem().is(Items.IRON_INGOT)) {
                    // Counts are summed rather than entities counted, so merged or split stacks
                    // still total 4.
                    dropped += ie.getItem().getCount();
                }
            }
            if (dropped != 4) {
                helper.fail("expected 4 iron dropped on dismiss, got " + dropped);
                return;
            }
            helper.succeed();
        });
    }

    // ---------------------------------------------------------------
    // Active death with a bound body triggers handoff. The mock player
    // doesn't die on its own, so SwitchEngine.handleActiveDeath is
    // called directly, as PlayerDeathMixin does on a real death.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 40)
    public void testActiveDeathAutoSwitches(GameTestHelper helper) {
        helper.setBlock(EFFIGY, MultibodyRegistry.SOUL_EFFIGY);
        ServerPlayer p = helper.makeMockServerPlayerInLevel();
        SwitchEngine.tryBind(p, helper.getLevel(), helper.absolutePos(EFFIGY));

        // This is called directly because the mock player never dies on its own.
        boolean consumed = SwitchEngine.handleActiveDeath(p);
        // Defer the assertions by a couple of ticks.
        helper.runAfterDelay(2, () -> {
            // The result is captured right away but checked a couple of ticks later, alongside the
            // roster.
            if (!consumed) {
                helper.fail("handleActiveDeath returned false but a body was bound");
                return;
            }
            BodyRegistry reg = BodyRegistry.get(helper.getLevel().getServer());
            OwnerRoster roster = reg.getOrCreate(p.getUUID());
            // One bind gives one snapshot, and the handoff is expected to use it up, leaving the
            // roster empty.
            if (!roster.snapshots.isEmpty()) {
                helper.fail("expected roster empty after death-handoff, "
                        + "got " + roster.snapshots.size());
                return;
            }
            helper.succeed();
        });
    }

    // ---------------------------------------------------------------
    // No bodies: handleActiveDeath returns false so the vanilla death
    // path is left to run.
    // ---------------------------------------------------------------
    @GameTest(maxTicks = 40)
    public void testActiveDeathNoBodiesVanilla(GameTestHelper helper) {
        ServerPlayer p = helper.makeMockServerPlayerInLevel();
        // Nothing was bound, so this can be checked right away with no delay.
        boolean consumed = SwitchEngine.handleActiveDeath(p);
        if (consumed) {
            helper.fail("handleActiveDeath returned true with no bound bodies");
            return;
        }
        helper.succeed();
    }
}
