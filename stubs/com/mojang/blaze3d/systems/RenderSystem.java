// Stand-in for Mojang's blaze3d RenderSystem: the render state a draw is made with (shader, depth test,
// face culling); it holds the state and draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    private static Supplier<ShaderInstance> shader = () -> null;
    private static boolean depthTest = true, cull = true;

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static ShaderInstance getShader() {
        return shader.get();
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableCull() {
        cull = true;
    }

    /** The host's side: whether draws are now depth tested. */
    public static boolean depthTest() {
        return depthTest;
    }

    /** The host's side: whether back faces are now culled. */
    public static boolean cull() {
        return cull;
    }
}
