// Stand-in for Fabric API's GameTest annotation: marks a gametest method and its tick limit.
package net.fabricmc.fabric.api.gametest.v1;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    int maxTicks() default 20;
}
