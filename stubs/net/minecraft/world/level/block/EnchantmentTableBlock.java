// Stand-in for Minecraft's EnchantmentTableBlock: where its bookshelves may stand.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public final class EnchantmentTableBlock {
    /** BOOKSHELF_OFFSETS: the ring two blocks out from the table, at its height and one above. */
    public static final List<BlockPos> f_207902_ = offsets();

    private EnchantmentTableBlock() {
    }

    private static List<BlockPos> offsets() {
        List<BlockPos> offsets = new ArrayList<>();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 0; y <= 1; y++) {
                    if (Math.abs(x) == 2 || Math.abs(z) == 2) offsets.add(new BlockPos(x, y, z));
                }
            }
        }
        return List.copyOf(offsets);
    }
}
