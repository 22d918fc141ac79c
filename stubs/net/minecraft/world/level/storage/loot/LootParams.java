// Stand-in for Minecraft's LootParams: the level and the parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private LootParams() {
    }

    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
        }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** create: throws where a parameter the set requires is missing. */
        public LootParams m_287235_(LootContextParamSet set) {
            if (!params.keySet().containsAll(set.required()))
                throw new IllegalArgumentException("Missing required parameters: " + set.required());
            return new LootParams();
        }
    }
}
