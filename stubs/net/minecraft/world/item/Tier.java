// Stand-in for Minecraft's Tier: a tool material (wood, iron, ...); the project only compares tiers.
package net.minecraft.world.item;

public interface Tier {
}
