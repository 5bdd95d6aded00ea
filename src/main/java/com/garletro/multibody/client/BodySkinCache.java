package com.garletro.multibody.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Per-UUID cache for the body skin texture. Resolution order:
 *
 * <ol>
 *   <li><b>PlayerInfo</b> — from the client's packet listener, when the player is known.</li>
 *   <li><b>{@link PlayerSkinRenderCache}</b> — looked up with an unresolved profile for the UUID.</li>
 *   <li><b>{@link DefaultPlayerSkin}</b> — vanilla fallback.</li>
 * </ol>
 *
 * <p>Only textures that differ from the UUID's default skin are cached.
 */
public final class BodySkinCache {
    /**
     * Not synchronized. Entries are only added, never evicted, until clear() runs.
     */
    private static final Map<UUID, Identifier> CACHE = new HashMap<>();

    private BodySkinCache() {}

    /** Resolve the best-known body skin texture for {@code uuid}. null = vanilla default skin. */
    public static Identifier textureFor(UUID uuid) {
        if (uuid == null) {
            // A null UUID gets the generic default skin and is never cached.
            return DefaultPlayerSkin.getDefaultSkin().body().texturePath();
        }
        Identifier cached = CACHE.get(uuid);
        if (cached != null) {
            return cached;
        }

        // This is the per-UUID default. A texture equal to it is not cached, so later calls retry
        // the lookups and can pick up a real skin once it is known.
        Identifier defaultPath = DefaultPlayerSkin.get(uuid).body().texturePath();

        Identifier fromPlayerInfo = texturePathFromPlayerInfo(uuid);
        // If PlayerInfo only has the default texture, fall through to the skin render cache rather
        // than stopping here.
        if (fromPlayerInfo != null && !fromPlayerInfo.equals(defaultPath)) {
            CACHE.put(uuid, fromPlayerInfo);
            return fromPlayerInfo;
        }

        PlayerSkin resolved = resolveViaSkinRenderCache(uuid);
        if (resolved != null && resolved.body() != null) {
            Identifier id = resolved.body().texturePath();
            // The default path is returned but not stored, for the same retry reason as above.
            if (!id.equals(defaultPath)) {
                CACHE.put(uuid, id);
            }
            return id;
        }

        return defaultPath;
    }

    public static void clear() {
        CACHE.clear();
    }

    /** True when {@code uuid} resolves to a slim (Alex) model. */
    public static boolean isSlim(UUID uuid) {
        PlayerSkin skin = playerSkinFor(uuid);
        // playerSkinFor never returns null here, because every branch falls back to a non-null
        // skin.
        return skin.model() == PlayerModelType.SLIM;
    }

    /**
     * Full {@link PlayerSkin} record for {@code uuid}: from PlayerInfo, then the skin render
     * cache, then the vanilla default for the UUID. A null UUID yields the vanilla default skin.
     */
    public static PlayerSkin playerSkinFor(UUID uuid) {
        // Unlike textureFor, this skips CACHE and accepts a default skin from PlayerInfo as final.
        if (uuid == null) {
            return DefaultPlayerSkin.getDefaultSkin();
        }

        // (1) PlayerInfo from the current connection.
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            PlayerInfo info = connection.getPlayerInfo(uuid);
            if (info != null) {
                PlayerSkin skin = info.getSkin();
                if (skin != null) {
                    return skin;
                }
            }
        }

        // (2) The client's skin render cache.
        PlayerSkin resolved = resolveViaSkinRenderCache(uuid);
        if (resolved != null) {
            return resolved;
        }

        // (3) Vanilla default fallback for this UUID.
        return DefaultPlayerSkin.get(uuid);
    }

    private static Identifier texturePathFromPlayerInfo(UUID uuid) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) return null;
        PlayerInfo info = connection.getPlayerInfo(uuid);
        if (info == null) return null;
        PlayerSkin skin = info.getSkin();
        if (skin != null && skin.body() != null) {
            return skin.body().texturePath();
        }
        return null;
    }

    /**
     * Ask {@link PlayerSkinRenderCache} for the skin of an unresolved profile with this UUID.
     * Returns null if the cache is unavailable or the lookup fails.
     */
    private static PlayerSkin resolveViaSkinRenderCache(UUID uuid) {
        try {
            PlayerSkinRenderCache cache = Minecraft.getInstance().playerSkinRenderCache();
            if (cache == null) return null;
            // The profile carries only the UUID, so the cache resolves the rest itself.
            ResolvableProfile profile = ResolvableProfile.createUnresolved(uuid);
            PlayerSkinRenderCache.RenderInfo info = cache.getOrDefault(profile);
            return info != null ? info.playerSkin() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
