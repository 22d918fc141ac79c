// Stand-in for KubeJS's RecipeSchema: the keys a recipe type's scripts may set, in order.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.List;

import dev.latvian.mods.kubejs.recipe.RecipeKey;

public final class RecipeSchema {
    public final List<RecipeKey<?>> keys;

    public RecipeSchema(RecipeKey<?>... keys) {
        this.keys = List.of(keys);
    }
}
