// Stand-in for Tinkers' Construct's ToolPartsHook: the parts a tool definition is built from.
package slimeknights.tconstruct.library.tools.definition.module.material;

import java.util.List;

import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.part.IToolPart;

public interface ToolPartsHook {
    /** Empty for a tool built from no parts. */
    static List<IToolPart> parts(ToolDefinition definition) {
        return definition == null || definition.parts() == null ? List.of() : List.copyOf(definition.parts());
    }
}
