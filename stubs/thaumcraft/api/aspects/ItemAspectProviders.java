// Stand-in for the base mod's ItemAspectProviders: item aspect providers, cache-key contributors
// and scan identities, each registered under an id with a priority (highest first).
package thaumcraft.api.aspects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.StackAspectBonuses;

public final class ItemAspectProviders {
    private static final List<Entry<Provider>> PROVIDERS = new ArrayList<>();
    private static final List<Entry<BiConsumer<ItemStack, CompoundTag>>> CACHE_KEYS = new ArrayList<>();
    private static final List<Entry<Function<ItemStack, Optional<String>>>> SCAN_IDS = new ArrayList<>();

    private ItemAspectProviders() {
    }

    public interface Provider {
        Resolution resolve(Query query);
    }

    public record Query(ItemStack stack, ItemAspectAccess access) {
    }

    /** What a provider decided: pass on, or handled with a split (empty: no aspects). */
    public record Resolution(boolean decided, Optional<StackAspectBonuses.Split> split) {
        public static Resolution pass() {
            return new Resolution(false, Optional.empty());
        }

        public static Resolution handled(Optional<AspectAmounts> amounts) {
            return new Resolution(true, amounts.map(a -> new StackAspectBonuses.Split(a, new AspectAmounts())));
        }

        public static Resolution handledSplit(AspectAmounts intrinsic, AspectAmounts extra) {
            return new Resolution(true, Optional.of(new StackAspectBonuses.Split(intrinsic, extra)));
        }
    }

    public record Entry<T>(String id, int priority, T value) {
    }

    public static void register(String id, int priority, Provider provider) {
        put(PROVIDERS, new Entry<>(id, priority, provider));
    }

    public static void registerCacheKey(String id, int priority, BiConsumer<ItemStack, CompoundTag> contributor) {
        put(CACHE_KEYS, new Entry<>(id, priority, contributor));
    }

    public static void registerScanIdentity(String id, int priority, Function<ItemStack, Optional<String>> identity) {
        put(SCAN_IDS, new Entry<>(id, priority, identity));
    }

    /** A second registration under an id replaces the first; the list stays highest priority first. */
    private static <T> void put(List<Entry<T>> list, Entry<T> entry) {
        list.removeIf(e -> e.id().equals(entry.id()));
        list.add(entry);
        list.sort(Comparator.comparingInt((Entry<T> e) -> e.priority()).reversed());
    }

    public static List<Entry<Provider>> providers() {
        return List.copyOf(PROVIDERS);
    }

    public static List<Entry<BiConsumer<ItemStack, CompoundTag>>> cacheKeys() {
        return List.copyOf(CACHE_KEYS);
    }

    public static List<Entry<Function<ItemStack, Optional<String>>>> scanIdentities() {
        return List.copyOf(SCAN_IDS);
    }
}
