// Stand-in for Mixin's CallbackInfoReturnable: a CallbackInfo carrying the target's return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private final R value;

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        value = returnValue;
    }

    public R getReturnValue() {
        return value;
    }

    public boolean getReturnValueZ() {
        return (Boolean) value;
    }
}
