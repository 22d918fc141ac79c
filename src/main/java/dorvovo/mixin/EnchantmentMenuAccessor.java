package dorvovo.mixin;

import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The enchanting menu's level access, which Minecraft's EnchantmentMenu keeps to itself. */
@Mixin(value = EnchantmentMenu.class, remap = false)
public interface EnchantmentMenuAccessor {
    @Accessor(value = "f_39450_", remap = false)
    ContainerLevelAccess dorvovo$access();
}
