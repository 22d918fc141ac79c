// Stand-in for KubeJS's RecipeNamespace: the recipe schemas of one namespace, by recipe type name.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.LinkedHashMap;

public final class RecipeNamespace extends LinkedHashMap<String, RecipeSchema> {
    public final String name;

    public RecipeNamespace(String name) {
        this.name = name;
    }

    /** A schema under the name, replacing one already there. */
    public RecipeNamespace register(String id, RecipeSchema schema) {
        put(id, schema);
        return this;
    }
}
