/*
 * Drives a fresh Game per test through console lines to check the soul effigy and the soul tomb
 * end to end: binding with a cooldown, tomb placement on death, config and XP rules, owner-only
 * reclaim, and the glyph render. Assertions read the printed text, or server state where the text
 * is not enough.
 */
package com.garletro.multibody;

import static org.junit.jupiter.api.Assertions.*;

import com.garletro.multibody.config.MultibodyConfig;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

class BlocksTest {
    /**
     * Each console line advances time. The retry just after tick 37 is still refused, so bodies
     * holds one entity, while one line later the same use succeeds.
     */
    @Test void effigyBindsOncePer40Ticks() { // bind
        Game g = new Game();
        var bodies = g.main.server.overworld().entities;
        g.run("setblock 3 0 3 multibody:soul_effigy", "setblock 6 0 6 multibody:soul_effigy",
                "use 3 0 3", "use 6 0 6", "tick 37", "use 6 0 6");
        assertEquals(1, bodies.size());
        String out = g.run("use 6 0 6", "block 3 0 3", "block 6 0 6", "/multibody list");
        assertEquals(2, bodies.size());
        // Bodies stand one block above their effigies and are numbered from #2, because slot #1 is
        // the player's own.
        assertTrue(out.contains("effigy[bound=true]\n[block] multibody:soul_effigy[bound=true]")
                && out.contains("Body #2  @ 3,1,3") && out.contains("Body #3  @ 6,1,6"), out);
    }

    /**
     * Dying with no bodies leaves a tomb at 5,3,5 with 50 XP and the diamonds, and respawns the
     * player at 0,1,0 with no XP. The second death is inside water under stone; the test expects
     * the tomb at 8,2,8, waterlogged.
     */
    @Test void deathWithoutBodiesLeavesTomb() { // death
        Game g = new Game();
        String out = g.run("give diamond 3", "xp 50", "tp 5 3 5", "hurt 100", "status", "block 5 3 5",
                "setblock 8 1 8 water", "setblock 8 2 8 water", "setblock 8 3 8 stone",
                "tp 8 1 8", "hurt 100", "block 8 2 8");
        assertTrue(out.contains("Tomb at  5, 3, 5  in  overworld") && out.contains("Steve died\n[status] Steve at 0,1,0 in overworld,"
                + " health 20.0/20.0, food 20, xp level 0 (0 points)\n[block] multibody:soul_tomb[waterlogged=false]")
                && out.contains("\"Xp\":50,") && out.contains("{\"id\":\"minecraft:diamond\",\"count\":3}"), out);
        assertTrue(out.contains("Tomb at  8, 2, 8") && out.contains("soul_tomb[waterlogged=true]"), out);
    }

    @Test void deathRules() { // tomb off, xp cap
        Game g = new Game();
        String out;
        // The config is one shared instance, so the flag is restored in finally to keep other
        // tests unaffected.
        MultibodyConfig.get().tombAlwaysOnDeath = false;
        try {
            out = g.run("give diamond 2", "tp 4 1 4", "hurt 100", "block 4 1 4", "entities");
        } finally {
            MultibodyConfig.get().tombAlwaysOnDeath = true;
        }
        assertTrue(!out.contains("Tomb") && out.contains("item at 4,1,4 in overworld 2 minecraft:diamond"), out);
        // From 1000 points the tomb is expected to keep 700, so stored XP is capped.
        out = g.run("xp 1000", "hurt 100", "block 0 1 0");
        assertTrue(out.contains("\"Xp\":700,"), out);
        // At y -70 no tomb is made and the apple drops as an item. A death inside stone puts the
        // tomb one block higher and leaves the stone in place.
        out = g.run("give apple", "tp 5 -70 5", "hurt 100", "entities", "setblock 6 1 6 stone", "tp 6 1 6", "hurt 100", "block 6 1 6");
        assertTrue(!out.contains("Tomb at  5, -70") && out.contains("item at 5,-70,5 in overworld 1 minecraft:apple")
                && out.contains("Tomb at  6, 2, 6") && out.contains("[block] minecraft:stone"), out);
    }

    @Test void tombReturnsBelongingsToOwnerOnly() { // tomb
        Game g = new Game();
        // The tomb ends up at 8,1,8 in the water, under the stone.
        g.run("setblock 8 1 8 water", "setblock 8 2 8 stone", "give diamond 3", "xp 50", "tp 8 1 8", "hurt 100");
        var level = g.main.server.overworld();
        BlockPos pos = new BlockPos(8, 1, 8);
        var bob = g.main.server.join(new GameProfile(UUID.randomUUID(), "Bob"), PermissionLevel.ALL, new Connection());
        // Bob's click is a direct call rather than a console line, so capture is needed to collect
        // the refusal message.
        String out = Game.capture(() -> level.getBlockState(pos).useWithoutItem(level, bob, new BlockHitResult(pos)));
        assertTrue(out.contains("This tomb belongs to Steve.") && bob.getInventory().getItem(0).isEmpty()
                && bob.totalExperience == 0, out);
        // The apple death happens at the respawn point and leaves a second tomb at 0,1,0.
        out = g.run("use 8 1 8", "status", "block 8 1 8", "give apple", "hurt 100");
        assertTrue(out.contains("You reclaim your belongings from the tomb.\n[status]") && out.contains(
                "xp level 4 (50 points)\n[status] slot 0: 3 minecraft:diamond\n[block] minecraft:water\n"), out);
        // Fills all 36 main slots, so reclaiming cannot add the apple and it must drop as an item
        // entity.
        for (int i = 0; i < 36; i++) g.player().getInventory().setItem(i, new ItemStack(Items.STONE, 64));
        out = g.run("use 0 1 0", "block 0 1 0", "entities");
        assertTrue(out.contains("[block] minecraft:air") && out.contains("item at 0,1,0 in overworld 1 minecraft:apple"), out);
    }

    @Test void tombGlyphOnlyWithOwner() { // tomb glyph, soul particles
        Game g = new Game();
        // The tomb placed by setblock has no owner and draws no glyph; the tomb made by the death
        // at 5,3,5 draws the glyph quad and soul particles.
        String out = g.run("setblock 2 1 2 multibody:soul_tomb", "tp 5 3 5", "hurt 100", "tick 20", "render");
        assertTrue(out.contains("texture=multibody:textures/block/soul_tomb_glyph.png quad=(0.125,1.0,0.26)(0.875,1.0,0.26)"
                + "(0.875,0.1875,0.26)(0.125,0.1875,0.26) at 5,3,5") && !out.contains("at 2,1,2")
                && out.contains("[render] particles {soul"), out);
    }
}
