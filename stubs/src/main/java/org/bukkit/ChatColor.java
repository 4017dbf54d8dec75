// Stand-in for the Bukkit API (no registry here serves it): the colours ChatMod uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), GOLD('6'), GRAY('7'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String text) {
		// Strips § with any following character; Bukkit strips only valid codes.
		return text.replaceAll("\u00A7.", "");
	}
}
