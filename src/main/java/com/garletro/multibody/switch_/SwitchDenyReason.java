package com.garletro.multibody.switch_;

/** Why a switch request was refused; the client maps each to {@code switch.denied.<name>}. */
public enum SwitchDenyReason {
    ALREADY_ACTIVE,
    COOLDOWN,
    IN_COMBAT,
    EMPTY_SLOT,
    BODY_DEAD,
    NOT_ENOUGH_XP,
    BODY_UNLOADED
}
