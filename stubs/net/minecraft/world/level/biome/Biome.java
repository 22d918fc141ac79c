// Stand-in for Minecraft's Biome: a registered biome; nothing of it is read here.
package net.minecraft.world.level.biome;

public final class Biome {
}
