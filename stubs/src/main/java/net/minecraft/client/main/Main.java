// Stand-in for Minecraft's start: loads the mods, runs one server and one client, and reads one player's actions from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import eu.pb4.trinkets.api.TrinketsApi;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import javax.imageio.ImageIO;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.*;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.network.Connection;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.BlockHitResult;

public final class Main {
    private static boolean booted;
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final Minecraft mc = Minecraft.getInstance();
    private int mouseX, mouseY;

    public Main(String... args) throws IOException {
        String name = "Steve";
        UUID uuid = null;
        boolean op = false;
        Path dir = Path.of("run");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                // Options are --name and --dir here, where Minecraft's Main takes --username and
                // --gameDir.
                case "--name" -> name = args[++i];
                case "--uuid" -> uuid = UUID.fromString(args[++i]);
                case "--op" -> op = true;
                case "--dir" -> dir = Path.of(args[++i]);
                // Unknown options throw here, while Minecraft's launcher parser skips unrecognised
                // ones.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        System.setProperty("java.awt.headless", "true");
        boot(dir);
        server = new MinecraftServer(dir.resolve("world"));
        Connection connection = new Connection();
        // The fallback UUID hashes the bare name, whereas Minecraft's offline UUID hashes it with
        // an OfflinePlayer: prefix.
        player = server.join(new GameProfile(uuid != null ? uuid : UUID.nameUUIDFromBytes(name.getBytes()), name),
                op ? PermissionLevel.OWNERS : PermissionLevel.ALL, connection);
        mc.join(player, connection);
        tick(1);
    }

    private static synchronized void boot(Path dir) {
        if (booted) return;
        booted = true;
        FabricLoader loader = FabricLoader.getInstance();
        loader.setGameDir(dir);
        Blocks.AIR.defaultBlockState();
        Items.AIR.getClass();
        EntityType.ITEM.getClass();
        loader.applyMixins();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /**
     * Reads actions from standard input until quit or end of input; Minecraft's Main opens a game
     * window instead.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                game.input(line.trim());
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
        }
        game.quit();
    }

    public void quit() throws IOException {
        server.disconnect(player);
        server.save();
    }

    /**
     * Each step ticks the server, then the client, once, whereas Minecraft runs them on separate
     * threads at 20 ticks a second.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            mc.tick();
        }
    }

    public void input(String line) throws Exception {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            tick(1);
            return;
        }
        String[] a = line.split(" ");
        ServerLevel level = (ServerLevel) player.level();
        switch (a[0]) {
            case "give" -> player.getInventory().add(new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
            case "equip" -> player.setItemSlot(EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)), new ItemStack(item(a[2])));
            case "effect" -> player.addEffect(new MobEffectInstance(a[1], Integer.parseInt(a[2]) * 20, 0));
            case "xp" -> player.giveExperiencePoints(Integer.parseInt(a[1]));
            case "hurt" -> player.hurtServer(level, level.damageSources().generic(), Float.parseFloat(a[1]));
            case "tp" -> player.teleportTo(a.length > 4 ? server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(a[4]))) : level,
                    Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), java.util.Set.of(), 0f, 0f, false);
            case "sneak" -> player.setShiftKeyDown(a[1].equals("on"));
            case "trinket" -> TrinketsApi.getAttachment(player).getInventory(a[1]).setItem(Integer.parseInt(a[2]), new ItemStack(item(a[3])));
            case "setblock" -> level.setBlockAndUpdate(pos(a), BlockState.parse(a[4]));
            case "use" -> level.getBlockState(pos(a)).useWithoutItem(level, player, new BlockHitResult(pos(a)));
            case "interact" -> interact(a[1]);
            case "tick" -> tick(Integer.parseInt(a[1]) - 1);
            case "status" -> status();
            case "entities" -> {
                for (ServerLevel l : server.getAllLevels())
                    for (Entity e : l.entities.values())
                        System.out.println("[entity] " + e.getUUID() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " at "
                                + e.blockPosition().getX() + "," + e.blockPosition().getY() + "," + e.blockPosition().getZ() + " in "
                                + l.dimension().identifier().getPath() + (e.getCustomName() != null ? " \"" + e.getCustomName().getString() + "\"" : "")
                                + (e instanceof ItemEntity ie ? " " + ie.getItem() : ""));
            }
            case "block" -> {
                BlockEntity be = level.getBlockEntity(pos(a));
                JsonObject data = new JsonObject();
                if (be != null) be.saveWithoutMetadata(new TagValueOutput(data));
                System.out.println("[block] " + level.getBlockState(pos(a)) + (be != null ? " " + data : ""));
            }
            case "tab" -> CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.parse(a[1])))
                    .listeners().forEach(l -> l.modifyOutput(item -> System.out.println("[tab] " + BuiltInRegistries.ITEM.getKey(item))));
            case "key" -> KeyMapping.find(line.substring(4)).press();
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                if (mc.screen != null) mc.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, a.length > 3 ? 1 : 0), false);
            }
            case "type" -> line.substring(5).codePoints().forEach(c -> mc.screen.charTyped(new CharacterEvent(c, 0)));
            case "press" -> mc.screen.keyPressed(new KeyEvent(Integer.parseInt(a[1]), 0, 0));
            case "screenshot" -> {
                GuiGraphicsExtractor g = new GuiGraphicsExtractor(427, 240);
                g.fill(0, 0, 427, 240, 0xFF3A5A40);
                if (mc.screen != null) mc.screen.render(g, mouseX, mouseY);
                ImageIO.write(g.image(), "png", new File(a[1]));
                System.out.println("[screenshot] " + a[1]);
            }
            case "render" -> GameRenderer.render(mc);
            case "gametest" -> GameTestRunner.runAll();
            default -> System.out.println("Unknown action: " + a[0]);
        }
        tick(1);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private void interact(String prefix) {
        for (Entity e : List.copyOf(player.level().entities.values())) {
            if (!e.getUUID().toString().startsWith(prefix)) continue;
            for (UseEntityCallback c : UseEntityCallback.EVENT.listeners())
                if (c.interact(player, player.level(), InteractionHand.MAIN_HAND, e, null) != InteractionResult.PASS) return;
        }
    }

    private void status() {
        BlockPos p = player.blockPosition();
        System.out.printf("[status] %s at %d,%d,%d in %s, health %.1f/%.1f, food %d, xp level %d (%d points)%n",
                player.getGameProfile().name(), p.getX(), p.getY(), p.getZ(), player.level().dimension().identifier().getPath(),
                player.getHealth(), player.getMaxHealth(), player.getFoodData().getFoodLevel(), player.experienceLevel, player.totalExperience);
        for (int i = 0; i < player.getInventory().getContainerSize(); i++)
            if (!player.getInventory().getItem(i).isEmpty()) System.out.println("[status] slot " + i + ": " + player.getInventory().getItem(i));
        player.getActiveEffects().forEach(e -> System.out.println("[status] effect " + e));
        TrinketsApi.getAttachment(player).getInventories().forEach((slot, inv) -> {
            for (int i = 0; i < inv.getContainerSize(); i++)
                if (!inv.getItem(i).isEmpty()) System.out.println("[status] trinket " + slot + " " + i + ": " + inv.getItem(i));
        });
    }
}
