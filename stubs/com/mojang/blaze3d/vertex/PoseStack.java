// Stand-in for Mojang's blaze3d PoseStack: the current pose (a JOML matrix) of GUI and world drawing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose last = new Pose();

    /** last */
    public Pose m_85850_() {
        return last;
    }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();

        /** pose */
        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
