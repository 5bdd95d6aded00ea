/*
 * Tests the switching engine through console lines and direct calls: binding, switching,
 * dismissing, renaming, the combat lock, handing over on death, each refusal reason, and a dismiss
 * attempted by another player. bound() gives Steve diamonds, an iron helmet and speed, then binds
 * the effigy at 3,1,3, so body slot #2 holds all of them. roster() reads the owner's registry
 * entry, and body() turns a 0-based slot index into the loaded entity.
 */
package com.garletro.multibody;

import static org.junit.jupiter.api.Assertions.*;

import com.garletro.multibody.entity.BodyEntity;
import com.garletro.multibody.registry.BodyRegistry;
import com.garletro.multibody.registry.BodySnapshot;
import com.garletro.multibody.registry.OwnerRoster;
import com.garletro.multibody.switch_.SwitchEngine;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.InteractionResult;
import org.junit.jupiter.api.Test;

class SwitchEngineTest {
    static Game bound() {
        Game g = new Game();
        g.run("setblock 3 1 3 multibody:soul_effigy", "give diamond 5", "equip head iron_helmet", "effect speed 60", "use 3 1 3");
        return g;
    }

    static OwnerRoster roster(Game g) {
        return BodyRegistry.get(g.main.server).getOrCreate(g.player().getUUID());
    }

    static BodyEntity body(Game g, int slot) {
        // get() throws if no snapshot has that index; getEntity is looked up only in the player's
        // current level.
        UUID id = roster(g).snapshots.stream().filter(s -> s.slotIndex() == slot).findFirst().get().bodyEntityUuid();
        return (BodyEntity) g.player().level().getEntity(id);
    }

    @Test // bind
    void bind() {
        // After binding, the player has no item slots and 14 of 20 health, while the body at 3,2,3
        // has 20 HP.
        String out = bound().run("/multibody list", "entities", "status", "block 3 1 3");
        assertTrue(out.contains("#2  Body #2  @ 3,2,3  (overworld)  20 HP"), out);
        assertTrue(out.contains("multibody:body at 3,2,3 in overworld \"Body #2\""), out);
        assertTrue(out.contains("at 0,1,0 in overworld, health 14.0/20.0"), out);
        assertFalse(out.contains("[status] slot"), out);
        assertTrue(out.contains("soul_effigy[bound=true]"), out);
    }

    @Test // switch
    void switchSwapsPlaces() {
        Game g = bound();
        // Switching puts the player into the body's position, health, items and effects, and
        // leaves the old self as Body #1 at 10,1,10 with 14 HP and the apple and haste. The effigy
        // becomes unbound.
        String out = g.run("tp 10 1 10", "give apple 2", "effect haste 60", "xp 100", "/multibody switch 2", "tick 1",
                "status", "/multibody list", "entities", "block 3 1 3");
        assertTrue(out.contains("at 3,2,3 in overworld, health 20.0/20.0, food 20, xp level 4"), out);
        assertTrue(out.contains("5 minecraft:diamond") && out.contains("iron_helmet") && out.contains("effect speed"), out);
        assertFalse(out.contains("apple") || out.contains("haste"), out);
        assertTrue(out.contains("#1  Body #1  @ 10,1,10  (overworld)  14 HP") && out.contains("Cooldown"), out);
        assertTrue(out.contains("at 10,1,10 in overworld \"Body #1\""), out);
        assertTrue(out.contains("soul_effigy[bound=false]"), out);
        // 120 ticks outlast the cooldown, so switching back restores position, health, apples and
        // haste.
        out = g.run("tick 120", "/multibody switch 1", "tick 1", "status");
        assertTrue(out.contains("at 10,1,10 in overworld, health 14.0/20.0, food 20, xp level 1"), out);
        assertTrue(out.contains("2 minecraft:apple") && out.contains("effect haste"), out);
    }

    @Test // dismiss
    void dismiss() {
        Game g = bound();
        // Dismissing drops the body's items at its position, removes the entity and unbinds the
        // effigy.
        String out = g.run("/multibody dismiss 2", "entities", "block 3 1 3", "/multibody list");
        assertTrue(out.contains("minecraft:item at 3,2,3 in overworld 5 minecraft:diamond"), out);
        assertTrue(out.contains("minecraft:item at 3,2,3 in overworld 1 minecraft:iron_helmet"), out);
        assertFalse(out.contains("multibody:body"), out);
        assertTrue(out.contains("bound=false") && out.contains("(no inactive bodies)"), out);
        // After the 40-tick bind wait the effigy binds a new body; a sneaking interact, with the
        // entity named by the first eight characters of its UUID, dismisses it too.
        g.run("tick 40", "use 3 1 3");
        String id = body(g, 1).getUUID().toString().substring(0, 8);
        out = g.run("sneak on", "interact " + id, "/multibody list", "entities", "block 3 1 3");
        assertTrue(out.contains("(no inactive bodies)") && out.contains("bound=false"), out);
        assertFalse(out.contains("multibody:body"), out);
    }

    @Test // rename
    void rename() {
        Game g = bound();
        // The 33-character name is refused against the 32 limit, and a name containing a space is
        // kept whole.
        String out = g.run("/multibody rename 2 Home base", "/multibody rename 2 " + "x".repeat(33), "/multibody list", "entities");
        assertTrue(out.contains("Name too long (max 32 characters)."), out);
        assertTrue(out.contains("#2  Home base  @") && out.contains("\"Home base\""), out);
        // A blank name restores the default label, and slot 3 is missing.
        out = g.run("/multibody rename 2    ", "/multibody rename 3 x", "/multibody list", "entities");
        assertTrue(out.contains("#2  Body #2  @") && out.contains("\"Body #2\""), out);
        assertTrue(out.contains("No body in slot #3"), out);
    }

    @Test // combat lock
    void combatLock() {
        // One point of damage starts a combat lock with 4.9 s left; the player stays at 0,1,0 and
        // keeps xp level 7, so nothing was charged.
        String out = bound().run("xp 100", "hurt 1", "/multibody switch 2", "tick 1", "status");
        assertTrue(out.contains("You cannot switch while in combat (4.9s left)."), out);
        assertTrue(out.contains("at 0,1,0") && out.contains("xp level 7"), out);
    }

    @Test // death hand-off
    void deathHandOff() {
        // Death with a loaded body moves the player into that body at full health, leaves a tomb,
        // prints no death message, and makes slot #2 active.
        String out = bound().run("tp 10 1 10", "hurt 100", "tick 1", "status", "/multibody list");
        assertTrue(out.contains("Tomb at  10, 1, 10"), out);
        assertTrue(out.contains("at 3,2,3 in overworld, health 20.0/20.0"), out);
        assertTrue(out.contains("Active: slot #2") && out.contains("(no inactive bodies)"), out);
        assertFalse(out.contains("died"), out);
    }

    @Test
    void switchRefusals() {
        Game g = bound();
        // A second bind adds slot #3. Switching to 1 is refused as already active, 4 as empty, and
        // 2 for lack of XP before xp 100 is given.
        String out = g.run("setblock 5 1 5 multibody:soul_effigy", "tick 40", "use 5 1 5",
                "/multibody switch 1", "/multibody switch 4", "/multibody switch 2", "xp 100", "tick 1");
        // Setting the fourth field of slot index 2, which is slot #3, to 0 makes that body count
        // as dead for the next switch.
        roster(g).snapshots.replaceAll(s -> s.slotIndex() != 2 ? s
                : new BodySnapshot(s.bodyEntityUuid(), s.dim(), s.pos(), 0, s.label(), 2));
        out += g.run("/multibody switch 3", "tick 1", "status", "/multibody list");
        assertTrue(out.contains("You are already in that body."), out);
        assertTrue(out.contains("There is no body in that slot."), out);
        assertTrue(out.contains("Not enough experience levels to switch."), out);
        assertTrue(out.contains("That body is dead."), out);
        // Two binds cost 6 health each, leaving 8 of 20; the level is still 7 and no cooldown is
        // listed, so no refusal charged anything.
        assertTrue(out.contains("at 0,1,0 in overworld, health 8.0/20.0, food 20, xp level 7"), out);
        assertFalse(out.contains("Cooldown"), out);
        out = g.run("/multibody switch 2", "/multibody switch 1", "tick 1");
        assertTrue(out.contains("Switching is on cooldown (5.9s left)."), out);
        g.run("tick 120");
        // Index 0 is the old self left by the switch; discarding it gives the not-loaded refusal,
        // and the player stays in the body at 3,2,3.
        body(g, 0).discard();
        out = g.run("/multibody switch 1", "tick 1", "status");
        assertTrue(out.contains("That body is not loaded."), out);
        assertTrue(out.contains("at 3,2,3 in overworld, health 20.0/20.0, food 20, xp level 4"), out);
    }

    @Test
    void bindRefusals() {
        Game g = bound();
        // Rebinding the bound effigy is refused, and the second bind brings health from 14 to 8.
        // After hurt 2 leaves 6, the third bind is refused, because the 6-health cost needs more
        // than that.
        String out = g.run("tick 40", "use 3 1 3", "setblock 5 1 5 multibody:soul_effigy", "setblock 7 1 7 multibody:soul_effigy",
                "setblock 9 1 9 multibody:soul_effigy", "tick 40", "use 5 1 5", "hurt 2", "tick 40", "use 7 1 7", "status", "block 7 1 7");
        assertTrue(out.contains("This effigy is already bound."), out);
        assertTrue(out.contains("Binding costs 6.0 health; you need more than that."), out);
        assertTrue(out.contains("health 6.0/20.0") && out.contains("bound=false"), out);
        g.player().setHealth(20);
        // With full health the third bind gives body #4, and the fourth bind hits the maximum of
        // 4; the roster lists 3 snapshots, one for each inactive body.
        out = g.run("tick 40", "use 7 1 7", "tick 40", "use 9 1 9", "block 9 1 9", "/multibody list");
        assertTrue(out.contains("You already have the maximum of 4 bodies."), out);
        assertTrue(out.contains("bound=false") && out.contains("#4  Body #4"), out);
        assertEquals(3, roster(g).snapshots.size());
    }

    @Test
    void dismissOfOthersBodyRefused() {
        Game g = bound();
        var bob = g.main.server.join(new GameProfile(UUID.randomUUID(), "Bob"), PermissionLevel.ALL, new Connection());
        // Bob cannot dismiss Steve's body: he gets FAIL, and the body and its roster entry remain.
        assertEquals(InteractionResult.FAIL, SwitchEngine.tryDismiss(bob, body(g, 1)));
        String out = g.run("entities", "/multibody list");
        assertTrue(out.contains("multibody:body") && out.contains("#2  Body #2"), out);
    }

    @Test // with only unloaded bodies: vanilla death
    void deathWithUnloadedBodies() {
        Game g = bound();
        // With the only body discarded, death runs as usual: a death message and a respawn at
        // 0,1,0.
        body(g, 1).discard();
        String out = g.run("tp 10 1 10", "hurt 100", "tick 1", "status");
        assertTrue(out.contains("[chat] Steve died"), out);
        assertTrue(out.contains("at 0,1,0 in overworld, health 20.0/20.0"), out);
    }
}
