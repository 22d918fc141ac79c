// Stand-in for the base mod's TCArcane: its recipe serializers, registered when the base mod loads.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import thaumcraft.api.crafting.CrucibleRecipe;

public final class TCArcane {
    public static final RegistryObject<RecipeSerializer<CrucibleRecipe>> CRUCIBLE_RECIPE_SERIALIZER =
            register("crucible", CrucibleRecipe::read);

    private TCArcane() {
    }

    private static <T extends Recipe<?>> RegistryObject<RecipeSerializer<T>> register(String path, RecipeSerializer<T> serializer) {
        ResourceLocation id = new ResourceLocation("thaumcraft", path);
        ForgeRegistries.RECIPE_SERIALIZERS.register(id, serializer);
        return RegistryObject.create(id, ForgeRegistries.RECIPE_SERIALIZERS);
    }
}
