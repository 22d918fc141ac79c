// Stand-in for Tinkers' Construct's IToolPart: a material item that is a part of tools.
package slimeknights.tconstruct.library.tools.part;

import net.minecraft.world.level.ItemLike;

public interface IToolPart extends IMaterialItem, ItemLike {
}
