package dorvovo.compat.create;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import dorvovo.example.Host;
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

    /** A piece of the recipe's sequence, saved with the stack it started from (if any); its split. */
    static Optional<Split> piece(String recipe, ItemStack original) {
        ItemStack piece = new ItemStack(Host.item("dorvovo_test:incomplete_gear"));
        piece.m_41784_().m_128365_("SequencedAssembly", new CompoundTag());
        piece.m_41783_().m_128469_("SequencedAssembly").m_128359_("id", recipe);
        if (original != null) piece.m_41783_().m_128365_(SequenceAspects.ORIGINAL, original.m_41739_(new CompoundTag()));
        return ItemStackAspects.resolveSplit(piece, ItemAspectAccess.SERVER);
    }

    @Test
    void partlyAssembledPieceTakesTheAspectsOfWhatItStartedFrom() throws Exception {
        Host.load();
        Item blank = Host.item("dorvovo_test:gear_blank");
        Item ingot = Host.item("dorvovo_test:split_ingot");
        ItemAspectAccess.SERVER.put("dorvovo_test:incomplete_gear", of("perditio", 1));
        ItemAspectAccess.SERVER.put("dorvovo_test:gear_blank", of("metallum", 8));
        ItemAspectProviders.register("dorvovo_test:split", 10, q -> q.stack().m_150930_(ingot)
                ? ItemAspectProviders.Resolution.handledSplit(of("metallum", 4), of("praecantatio", 2 * q.stack().m_41613_()))
                : ItemAspectProviders.Resolution.pass());
        RecipeManager recipes = Host.loadServerData().m_129894_();
        List<Recipe<?>> all = new ArrayList<>(recipes.m_44051_());
        all.add(new SequencedAssemblyRecipe(ResourceLocation.parse("dorvovo_test:gear"), Ingredient.m_43927_(new ItemStack(blank))));
        recipes.m_44024_(all);

        assertEquals(Optional.of(new Split(of("metallum", 4), of("praecantatio", 2))), piece("dorvovo_test:gear", new ItemStack(ingot, 3)));
        assertEquals(Optional.of(new Split(of("metallum", 8), new AspectAmounts())), piece("dorvovo_test:gear", null));
        assertEquals(Optional.empty(), piece("dorvovo_test:unknown", null));
        assertEquals(Optional.of(of("perditio", 1)), ItemStackAspects.resolve(new ItemStack(Host.item("dorvovo_test:incomplete_gear"))));
    }
}
