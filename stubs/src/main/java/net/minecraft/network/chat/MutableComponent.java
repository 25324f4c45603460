// Stand-in for Minecraft: the one kind of Component, which can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
	// Either text (a literal) or key (a translation) is set.
	final String text;
	final String key;
	final String fallback;
	final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, String key, String fallback, Object[] args) {
		this.text = text;
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public Style getStyle() {
		return style;
	}

	public List<Component> getSiblings() {
		return siblings;
	}

	public String getString() {
		StringBuilder out = new StringBuilder(text != null ? text : translate());
		siblings.forEach(s -> out.append(s.getString()));
		return out.toString();
	}

	// %s and %n$s take the arguments; a template with a missing argument or another conversion shows unformatted, as in the game.
	private String translate() {
		String template = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
		Matcher m = FORMAT.matcher(template);
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (m.find()) {
			String replacement;
			if (m.group(2).equals("%")) {
				replacement = "%";
			} else if (m.group(2).equals("s")) {
				int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				if (index < 0 || index >= args.length) {
					return template;
				}
				replacement = args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
			} else {
				return template;
			}
			m.appendReplacement(out, Matcher.quoteReplacement(replacement));
		}
		return m.appendTail(out).toString();
	}

	public MutableComponent plainCopy() {
		return new MutableComponent(text, key, fallback, args);
	}

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		return setStyle(style.applyFormats(formats));
	}

	public MutableComponent withStyle(ChatFormatting format) {
		return setStyle(style.applyFormat(format));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
				&& Objects.equals(c.fallback, fallback) && Arrays.equals(c.args, args) && c.style.equals(style)
				&& c.siblings.equals(siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
	}

	@Override
	public String toString() {
		// This stub returns the plain text, unlike the game, whose toString describes the
		// structure: contents, style and siblings.
		return getString();
	}
}
