package dorvovo.compat.create;

import dorvovo.RevivalFeatures;

/** Whether the mod's Create features run. */
public final class ArcaneContraptions {
    private ArcaneContraptions() {}

    /** The CREATE feature group: its toggle on, and create loaded. */
    public static boolean enabled() {
        return RevivalFeatures.Group.CREATE.enabled();
    }
}
