// Stand-in for Minecraft's MobEffectInstance: an effect id with its remaining duration and amplifier.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MobEffectInstance {
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(MobEffectInstance::getEffect),
            Codec.INT.fieldOf("duration").forGetter(MobEffectInstance::getDuration),
            Codec.INT.fieldOf("amplifier").forGetter(MobEffectInstance::getAmplifier)
    ).apply(i, MobEffectInstance::new));

    private final String effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(String effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    public String getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean tick() {
        // Only counts down, unlike Minecraft, which keeps an infinite duration of -1 and applies
        // the effect each tick.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect + " " + duration / 20 + "s";
    }
}
