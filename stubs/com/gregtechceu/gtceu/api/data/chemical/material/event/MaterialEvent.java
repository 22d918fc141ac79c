// Stand-in for GregTech CEu's MaterialEvent: posted on the mod bus while materials are registered.
package com.gregtechceu.gtceu.api.data.chemical.material.event;

import net.minecraftforge.eventbus.api.Event;

public class MaterialEvent extends Event {
}
