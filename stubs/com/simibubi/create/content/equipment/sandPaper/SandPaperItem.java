// Stand-in for Create's SandPaperItem: sandpaper, which wears out as it polishes (8 uses).
package com.simibubi.create.content.equipment.sandPaper;

import net.minecraft.world.item.Item;

public class SandPaperItem extends Item {
    public SandPaperItem(Properties properties) {
        super(properties.m_41503_(8));
    }
}
