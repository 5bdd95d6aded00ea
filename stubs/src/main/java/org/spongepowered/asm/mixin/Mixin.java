// Stand-in for Mixin's @Mixin: names the classes a mixin class targets.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
public @interface Mixin {
    Class<?>[] value();
}
