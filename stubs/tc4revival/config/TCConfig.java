// Stand-in for the base mod's TCConfig: its client options.
package tc4revival.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TCConfig {
    public static final Client CLIENT = new Client(new ForgeConfigSpec.Builder());

    private TCConfig() {
    }

    public static final class Client {
        /** Whether magical forests show their blue tint. */
        public final ForgeConfigSpec.BooleanValue blueMagicalForest;

        Client(ForgeConfigSpec.Builder builder) {
            blueMagicalForest = builder.define("blueMagicalForest", true);
        }
    }
}
