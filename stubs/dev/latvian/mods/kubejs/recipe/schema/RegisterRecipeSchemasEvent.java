// Stand-in for KubeJS's RegisterRecipeSchemasEvent: the recipe namespaces plugins add schemas to.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.Map;

public final class RegisterRecipeSchemasEvent {
    private final Map<String, RecipeNamespace> namespaces;

    /** KubeJS's side: the namespaces as loaded so far, which may already hold schemas. */
    public RegisterRecipeSchemasEvent(Map<String, RecipeNamespace> namespaces) {
        this.namespaces = namespaces;
    }

    public RecipeNamespace namespace(String namespace) {
        return namespaces.computeIfAbsent(namespace, RecipeNamespace::new);
    }
}
