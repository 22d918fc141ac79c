/*
 * Checks the void sandpaper item from the Create compat content: it mends itself when ticked in a
 * server level but not in a client level, has 64 durability and 1 warp, and is repaired with the
 * void material but not with itself.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dorvovo.example.Host;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

class VoidSandpaperTest {
    @Test
    void voidSandpaperMendsItselfOnTheServerOnly() throws Exception {
        Host.load();
        VoidSandpaper paper = (VoidSandpaper) ArcaneCreateContent.VOID_SANDPAPER.get();
        ItemStack stack = new ItemStack(paper);
        stack.m_41721_(10);
        // The stack is ticked once in a client level and once in a server level with damage 10;
        // the damage ends at 9, so exactly one of the two ticks mended it.
        for (Level level : List.of(new ClientLevel(), new Level(false))) paper.m_6883_(stack, level, new Player(level), 0, false);
        assertEquals(List.of(64, 9, 1, true, false), List.of(stack.m_41776_(), stack.m_41773_(), paper.warp(stack, null),
                paper.m_6832_(stack, new ItemStack(TCItems.material(MaterialType.VOID))), paper.m_6832_(stack, stack)));
    }
}
