// Stand-in for the base mod's ItemStackAspects: a stack's aspects through the registered providers,
// then the base table.
package tc4revival.aspect.item;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.AspectAmounts;
import thaumcraft.api.aspects.ItemAspectProviders;

public final class ItemStackAspects {
    private ItemStackAspects() {
    }

    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        return resolveSplit(stack, ItemAspectAccess.SERVER).map(StackAspectBonuses.Split::total);
    }

    /** The first provider, highest priority first, that does not pass decides; else the base table. */
    public static Optional<StackAspectBonuses.Split> resolveSplit(ItemStack stack, ItemAspectAccess access) {
        if (stack.m_41619_()) return Optional.empty();
        ItemAspectProviders.Query query = new ItemAspectProviders.Query(stack, access);
        for (var entry : ItemAspectProviders.providers()) {
            ItemAspectProviders.Resolution r = entry.value().resolve(query);
            if (r.decided()) return r.split().filter(s -> !s.total().isEmpty());
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return (id == null ? Optional.<AspectAmounts>empty() : access.baseSession().base(id.toString()))
                .filter(a -> !a.isEmpty()).map(a -> new StackAspectBonuses.Split(a, new AspectAmounts()));
    }

    /** The key the base mod caches a stack's aspects under: its item and what every contributor adds. */
    public static CompoundTag cacheKey(ItemStack stack) {
        CompoundTag key = new CompoundTag();
        key.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        for (var entry : ItemAspectProviders.cacheKeys()) entry.value().accept(stack, key);
        return key;
    }

    /** The first non-empty scan identity, highest priority first. */
    public static Optional<String> scanIdentity(ItemStack stack) {
        for (var entry : ItemAspectProviders.scanIdentities()) {
            Optional<String> id = entry.value().apply(stack);
            if (id.isPresent() && !id.get().isEmpty()) return id;
        }
        return Optional.empty();
    }
}
