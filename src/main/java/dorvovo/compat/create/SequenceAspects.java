package dorvovo.compat.create;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.aspect.item.StackAspectBonuses;

import thaumcraft.api.aspects.ItemAspectProviders;

/**
 * Gives a partially assembled sequenced-assembly piece the aspects of the
 * stack it started from, instead of those of the in-progress item.
 */
public final class SequenceAspects {
    /** NBT key holding the stack a sequenced-assembly piece started from. */
    public static final String ORIGINAL = "OmniverseAssemblyInput";
    /**
     * Per-thread flag: resolving the original stack runs the provider rules again, and without
     * this flag this rule would catch the original and recurse.
     */
    private static final ThreadLocal<Boolean> RESOLVING = ThreadLocal.withInitial(() -> false);

    public static void setup() {
        // Priority 30, split-aware so intrinsic and extra amounts stay apart.
        ItemAspectProviders.register("dorvovo:sequence", 30, query -> {
            // Three outcomes. Null passes to later rules, an empty Optional is handled as no
            // aspects, and a present split keeps its intrinsic and extra parts apart.
            Optional<StackAspectBonuses.Split> sequenced = resolveSplit(query.stack(), query.access());
            if (sequenced == null) return ItemAspectProviders.Resolution.pass();
            return sequenced
                    .map(s -> ItemAspectProviders.Resolution.handledSplit(s.intrinsic(), s.extra()))
                    .orElseGet(() -> ItemAspectProviders.Resolution.handled(Optional.empty()));
        });
    }

    public static Optional<AspectAmounts> resolve(ItemStack stack, ItemAspectAccess access) {
        // Returns null, not an empty Optional, when the rule does not apply, so callers can tell
        // "not ours" from "no aspects".
        return resolveSplit(stack, access) == null ? null
                : resolveSplit(stack, access).map(StackAspectBonuses.Split::total);
    }

    /**
     * Resolves a partially-assembled sequenced-assembly piece, or {@code null} to
     * pass to the next rule. The original stack is resolved through
     * {@link ItemStackAspects#resolveSplit}, guarded against re-entering this rule.
     */
    private static Optional<StackAspectBonuses.Split> resolveSplit(ItemStack stack, ItemAspectAccess access) {
        // Only stacks carrying a SequencedAssembly compound are handled; anything else passes to
        // the next rule.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("SequencedAssembly")) return null;
        if (RESOLVING.get()) return null; // descending into the original — let all rules apply
        // The saved original takes precedence; without it, fall back to the
        // first choice of the recipe's input ingredient.
        ItemStack original = ItemStack.m_41712_(stack.m_41783_().m_128469_(ORIGINAL));
        if (original.m_41619_()) {
            RecipeManager recipes = null;
            // Server lookups use the running server's recipes and client lookups the client
            // level's. With neither, recipes stays null and the recipe fallback is skipped.
            if (access == ItemAspectAccess.SERVER) {
                var server = ServerLifecycleHooks.getCurrentServer();
                if (server != null) recipes = server.m_129894_();
            } else if (FMLLoader.getDist().isClient()) {
                // Client is only touched inside this branch, so its Minecraft reference is never
                // loaded on a dedicated server.
                recipes = Client.recipes();
            }
            var recipeId = ResourceLocation.m_135820_(
                    stack.m_41783_().m_128469_("SequencedAssembly").m_128461_("id"));
            var recipe = (recipes == null || recipeId == null) ? null : recipes.m_44043_(recipeId).orElse(null);
            if (recipe instanceof SequencedAssemblyRecipe sequenced) {
                var choices = sequenced.getIngredient().m_43908_();
                if (choices.length > 0) original = choices[0];
            }
        }
        // With neither a saved original nor a recipe input, the piece is handled as having no
        // aspects instead of falling through to the in-progress item's own.
        if (original.m_41619_()) return Optional.of(StackAspectBonuses.Split.EMPTY);
        RESOLVING.set(true);
        try {
            return ItemStackAspects.resolveSplit(original.m_255036_(1), access);
        } finally {
            // Cleared in finally so a throwing resolution cannot leave the flag set and make every
            // later lookup on this thread pass.
            RESOLVING.remove();
        }
    }

    /** Referenced lazily so the client classes only load client-side. */
    private static class Client {
        /**
         * Null when no client level is loaded.
         */
        static RecipeManager recipes() {
            var level = Minecraft.m_91087_().f_91073_;
            return level == null ? null : level.m_7465_();
        }
    }

    private SequenceAspects() {}
}
