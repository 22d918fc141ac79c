// Stand-in for Tinkers' Construct's ToolDefinition: a tool's id and the parts it is built from,
// in material order.
package slimeknights.tconstruct.library.tools.definition;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import slimeknights.tconstruct.library.tools.part.IToolPart;

public record ToolDefinition(ResourceLocation id, List<IToolPart> parts) {
}
