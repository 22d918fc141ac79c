// Stand-in for the base mod's ThaumcraftSchemas: its KubeJS recipe keys and the schemas built from them.
package tc4revival.compat.kubejs;

import java.util.ArrayList;
import java.util.List;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;

public final class ThaumcraftSchemas {
    private ThaumcraftSchemas() {
    }

    public static RecipeKey<Object> json(String name) {
        return new RecipeKey<>(name, "json", false);
    }

    public static RecipeKey<Object> outputs(String name) {
        return new RecipeKey<>(name, "item_stack[]", false);
    }

    public static RecipeKey<Object> output(String name) {
        return new RecipeKey<>(name, "item_stack", false);
    }

    public static RecipeKey<Object> inputs(String name) {
        return new RecipeKey<>(name, "ingredient[]", false);
    }

    public static RecipeKey<Object> aspects(String name) {
        return new RecipeKey<>(name, "aspects", false);
    }

    public static RecipeKey<Object> integer(String name) {
        return new RecipeKey<>(name, "int", false);
    }

    public static RecipeKey<Object> text(String name) {
        return new RecipeKey<>(name, "string", false);
    }

    public static RecipeKey<Object> research() {
        return new RecipeKey<>("research", "string", false);
    }

    /** The required keys in order, then the optional ones. */
    public static RecipeSchema simple(RecipeKey<?>[] required, RecipeKey<?>[] optional) {
        List<RecipeKey<?>> keys = new ArrayList<>(List.of(required));
        for (RecipeKey<?> key : optional) keys.add(key.optional());
        return new RecipeSchema(keys.toArray(RecipeKey<?>[]::new));
    }

    /** The infusion schema, its optional keys followed by the extra ones given. */
    public static RecipeSchema infusion(RecipeKey<?>[] extra) {
        List<RecipeKey<?>> optional = new ArrayList<>(List.of(research(), integer("instability")));
        optional.addAll(List.of(extra));
        return simple(new RecipeKey<?>[]{output("result"), inputs("input"), inputs("components"), aspects("aspects")},
                optional.toArray(RecipeKey<?>[]::new));
    }
}
