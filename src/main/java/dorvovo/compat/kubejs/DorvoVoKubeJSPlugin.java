/*
 * Hooks dorvovo into KubeJS at three points: recipe schemas, script events and server data
 * generation. Schema registration adds certificate unconditionally. It replaces the three
 * processing types only where the dorvovo namespace already has them. Event registration and the
 * data binding both go through AddonEvents, so its event group exists before generate is called
 * from the Thaumcraft plugin's server data hook.
 */
package dorvovo.compat.kubejs;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.BindingsEvent;

import tc4revival.compat.kubejs.ThaumcraftKubeJSPlugin;
import tc4revival.compat.kubejs.ThaumcraftSchemas;

/**
 * Adds recipe schemas, script events and server data generation for the dorvovo
 * namespace.
 */
public class DorvoVoKubeJSPlugin extends KubeJSPlugin {

    @Override
    public void registerRecipeSchemas(RegisterRecipeSchemasEvent event) {
        // Gets the recipe namespace for dorvovo; all registrations below go into it.
        RecipeNamespace namespace = event.namespace("dorvovo");
        namespace.register(
                "certificate",
                ThaumcraftSchemas.infusion(new RecipeKey<?>[]{ThaumcraftSchemas.json("optional_components")}));
        // The containsKey check means crucible_processing is swapped for this schema only if an
        // entry is already present; otherwise nothing is added. The schema takes two key arrays:
        // results, ingredients and aspects in the first, and research, instability, components,
        // selection_output, processingTime and heatRequirement in the second.
        if (namespace.containsKey("crucible_processing")) {
            namespace.register(
                    "crucible_processing",
                    ThaumcraftSchemas.simple(
                            new RecipeKey<?>[]{
                                    ThaumcraftSchemas.outputs("results"),
                                    ThaumcraftSchemas.inputs("ingredients"),
                                    ThaumcraftSchemas.aspects("aspects")
                            },
                            new RecipeKey<?>[]{
                                    ThaumcraftSchemas.research(),
                                    ThaumcraftSchemas.integer("instability"),
                                    ThaumcraftSchemas.inputs("components"),
                                    ThaumcraftSchemas.output("selection_output"),
                                    ThaumcraftSchemas.integer("processingTime"),
                                    ThaumcraftSchemas.text("heatRequirement")
                            }));
        }
        // Same conditional replacement and identical key arrays as crucible_processing, so editing
        // one schema without the others makes the three processing types diverge.
        if (namespace.containsKey("infusion_processing")) {
            namespace.register(
                    "infusion_processing",
                    ThaumcraftSchemas.simple(
                            new RecipeKey<?>[]{
                                    ThaumcraftSchemas.outputs("results"),
                                    ThaumcraftSchemas.inputs("ingredients"),
                                    ThaumcraftSchemas.aspects("aspects")
                            },
                            new RecipeKey<?>[]{
                                    ThaumcraftSchemas.research(),
                                    ThaumcraftSchemas.integer("instability"),
                                    ThaumcraftSchemas.inputs("components"),
                                    ThaumcraftSchemas.output("selection_output"),
                                    ThaumcraftSchemas.integer("processingTime"),
                                    ThaumcraftSchemas.text("heatRequirement")
                            }));
        }
        // Third copy of the same key arrays, applied only when essentia_spouting already exists in
        // the namespace.
        if (namespace.containsKey("essentia_spouting")) {
            namespace.register(
                    "essentia_spouting",
                    ThaumcraftSchemas.simple(
                            new RecipeKey<?>[]{
                                    ThaumcraftSchemas.outputs("results"),
                                    ThaumcraftSchemas.inputs("ingredients"),
                                    ThaumcraftSchemas.aspects("aspects")
                            },
                            new RecipeKey<?>[]{
                                    ThaumcraftSchemas.research(),
                                    ThaumcraftSchemas.integer("instability"),
                                    ThaumcraftSchemas.inputs("components"),
                                    ThaumcraftSchemas.output("selection_output"),
                                    ThaumcraftSchemas.integer("processingTime"),
                                    ThaumcraftSchemas.text("heatRequirement")
                            }));
        }
    }

    @Override
    public void registerEvents() {
        // Registers the OmniverseEvents group so scripts can subscribe to its events.
        AddonEvents.register();
    }

    @Override
    public void registerBindings(BindingsEvent event) {
        // Passes AddonEvents::generate to the Thaumcraft plugin's server data hook, which supplies
        // the data pack event that the fuel, affinity and alignment files are written into.
        ThaumcraftKubeJSPlugin.onServerData(event, AddonEvents::generate);
    }
}
