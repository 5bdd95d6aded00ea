// Stand-in for Mixin's @Inject: marks a handler called at points of target methods.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
