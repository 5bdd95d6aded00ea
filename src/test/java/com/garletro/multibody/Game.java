/*
 * Starts the game's Main in its own folder under target/games and feeds it console lines,
 * capturing everything written to System.out while each call runs. A random --uuid is added unless
 * the caller passes one, so restart tests reuse a folder and identity by passing dir and the old
 * UUID.
 */
package com.garletro.multibody;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/** Plays the stand-in game as a user would: console lines in, printed lines out. */
final class Game {
    final Path dir;
    final Main main;

    Game(String... args) {
        this(Path.of("target", "games", UUID.randomUUID().toString()), args);
    }

    Game(Path dir, String... args) {
        this.dir = dir;
        List<String> all = new ArrayList<>(List.of("--dir", dir.toString()));
        if (!List.of(args).contains("--uuid")) all.addAll(List.of("--uuid", UUID.randomUUID().toString()));
        all.addAll(List.of(args));
        Main[] started = new Main[1];
        // Startup goes through capture too, so its output is echoed; the one-element array carries
        // the instance out of the lambda.
        capture(() -> started[0] = new Main(all.toArray(String[]::new)));
        main = started[0];
    }

    ServerPlayer player() {
        return main.player;
    }

    /** Runs console lines (one action and one tick each) and returns what the game printed. */
    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) main.input(line);
        });
    }

    String quit() {
        return capture(main::quit);
    }

    static String capture(Action action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } catch (Exception e) {
            // Any exception from the action, checked or not, comes out wrapped in
            // IllegalStateException after the real stdout is restored.
            throw new IllegalStateException(e);
        } finally {
            System.setOut(old);
        }
        // The captured text is echoed to the real stdout, so it still appears in test logs as well
        // as being returned.
        old.print(out);
        return out.toString();
    }

    interface Action {
        void run() throws Exception;
    }
}
