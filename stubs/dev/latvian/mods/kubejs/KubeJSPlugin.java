// Stand-in for KubeJS's KubeJSPlugin: a plugin named in kubejs.plugins.txt, whose hooks KubeJS calls as it loads.
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.BindingsEvent;

public class KubeJSPlugin {
    public void registerRecipeSchemas(RegisterRecipeSchemasEvent event) {
    }

    public void registerEvents() {
    }

    public void registerBindings(BindingsEvent event) {
    }
}
