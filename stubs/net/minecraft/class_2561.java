// Stand-in for Minecraft's Text and MutableText (class_2561): not the game, see README.
// Translatable text is looked up in the translations the host loaded from the mod's en_us.json.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public final class class_2561 {
    /** Host: translation key -> English text. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String keyOrText;
    private final Object[] args;
    private final boolean literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    private class_2561(String keyOrText, Object[] args, boolean literal) {
        this.keyOrText = keyOrText;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0], false);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args, false);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, new Object[0], true);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Host: the colour set by formatted, or null. */
    public class_124 formatting() {
        return formatting;
    }

    /** Arguments fill %s and %d; a key with no translation shows as itself. */
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal) {
            out.append(keyOrText);
        } else {
            String template = TRANSLATIONS.getOrDefault(keyOrText, keyOrText);
            try {
                out.append(String.format(template, args));
            } catch (IllegalFormatException e) {
                out.append(template);
            }
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
