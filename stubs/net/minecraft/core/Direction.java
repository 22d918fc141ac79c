// Stand-in for Minecraft's Direction: the six sides, their axes and steps.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    /** getStepX */
    public int m_122429_() {
        return normal.m_123341_();
    }

    /** getStepY */
    public int m_122430_() {
        return normal.m_123342_();
    }

    /** getStepZ */
    public int m_122431_() {
        return normal.m_123343_();
    }

    /** getNormal */
    public Vec3i m_122436_() {
        return normal;
    }

    /** getAxis */
    public Axis m_122434_() {
        return m_122429_() != 0 ? Axis.X : m_122430_() != 0 ? Axis.Y : Axis.Z;
    }

    /** getAxisDirection */
    public AxisDirection m_122421_() {
        return m_122429_() + m_122430_() + m_122431_() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    /** fromAxisAndDirection */
    public static Direction m_122387_(Axis axis, AxisDirection direction) {
        for (Direction d : values()) if (d.m_122434_() == axis && d.m_122421_() == direction) return d;
        throw new IllegalArgumentException(axis + " " + direction);
    }

    /** getNearest: the side whose normal points most along the vector (NORTH for a zero vector). */
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        double most = Double.MIN_VALUE;
        for (Direction d : values()) {
            double dot = x * d.m_122429_() + y * d.m_122430_() + z * d.m_122431_();
            if (dot > most) {
                most = dot;
                best = d;
            }
        }
        return best;
    }

    /**
     * This is a bare enum here. Minecraft's Axis also has methods such as choose, isVertical and
     * isHorizontal.
     */
    public enum Axis {
        X, Y, Z
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE
    }

    /**
     * This is only iterable here. Minecraft's Plane is also a Predicate that tests whether a side
     * lies in it.
     */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) {
            this.faces = List.of(faces);
        }

        public Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
