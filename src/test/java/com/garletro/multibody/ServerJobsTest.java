/*
 * Checks the server-side features through the console: the config file and its reload, rosters
 * kept by player name across joins, list and help output, operator-only commands, body
 * invulnerability and ownership, persistence across a restart, trinkets that travel with
 * inventories, and the built-in gametests. body(g) returns the first BodyEntity in the player's
 * level and throws if there is none.
 */
package com.garletro.multibody;

import static org.junit.jupiter.api.Assertions.*;

import com.garletro.multibody.config.MultibodyConfig;
import com.garletro.multibody.entity.BodyEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    /**
     * An effigy at 3,1,3; using it binds a body that stands at 3,2,3.
     */
    static final String BIND = "setblock 3 1 3 multibody:soul_effigy";

    static BodyEntity body(Game g) {
        return (BodyEntity) g.player().level().entities.values().stream()
                .filter(e -> e instanceof BodyEntity).findFirst().orElseThrow();
    }

    @Test
    void configStartAndReload() throws Exception {
        // start, reload-config
        Game g = new Game("--op");
        Path cfg = FabricLoader.getInstance().getConfigDir().resolve("multibody.json");
        String saved = Files.readString(cfg);
        // Starting the game writes the config file, which holds maxTotal 4 and switchCooldownTicks
        // 120.
        assertTrue(saved.contains("\"maxTotal\": 4") && saved.contains("\"switchCooldownTicks\": 120"), saved);
        try {
            // Broken JSON prints a failure message and an empty file prints the reloaded message,
            // but in both cases maxLabelLength stays at 32 and other commands keep working.
            for (String bad : List.of("{ not json", "")) {
                Files.writeString(cfg, bad);
                String out = g.run("/multibody reload-config", "tab minecraft:functional_blocks", "/multibody help");
                assertEquals(32, MultibodyConfig.get().maxLabelLength);
                assertTrue(out.contains(bad.isEmpty() ? "Multibody config reloaded." : "Multibody config failed to load;")
                        && out.contains("[tab] multibody:soul_effigy")
                        && out.contains("=== /multibody help ==="), out);
            }
            // With maxLabelLength 5, the six-letter name abcdef is refused.
            Files.writeString(cfg, "{\"maxLabelLength\": 5}");
            String out = g.run("/multibody reload-config", "/multibody rename 1 abcdef");
            assertTrue(out.contains("Name too long (max 5 characters)."), out);
        } finally {
            // The saved file is written back and reloaded, so later tests see the default values.
            Files.writeString(cfg, saved);
            MultibodyConfig.load();
        }
    }

    @Test
    void joinMovesRosterKeptUnderSameName() {
        // join
        UUID b = UUID.randomUUID();
        Game g = new Game("--name", "Alex");
        g.run(BIND, "use 3 1 3");
        g.quit();
        // Same name, new UUID: the roster and the body carry over, and the body's owner becomes
        // the new UUID. A player named Bob later finds no bodies.
        g = new Game(g.dir, "--name", "Alex", "--uuid", b.toString());
        String out = g.run("/multibody list");
        assertTrue(out.contains("#2  Body #2  @ 3,2,3"), out);
        assertEquals(Optional.of(b), body(g).getOwnerUuid());
        g.quit();
        out = new Game(g.dir, "--name", "Bob").run("/multibody list");
        assertTrue(out.contains("(no inactive bodies)"), out);
    }

    @Test
    void listAndHelp() {
        // list and help
        Game g = new Game();
        String help = g.run("/multibody");
        // A bare /multibody prints exactly what /multibody help prints.
        assertEquals(help, g.run("/multibody help"));
        assertTrue(help.contains("=== /multibody help ===") && help.contains("/multibody clear  (op)"), help);
        String out = g.run("/multibody list");
        assertTrue(out.contains("Active: slot #1") && out.contains("(no inactive bodies)"), out);
        out = g.run(BIND, "use 3 1 3", "/multibody list");
        assertTrue(out.contains("#2  Body #2  @ 3,2,3  (overworld)  20 HP") && !out.contains("(no inactive"), out);
    }

    @Test
    void operatorCommands() {
        // reload-config and clear
        Game op = new Game("--op");
        assertTrue(op.run(BIND, "use 3 1 3", "entities").contains("multibody:body"));
        String out = op.run("/multibody clear", "entities", "/multibody list");
        assertTrue(out.contains("Multibody roster cleared.") && out.contains("(no inactive bodies)")
                && !out.contains("multibody:body"), out);
        // Without --op, clear and reload-config are both unknown; split gives one more part than
        // there are occurrences, hence the minus one, and the roster survives.
        out = new Game().run(BIND, "use 3 1 3", "/multibody clear", "/multibody reload-config", "/multibody list");
        assertEquals(2, out.split("Unknown or incomplete command").length - 1, out);
        assertTrue(out.contains("#2  Body #2"), out);
    }

    @Test
    void bodyEntity() {
        // body entity
        Game g = new Game();
        g.run(BIND, "use 3 1 3");
        BodyEntity body = body(g);
        ServerLevel level = (ServerLevel) body.level();
        // The body takes no damage: hurtServer returns false and health stays at 20.
        assertFalse(body.hurtServer(level, level.damageSources().generic(), 100f));
        assertTrue(body.getHealth() == 20f && !body.isRemoved());
        // A moved body shows up in the list after ticking, with its position floored from
        // 7.5,1,9.5 to 7,1,9.
        body.setPos(7.5, 1, 9.5);
        String out = g.run("tick 100", "/multibody list");
        assertTrue(out.contains("#2  Body #2  @ 7,1,9"), out);
        // A wrong owner UUID is set back to the player's within 100 ticks.
        body.setOwnerUuid(UUID.randomUUID());
        g.run("tick 100");
        assertEquals(Optional.of(g.player().getUUID()), body.getOwnerUuid());
    }

    @Test
    void rosterBodyAndTombSurviveRestart() {
        // persistence
        Game g = new Game();
        // The iron goes into the tomb from the death at 0,1,0, and the diamonds go into the body
        // on binding; after the restart, dismissing drops the diamonds at 3,2,3 and the tomb
        // returns the iron.
        g.run("give iron_ingot 3", "hurt 100", BIND, "give diamond 5", "use 3 1 3");
        g.quit();
        g = new Game(g.dir, "--uuid", g.player().getUUID().toString());
        String out = g.run("/multibody list", "/multibody dismiss 2", "entities", "use 0 1 0", "status");
        assertTrue(out.contains("#2  Body #2  @ 3,2,3"), out);
        assertTrue(out.contains("minecraft:item at 3,2,3 in overworld 5 minecraft:diamond"), out);
        assertTrue(out.contains("You reclaim your belongings") && out.contains("slot 0: 3 minecraft:iron_ingot"), out);
    }

    @Test
    void trinketsFollowTheBody() {
        // trinkets
        Game g = new Game();
        // The ring trinket moves into the body with the rest of the inventory, so the player's
        // status shows no trinket.
        String out = g.run(BIND, "trinket ring 0 gold_nugget", "use 3 1 3", "status");
        assertTrue(out.contains("[status]") && !out.contains("[status] trinket"), out);
        out = g.run("xp 100", "/multibody switch 2", "status");
        assertTrue(out.contains("[status] trinket ring 0: 1 minecraft:gold_nugget"), out);
        // After the cooldown the player switches back, and dismissing body 2 drops the gold nugget
        // at its position.
        out = g.run("tick 130", "/multibody switch 1", "status", "/multibody dismiss 2", "entities");
        assertTrue(!out.contains("[status] trinket") && out.contains("minecraft:item at 3,2,3 in overworld 1 minecraft:gold_nugget"), out);
    }

    @Test
    void gametests() {
        // gametests
        String out = new Game().run("gametest");
        // The game's own gametest command is expected to report seven passes.
        assertTrue(out.contains("7 passed, 0 failed"), out);
    }
}
