/*
 * Builder gives each value the pushed path, joined by dots, as its section, and the pending
 * comment; build hands all values to one spec, and load sets every value, then rewrites the file
 * in definition order.
 */
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for Forge's ForgeConfigSpec: values with their defaults, ranges and comments, bound to a
 * TOML file when the spec is registered. As in Forge, a value read before that is an error.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Host side: binds the spec to its file and reads the values there. A missing, unreadable or
     * out-of-range value takes its default. Then the file is written whole.
     */
    public void load(Path file) {
        Map<String, String> read = new HashMap<>();
        try {
            String section = "";
            // Each line is split at its first = with no TOML parsing, so a trailing # note stays
            // in the value, unlike in TOML, and makes a number unreadable.
            for (String line : Files.readAllLines(file)) {
                line = line.strip();
                int equals = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).strip() + ".";
                } else if (equals > 0 && !line.startsWith("#")) {
                    read.put(section + line.substring(0, equals).strip(), line.substring(equals + 1).strip());
                }
            }
        } catch (IOException e) {
            // No file, or one that can't be read: every value takes its default.
        }
        this.file = file;
        for (ConfigValue<?> value : values) {
            value.load(read.get(value.path()));
        }
        save();
    }

    public void save() {
        checkLoaded();
        StringBuilder text = new StringBuilder();
        String section = "";
        for (ConfigValue<?> value : values) {
            if (!value.section.equals(section)) {
                section = value.section;
                text.append(text.length() == 0 ? "" : "\n").append('[').append(section).append("]\n");
            }
            if (value.comment != null) {
                text.append('#').append(value.comment).append('\n');
            }
            text.append(value.key).append(" = ").append(value.value).append('\n');
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void checkLoaded() {
        if (file == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(this, key, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(this, key, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, key, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String section;
        private final String key;
        private final String comment;
        private final T defaultValue;
        private final Function<String, T> parser;
        private final Predicate<T> inRange;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(Builder builder, String key, T defaultValue, Function<String, T> parser, Predicate<T> inRange) {
            this.section = String.join(".", builder.path);
            this.key = key;
            this.comment = builder.comment;
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.inRange = inRange;
        }

        public T get() {
            spec.checkLoaded();
            return value;
        }

        public void set(T value) {
            spec.checkLoaded();
            this.value = value;
        }

        private String path() {
            return section.isEmpty() ? key : section + "." + key;
        }

        private void load(String text) {
            T parsed = null;
            try {
                parsed = text == null ? null : parser.apply(text);
            } catch (NumberFormatException e) {
                // Unreadable: the default stands.
            }
            // For example, 12 read for a value ranged 0 to 10 takes the default, not 10.
            value = parsed != null && inRange.test(parsed) ? parsed : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String key, boolean defaultValue) {
            // Only lowercase true or false parse; anything else, such as True, falls back to the
            // default.
            super(builder, key, defaultValue, text -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null, value -> true);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String key, int defaultValue, int min, int max) {
            super(builder, key, defaultValue, Integer::valueOf, value -> value >= min && value <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String key, double defaultValue, double min, double max) {
            super(builder, key, defaultValue, Double::valueOf, value -> value >= min && value <= max);
        }
    }
}
