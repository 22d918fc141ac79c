// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, filled when the loader loads the
// config file (here: a map of path to value).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The loader's side: the file's values by dotted path; a value the file lacks keeps its default. */
    public void acceptConfig(Map<String, Object> file) {
        for (ConfigValue<?> v : values) v.load(file.get(v.path));
        loaded = true;
    }

    public static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        private T value;
        private boolean saved;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        void load(Object fromFile) {
            value = fromFile == null ? null : (T) fromFile;
            saved = true;
        }

        public T get() {
            return value == null ? defaultValue : value;
        }

        public void set(T value) {
            this.value = value;
            saved = false;
        }

        /**
         * Only marks the value saved; Forge's save writes the config out to its file.
         */
        public void save() {
            saved = true;
        }

        /** Whether what get() gives is what the file holds. */
        public boolean isSaved() {
            return saved;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        /** A number outside the range falls back to the default, as Forge corrects a file. */
        @Override
        void load(Object fromFile) {
            super.load(fromFile instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                    ? n.doubleValue() : null);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();

        /**
         * The comments are dropped here; Forge writes them above their entries in the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private String path(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue v = new BooleanValue(path(name), defaultValue);
            values.add(v);
            return v;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue v = new DoubleValue(path(name), defaultValue, min, max);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }
}
