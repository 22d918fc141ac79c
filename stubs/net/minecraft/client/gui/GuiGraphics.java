// Stand-in for Minecraft's GuiGraphics: the GUI's pose; nothing is batched here, so flush has nothing
// to send.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** flush */
    public void m_280262_() {
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }
}
