// Stand-in for Minecraft's server: three levels, the online players, commands, the tick and the world save.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();
    private long gameTime;

    public MinecraftServer(Path worldDir) throws IOException {
        this.worldDir = worldDir;
        DimensionDataStorage storage = new DimensionDataStorage(worldDir == null ? null : worldDir.resolve("data"));
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END))
            levels.put(key, new ServerLevel(this, key, storage));
        for (CommandRegistrationCallback c : CommandRegistrationCallback.EVENT.listeners())
            c.register(commands.getDispatcher(), null, Commands.CommandSelection.ALL);
        if (worldDir != null && Files.exists(worldDir.resolve("level.json"))) load();
    }

    public long getGameTime() {
        return gameTime;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public Commands getCommands() {
        return commands;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, unlike Minecraft, which queues it when
        // called off the server thread.
        task.run();
    }

    public ServerPlayer join(GameProfile profile, PermissionLevel permission, Connection connection) {
        ServerPlayer player = new ServerPlayer(overworld(), profile, permission);
        // Every player joins at this fixed spot, unlike Minecraft, which uses the saved position
        // or the spawn point.
        player.snapTo(0.5, 1, 0.5, 0f, 0f);
        player.connection = new ServerGamePacketListenerImpl(player, connection);
        players.add(player);
        for (ServerPlayConnectionEvents.Join l : ServerPlayConnectionEvents.JOIN.listeners())
            l.onPlayReady(player.connection, p -> ServerPlayNetworking.send(player, p), this);
        return player;
    }

    public void disconnect(ServerPlayer player) {
        for (ServerPlayConnectionEvents.Disconnect l : ServerPlayConnectionEvents.DISCONNECT.listeners())
            l.onPlayDisconnect(player.connection, this);
        players.remove(player);
    }

    public void tick() {
        gameTime++;
        for (ServerPlayer p : List.copyOf(players)) ServerPlayNetworking.receive(p);
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : List.copyOf(players)) p.tick();
    }

    public void save() throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("time", gameTime);
        for (ServerLevel level : levels.values()) {
            JsonObject blocks = new JsonObject();
            level.blocks.forEach((p, s) -> blocks.addProperty(p.getX() + "," + p.getY() + "," + p.getZ(), s.toString()));
            JsonArray entities = new JsonArray();
            for (Entity e : level.entities.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString());
                e.saveWithoutId(new TagValueOutput(o));
                entities.add(o);
            }
            JsonObject blockEntities = new JsonObject();
            level.blockEntities.forEach((p, be) -> {
                JsonObject o = new JsonObject();
                be.saveWithoutMetadata(new TagValueOutput(o));
                blockEntities.add(p.getX() + "," + p.getY() + "," + p.getZ(), o);
            });
            JsonObject json = new JsonObject();
            json.add("blocks", blocks);
            json.add("entities", entities);
            json.add("block_entities", blockEntities);
            root.add(level.dimension().identifier().toString(), json);
        }
        Files.createDirectories(worldDir);
        // The whole world goes into one JSON file, unlike Minecraft, which uses level.dat and
        // region files.
        Files.writeString(worldDir.resolve("level.json"), root.toString());
        overworld().getDataStorage().saveAndJoin();
    }

    private void load() throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(worldDir.resolve("level.json"))).getAsJsonObject();
        gameTime = root.get("time").getAsLong();
        for (ServerLevel level : levels.values()) {
            JsonObject json = root.getAsJsonObject(level.dimension().identifier().toString());
            json.getAsJsonObject("blocks").entrySet().forEach(e ->
                    level.setBlock(pos(e.getKey()), BlockState.parse(e.getValue().getAsString()), 3));
            json.getAsJsonObject("block_entities").entrySet().forEach(e -> {
                BlockEntity be = level.getBlockEntity(pos(e.getKey()));
                if (be != null) be.loadWithComponents(new TagValueInput(e.getValue().getAsJsonObject()));
            });
            for (var e : json.getAsJsonArray("entities")) {
                JsonObject o = e.getAsJsonObject();
                Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(o.get("id").getAsString()))
                        .create(level, EntitySpawnReason.LOAD);
                entity.load(new TagValueInput(o));
                level.addFreshEntity(entity);
            }
        }
    }

    private static BlockPos pos(String key) {
        String[] p = key.split(",");
        return new BlockPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
