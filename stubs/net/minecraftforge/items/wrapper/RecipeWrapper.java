// Stand-in for Forge's RecipeWrapper: an item handler seen as a recipe's container; here only a type.
package net.minecraftforge.items.wrapper;

public class RecipeWrapper {
}
