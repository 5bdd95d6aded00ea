// Stand-in for Mixin's @At: the injection point (HEAD or RETURN).
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
