// Stand-in for Minecraft's ContainerLevelAccess: the level and position a menu was opened at.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    /** evaluate */
    <T> Optional<T> m_39298_(BiFunction<Level, BlockPos, T> function);

    /** evaluate, with the value when there is no level */
    default <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T orElse) {
        return m_39298_(function).orElse(orElse);
    }

    /** create */
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            public <T> Optional<T> m_39298_(BiFunction<Level, BlockPos, T> function) {
                return Optional.ofNullable(function.apply(level, pos));
            }
        };
    }
}
