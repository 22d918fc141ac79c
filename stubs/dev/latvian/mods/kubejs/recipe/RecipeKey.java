// Stand-in for KubeJS's RecipeKey: a named, typed key of a recipe schema, required or optional.
package dev.latvian.mods.kubejs.recipe;

public final class RecipeKey<T> {
    public final String name;
    public final String type;
    public final boolean optional;

    public RecipeKey(String name, String type, boolean optional) {
        this.name = name;
        this.type = type;
        this.optional = optional;
    }

    public RecipeKey<T> optional() {
        return new RecipeKey<>(name, type, true);
    }
}
