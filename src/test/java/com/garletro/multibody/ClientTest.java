/*
 * Tests the client side through the Game harness: the switch keys, the switch wheel's layout and
 * clicks, the rename screen, overlay refusal text, and body rendering. bound() gives each test one
 * body bound at 3,1,3 plus 100 XP so a switch can be paid for, and screen() reads whatever screen
 * Minecraft currently shows.
 */
package com.garletro.multibody;

import static org.junit.jupiter.api.Assertions.*;

import com.garletro.multibody.client.*;
import com.garletro.multibody.config.MultibodyConfig;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class ClientTest {
    static Game bound(String... args) {
        Game g = new Game(args);
        g.run("setblock 3 1 3 multibody:soul_effigy", "use 3 1 3", "xp 100");
        return g;
    }

    static Object screen() {
        return Minecraft.getInstance().screen;
    }

    @Test
    void keysOpenWheelAndSwitch() {
        // keys
        Game g = bound();
        g.run("key B");
        assertTrue(screen() instanceof SwitchWheelScreen);
        // The slot-2 key moves the player to the body at 3,2,3; the position is checked only after
        // one more tick.
        g.run("key key.multibody.switch_slot_2", "tick 1");
        assertEquals(new BlockPos(3, 2, 3), g.player().blockPosition());
        assertEquals(4, g.player().experienceLevel);
    }

    @Test
    void wheelShowsRosterAndHandlesClicks() throws Exception {
        // wheel
        Game g = bound();
        Path png = g.dir.resolve("wheel.png");
        // The screenshot is taken before any click, so the pixel checks describe the wheel as it
        // first opens. The clicks that follow must neither close the wheel nor print an overlay.
        String out = g.run("key B", "screenshot " + png, "click 100 70", "click 100 150", "click 290 150 right", "tick 1");
        BufferedImage img = ImageIO.read(png.toFile());
        assertEquals(0x44CC88, img.getRGB(54, 37) & 0xFFFFFF);
        assertEquals(0x555555, img.getRGB(222, 37) & 0xFFFFFF);
        assertEquals(0x333333, img.getRGB(222, 127) & 0xFFFFFF);
        assertFalse(out.contains("[overlay]"), out);
        assertTrue(screen() instanceof SwitchWheelScreen);
        // A right-click on the bound body's card opens the rename screen.
        g.run("click 290 70 right");
        assertTrue(screen() instanceof RenameBodyScreen);
        // After the rename screen is left, reopening the wheel and left-clicking the same card
        // switches into the body and closes the screen.
        g.run("press 256", "key B", "click 290 70", "tick 1");
        assertNull(screen());
        assertEquals(new BlockPos(3, 2, 3), g.player().blockPosition());
    }

    @Test
    void renameScreenSavesOrCancels() throws Exception {
        // rename screen
        Game g = bound();
        Path png = g.dir.resolve("rename.png");
        g.run("key B", "click 290 70 right", "key B", "screenshot " + png);
        assertTrue(screen() instanceof RenameBodyScreen);
        assertEquals(0xFFFFFF, ImageIO.read(png.toFile()).getRGB(103, 120) & 0xFFFFFF);
        // Seven presses match the seven characters of the default label "Body #2", leaving the
        // field empty before Home is typed and confirmed.
        for (int i = 0; i < 7; i++) g.run("press 259");
        String out = g.run("type Home", "press 257", "/multibody list");
        assertNull(screen());
        assertTrue(out.contains("#2  Home  @"), out);
        // The field opens with the current label. Typing X and clicking at 270,150 keeps the name,
        // while typing Y and clicking at 150,150 saves HomeY.
        out = g.run("key B", "click 290 70 right", "type X", "tick 20", "click 270 150", "/multibody list");
        assertNull(screen());
        assertTrue(out.contains("#2  Home  @"), out);
        out = g.run("key B", "click 290 70 right", "type Y", "tick 20", "click 150 150", "/multibody list");
        assertTrue(out.contains("#2  HomeY  @"), out);
    }

    @Test
    void refusalsShowLangText() {
        // refusals
        String out = bound().run("/multibody switch 1", "/multibody switch 2", "/multibody switch 1");
        assertTrue(out.contains("[overlay] You are already in that body."), out);
        assertTrue(out.contains("[overlay] Switching is on cooldown (5.9s left)."), out);
    }

    @Test
    void renderUsesOwnerSkinAndTint() {
        // rendering
        UUID r = UUID.randomUUID();
        String out = "";
        Game g = null;
        // Flipping only the lowest bit of the UUID gives two owners; the test expects one to
        // render with the wide Steve skin and the other with the slim Alex skin.
        for (long b = 0; b < 2; b++) {
            g = bound("--uuid", new UUID(r.getMostSignificantBits(), r.getLeastSignificantBits() ^ b).toString());
            out += g.run("render");
        }
        assertTrue(out.contains("model=player texture=minecraft:textures/entity/player/wide/steve.png tint=ff8a8a8a"), out);
        assertTrue(out.contains("model=player_slim texture=minecraft:textures/entity/player/slim/alex.png tint=ff8a8a8a"), out);
        MultibodyConfig c = MultibodyConfig.get();
        int tint = c.bodyTintArgb;
        // A tint of 0 is expected to render as ffffffff, meaning no tint, and the old value is put
        // back in finally.
        c.bodyTintArgb = 0;
        try {
            out = g.run("render");
            assertTrue(out.contains("tint=ffffffff"), out);
        } finally {
            c.bodyTintArgb = tint;
        }
    }
}
