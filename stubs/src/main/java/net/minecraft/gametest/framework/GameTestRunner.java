// Stand-in for Minecraft's gametest runner: runs each @GameTest of the fabric-gametest entrypoints in a fresh server.
package net.minecraft.gametest.framework;

import java.lang.reflect.*;
import java.util.*;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

public final class GameTestRunner {
    private GameTestRunner() {
    }

    public static int runAll() throws Exception {
        MinecraftServer server = new MinecraftServer(null);
        int passed = 0, failed = 0;
        for (Object suite : FabricLoader.getInstance().getEntrypoints("fabric-gametest", Object.class)) {
            Method[] methods = suite.getClass().getMethods();
            Arrays.sort(methods, Comparator.comparing(Method::getName));
            for (Method m : methods) {
                GameTest test = m.getAnnotation(GameTest.class);
                if (test == null) continue;
                // All tests share one server and world, and each is placed 64 blocks further along
                // x and run one after another, whereas the game's runner places each test's
                // structure and runs tests in batches side by side.
                GameTestHelper helper = new GameTestHelper(server.overworld(), new BlockPos(64 * (passed + failed), 1, 0));
                String error = run(server, helper, () -> m.invoke(suite, helper), test.maxTicks());
                if (error == null) passed++;
                else failed++;
                System.out.println("[gametest] " + (error == null ? "PASS " : "FAIL ") + m.getName() + (error == null ? "" : ": " + error));
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    private static String run(MinecraftServer server, GameTestHelper helper, Test test, int maxTicks) {
        try {
            test.run();
            for (int t = 0; t < maxTicks && !helper.succeeded; t++) {
                server.tick();
                for (Object[] task : List.copyOf(helper.scheduled)) {
                    if ((long) task[0] > server.getGameTime()) continue;
                    helper.scheduled.remove(task);
                    ((Runnable) task[1]).run();
                }
            }
            return helper.succeeded ? null : "did not succeed within " + maxTicks + " ticks";
        } catch (InvocationTargetException e) {
            return e.getCause().toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    private interface Test {
        void run() throws Exception;
    }
}
