// Stand-in for Tinkers' Construct's ToolPartItem: the item of a tool part.
package slimeknights.tconstruct.library.tools.part;

import net.minecraft.world.item.Item;

public class ToolPartItem extends Item implements IToolPart {
    public ToolPartItem(Properties properties) {
        super(properties);
    }
}
