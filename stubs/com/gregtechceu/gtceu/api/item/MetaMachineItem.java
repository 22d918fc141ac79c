// Stand-in for GregTech CEu's MetaMachineItem: the item that places a machine of a definition.
package com.gregtechceu.gtceu.api.item;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;

import net.minecraft.world.item.Item;

public class MetaMachineItem extends Item {
    private final MachineDefinition definition;

    public MetaMachineItem(MachineDefinition definition, Properties properties) {
        super(properties);
        this.definition = definition;
    }

    public MachineDefinition getDefinition() {
        return definition;
    }
}
