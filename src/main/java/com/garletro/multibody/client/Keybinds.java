package com.garletro.multibody.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.garletro.multibody.registry.OwnerRoster;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Keybinds for the body-switch wheel and slot quick-switch, registered via Fabric API.
 *
 * <p>Default bindings:
 * <ul>
 *   <li>{@code key.multibody.open_wheel} → B</li>
 *   <li>{@code key.multibody.switch_slot_1..4} → unbound</li>
 * </ul>
 */
public final class Keybinds {
    private Keybinds() {}

    /** B — open body-switch wheel. */
    public static KeyMapping OPEN_WHEEL;

    /** Slot quick-switch keybinds, indexed 0..3 ↔ switch_slot_1..4. Default unbound. */
    public static final KeyMapping[] SWITCH_SLOT = new KeyMapping[OwnerRoster.MAX_TOTAL];

    /**
     * Registered once, when the class initializes, and shared by all the mappings below.
     */
    private static final KeyMapping.Category MULTIBODY_CATEGORY = KeyMapping.Category.register(
        Identifier.fromNamespaceAndPath("multibody", "category")
    );

    /**
     * Must run before the first client tick, because the tick handler dereferences OPEN_WHEEL and
     * every SWITCH_SLOT entry.
     */
    public static void register() {
        OPEN_WHEEL = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.multibody.open_wheel",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_B,
            MULTIBODY_CATEGORY
        ));
        for (int i = 0; i < SWITCH_SLOT.length; i++) {
            SWITCH_SLOT[i] = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.multibody.switch_slot_" + (i + 1),
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                MULTIBODY_CATEGORY
            ));
        }
    }
}
