// Stand-in (see README).
package net.minecraft.util;

public enum Unit { INSTANCE }
