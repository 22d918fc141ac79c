// Stand-in for the base mod's StackAspectBonuses: a stack's aspects split into intrinsic and extra.
package tc4revival.aspect.item;

import tc4revival.aspect.AspectAmounts;

public final class StackAspectBonuses {
    private StackAspectBonuses() {
    }

    public record Split(AspectAmounts intrinsic, AspectAmounts extra) {
        public static final Split EMPTY = new Split(new AspectAmounts(), new AspectAmounts());

        public AspectAmounts total() {
            return intrinsic.copy().add(extra);
        }
    }
}
