/*
 * Checks that a partly assembled Create piece takes the aspects of the stack it was made from. The
 * input-saving mixin's handler is called by reflection after each advance, as its injection would
 * be, so the input is recorded on the returned piece. A piece with that record resolves to the
 * saved stack's split, including extra aspects read from its NBT. A piece that names only a recipe
 * falls back to the recipe's ingredient, an unknown recipe gives nothing, and a piece with no
 * sequence data keeps the item's own aspects.
 */
package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import dorvovo.example.Host;
import dorvovo.mixin.SequencedAssemblyInputMixin;
import dorvovo.mixin.Woven;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemAspectAccess;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.aspect.item.StackAspectBonuses.Split;
import thaumcraft.api.aspects.ItemAspectProviders;

class SequenceAspectsTest {
    static AspectAmounts of(String aspect, int amount) {
        return new AspectAmounts().add(TCAspects.catalog().find(aspect).orElseThrow(), amount);
    }

    /** A piece of the recipe's sequence saved with no stack it started from; its split. */
    static Optional<Split> piece(String recipe) {
        ItemStack piece = new ItemStack(Host.item("dorvovo_test:incomplete_gear"));
        piece.m_41784_().m_128365_("SequencedAssembly", new CompoundTag());
        piece.m_41783_().m_128469_("SequencedAssembly").m_128359_("id", recipe);
        return ItemStackAspects.resolveSplit(piece, ItemAspectAccess.SERVER);
    }

    /** One step of the recipe, with the input-saving mixin's handler run at its return as the woven mixin would. */
    static ItemStack step(Method handler, SequencedAssemblyRecipe recipe, ItemStack input) throws Exception {
        // Seeded with advance's real result, so the handler sees and may replace the stack the
        // step returned; the value read back afterwards is what the step yields.
        CallbackInfoReturnable<ItemStack> cir = new CallbackInfoReturnable<>("advance", false, recipe.advance(input));
        handler.invoke(null, recipe, input, cir);
        return cir.getReturnValue();
    }

    @Test
    void partlyAssembledPieceTakesTheAspectsOfWhatItStartedFrom() throws Exception {
        Host.load();
        Method handler = Woven.handler(SequencedAssemblyInputMixin.class, "dorvovo$saveInput", SequencedAssemblyRecipe.class,
                ItemStack.class, CallbackInfoReturnable.class);
        Item blank = Host.item("dorvovo_test:gear_blank");
        Item ingot = Host.item("dorvovo_test:split_ingot");
        // The piece item gets its own value, perditio 1, so the last assertion can tell it apart
        // from any value taken from a saved input or a recipe.
        ItemAspectAccess.SERVER.put("dorvovo_test:incomplete_gear", of("perditio", 1));
        // The blank's metallum 8 is what a piece naming only the gear recipe falls back to,
        // through the recipe's ingredient.
        ItemAspectAccess.SERVER.put("dorvovo_test:gear_blank", of("metallum", 8));
        // The ingot's extra aspects hang on its NBT.
        ItemAspectProviders.register("dorvovo_test:split", 10, q -> q.stack().m_150930_(ingot)
                ? ItemAspectProviders.Resolution.handledSplit(of("metallum", 4), of("praecantatio", q.stack().m_41783_().m_128451_("Charge")))
                : ItemAspectProviders.Resolution.pass());
        // Server data is loaded first, and the gear recipe is appended to the loaded recipes and
        // resubmitted, so piece() can find it by id.
        RecipeManager recipes = Host.loadServerData().m_129894_();
        List<Recipe<?>> all = new ArrayList<>(recipes.m_44051_());
        SequencedAssemblyRecipe gear = new SequencedAssemblyRecipe(ResourceLocation.parse("dorvovo_test:gear"),
                Ingredient.m_43927_(new ItemStack(blank)), new ItemStack(Host.item("dorvovo_test:incomplete_gear")), 3);
        all.add(gear);
        recipes.m_44024_(all);

        // Three ingots with Charge 2: the expected extra is praecantatio 2, the Charge value, and
        // metallum stays 4, so the split is not scaled by the stack's count.
        ItemStack charged = new ItemStack(ingot, 3);
        charged.m_41784_().m_128405_("Charge", 2);
        // The second step is fed the first step's output; Step 2 shows both steps ran, and the
        // split still equals the ingot's, so the input recorded on the first step survives the
        // second.
        ItemStack piece = step(handler, gear, step(handler, gear, charged));
        assertEquals(2, piece.m_41783_().m_128469_("SequencedAssembly").m_128451_("Step"));
        assertEquals(Optional.of(new Split(of("metallum", 4), of("praecantatio", 2))), ItemStackAspects.resolveSplit(piece, ItemAspectAccess.SERVER));
        assertEquals(Optional.of(new Split(of("metallum", 8), new AspectAmounts())), piece("dorvovo_test:gear"));
        // A recipe id the manager doesn't know resolves to no split at all, not to an empty one.
        assertEquals(Optional.empty(), piece("dorvovo_test:unknown"));
        // Without a SequencedAssembly tag the piece is resolved from its item alone.
        assertEquals(Optional.of(of("perditio", 1)), ItemStackAspects.resolve(new ItemStack(Host.item("dorvovo_test:incomplete_gear"))));
    }
}
