// Stand-in for Mojang's blaze3d BufferBuilder: collects the vertices of one batch (position through the
// pose matrix, colour) and hands them over as a built buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class BufferBuilder {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vertex> vertices;
    private float x, y, z;
    private int color;

    /** begin: a builder builds one batch at a time, as the game's does. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (vertices != null) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        vertices = new ArrayList<>();
    }

    /** vertex(Matrix4f, x, y, z): the position transformed by the matrix. */
    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f at = matrix.transform(new Vector4f(x, y, z, 1.0F));
        this.x = at.x;
        this.y = at.y;
        this.z = at.z;
        return this;
    }

    /** color(argb) */
    public BufferBuilder m_193479_(int argb) {
        color = argb;
        return this;
    }

    /** endVertex */
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, color));
    }

    /** end: the batch built; the builder may begin the next. */
    public RenderedBuffer m_231175_() {
        if (vertices == null) throw new IllegalStateException("Not building!");
        RenderedBuffer built = new RenderedBuffer(mode, format, List.copyOf(vertices));
        vertices = null;
        return built;
    }

    public record Vertex(float x, float y, float z, int color) {
    }

    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
    }
}
