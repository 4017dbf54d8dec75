// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.command;

/**
 * Empty here; Bukkit's Command carries name, aliases and usage.
 */
public class Command {
}
