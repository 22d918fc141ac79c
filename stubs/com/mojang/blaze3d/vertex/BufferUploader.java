// Stand-in for Mojang's blaze3d BufferUploader: records each built buffer it is asked to draw, with the
// render state of that moment, and draws nothing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;

public final class BufferUploader {
    private static final List<Drawn> DRAWN = new ArrayList<>();

    private BufferUploader() {
    }

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(new Drawn(RenderSystem.getShader(), RenderSystem.depthTest(), RenderSystem.cull(), buffer));
    }

    /** The host's side: every draw so far, oldest first. */
    public static List<Drawn> drawn() {
        return DRAWN;
    }

    public record Drawn(ShaderInstance shader, boolean depthTest, boolean cull, BufferBuilder.RenderedBuffer buffer) {
    }
}
