// Stand-in for Minecraft's Fluid: a kind of fluid, known by its registry key.
package net.minecraft.world.level.material;

public class Fluid {
}
